/*
 * Runs the OAuth sign-in that lets the app tweet. subCreate either disables the sign-in button
 * when a token is already stored, or builds a Twitter client from the key and secret passed in the
 * intent. A button press fetches a request token in the background and opens the authorization
 * page in a browser. When the callback URL comes back through onNewIntent, the verifier is
 * exchanged for an access token, which is saved before the activity finishes; requestToken carries
 * over between the two steps, so the callback works only after startAuthorize has stored it.
 */
package jp.co.obvotor.framework.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.dialog.AlertDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * TwitterOAuth認証をするActivity
 */
public class TwitterOAuthActivity extends ParentActivity {

	/**
	 * oauthトークン
	 */
	private RequestToken requestToken;

	/**
	 * インスタンス
	 */
	private Twitter twitter;

	/**
	 * プログレスダイアログ
	 */
	private ProgressDialog pd;

	/**
	 * コールバックURL
	 */
	private String callbackUrl;

	@Override
	protected void subCreate() {

		// TwitterTokenをローカルストレージに保存しているか
		if (FunctionAndroid.loadTwitterToken(this) != null) {
			// 保存されている場合はボタンを無効化する
			setEnabled(false, R.id.btnTwitterOauth);
			CustomToast.showLong(this, R.string.twitter_oauth_exist_token);
		} else {
			setButton(R.id.btnTwitterOauth);

			// Twitterインスタンスの設定
			String key = getIntent().getStringExtra(FrameworkConst.PARAM_TWITTER_TO_OAUTH_ACTIVITY_KEY);
			String secret = getIntent().getStringExtra(FrameworkConst.PARAM_TWITTER_TO_OAUTH_ACTIVITY_SECRET);
			twitter = FunctionAndroid.getTwitterInstance(this, key, secret, false);

			callbackUrl = getIntent().getStringExtra(FrameworkConst.PARAM_TWITTER_TO_OAUTH_ACTIVITY_CALLBACK_URL);
		}
	}

	/**
	 * Only one button is set up here, so btnId is not checked.
	 */
	@Override
	protected void onClickSub(View v, int btnId) {

		// プログレスダイアログの設定
		pd = FunctionAndroid.showProgressDialog(activity, R.string.button_tweet_progress, false);

		// 認証開始
		startAuthorize();
	}

	@Override
	public void onNewIntent(Intent intent) {

		// Urlがコールバックと一致していたらTrue
		if (intent != null && intent.getData() != null && intent.getData().toString().startsWith(callbackUrl)) {

			// Only intents whose data URI starts with callbackUrl reach here; the exchange runs
			// off the main thread, and a TwitterException makes the result null.
			AsyncTask<String, Void, AccessToken> task = new AsyncTask<String, Void, AccessToken>() {

				@Override
				protected AccessToken doInBackground(String... params) {

					AccessToken at = null;
					try {
						at = twitter.getOAuthAccessToken(requestToken, params[0]);
					} catch (TwitterException e) {
						// 何もしない
					}
					return at;
				}

				@Override
				protected void onPostExecute(AccessToken result) {

					// 認証失敗時はメッセージを出し、保存も終了もしない
					if (result == null) {
						new AlertDialog(activity, R.string.button_tweet_failure);
						return;
					}

					// トークン保存
					FunctionAndroid.saveTwitterAccessToken(activity, result);

					// Activity終了
					finish();

				}
			};

			// The verifier comes from the oauth_verifier query parameter of the callback URI.
			task.execute(intent.getData().getQueryParameter("oauth_verifier"));
		}
	}

	/**
	 * 認証開始
	 */
	private void startAuthorize() {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {

				try {
					requestToken = twitter.getOAuthRequestToken(callbackUrl);
				} catch (TwitterException e) {
					e.printStackTrace();
				}

				// A failed request leaves requestToken unchanged, which is null on the first try,
				// so no URL is returned.
				return (requestToken == null) ? null : requestToken.getAuthorizationURL();
			}

			@Override
			protected void onPostExecute(String url) {
				// The progress dialog is cancelled either way; a null URL shows the failure alert
				// instead of opening the browser.
				if (url != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}

				// プログレスダイアログ消去
				pd.cancel();

				// 認証失敗時のメッセージ
				if (url == null) {
					new AlertDialog(activity, R.string.button_tweet_failure);
				}
			}
		};

		task.execute();
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.twitteroauth;
	}

}

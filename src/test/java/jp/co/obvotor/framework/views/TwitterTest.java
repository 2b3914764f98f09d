/*
 * Checks the Twitter sign-in and tweet flows against a local TwitterStubServer. setUp starts the
 * stub on the port of the twitter4j.restBaseURL system property, so twitter4j's calls from the app
 * land on it, and tearDown stops it after each test. The authorization test goes from
 * StartActivity's tweet button to TwitterOAuthActivity, follows the authorization page's callback
 * link and checks that only a good verifier stores a token. The other two tests store a token
 * directly, then check the toast and the statuses the stub recorded.
 */
package jp.co.obvotor.framework.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.obvotor.TestUi;
import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.openseven.activity.StartActivity;
import twitter4j.auth.AccessToken;
import twitterstub.TwitterStubServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	private TwitterStubServer twitter;

	@Before
	public void setUp() throws Exception {
		// Only the port is taken from the property; the stub listens there for the whole test.
		twitter = new TwitterStubServer(URI.create(System.getProperty("twitter4j.restBaseURL")).getPort());
	}

	@After
	public void tearDown() {
		twitter.stop();
	}

	@Test
	public void authorizationStoresAccessToken() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(jp.co.obvotor.openseven.R.id.btnTwitter).performClick();
		// With no stored token, the confirmation leads to the OAuth screen instead of a tweet.
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(TwitterOAuthActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<TwitterOAuthActivity> controller = Robolectric.buildActivity(TwitterOAuthActivity.class, intent).setup();
		TwitterOAuthActivity oauth = controller.get();
		oauth.findViewById(R.id.btnTwitterOauth).performClick();
		// The browser intent is started asynchronously after the click, so the test polls until it
		// appears.
		TestUi.waitFor(() -> shadowOf(oauth).peekNextStartedActivity() != null);
		Intent browser = shadowOf(oauth).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());

		// ブラウザの代わりに認可ページを開き、コールバックのリンクを受け取る
		String page;
		try (InputStream in = new URL(browser.getDataString()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The first href on the page must be the app's callback link, carrying the verifier as a
		// query parameter.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(link.find());
		assertTrue(link.group(1).startsWith("obvotor://twitter.jp.co.obvotor.openseven?"));
		// 交換に失敗したら、トークンを保存せずにエラーを出して画面に残る
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1).replaceAll("oauth_verifier=\\w+", "oauth_verifier=wrong"))));
		TestUi.waitFor(() -> oauth.getString(R.string.button_tweet_failure).equals(TestUi.latestMessage()));
		assertFalse(oauth.isFinishing());
		assertNull(FunctionAndroid.loadTwitterToken(oauth));
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1))));
		TestUi.waitFor(oauth::isFinishing);
		AccessToken token = FunctionAndroid.loadTwitterToken(oauth);
		// Only the length of the stored token is checked, as 32 characters.
		assertEquals(32, token.getToken().length());

		// トークンがあれば認証ボタンは無効になり、お知らせが出る
		TwitterOAuthActivity again = Robolectric.buildActivity(TwitterOAuthActivity.class, intent).setup().get();
		assertFalse(again.findViewById(R.id.btnTwitterOauth).isEnabled());
		assertEquals(again.getString(R.string.twitter_oauth_exist_token), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tweetWithIssuedTokenReachesTwitter() throws Exception {
		// A stored total of 123 is set so that the tweet text can be checked for it.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putLong("PREF_KEY_POINT", 123L).commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		twitter4j.Twitter client = new twitter4j.TwitterFactory().getInstance();
		client.setOAuthConsumer("key", "secret");
		// The request token is taken with twitter4j directly, using the callback that the app's
		// links use, and the verifier is read out of the authorization page.
		twitter4j.auth.RequestToken request = client.getOAuthRequestToken("obvotor://twitter.jp.co.obvotor.openseven");
		String page;
		try (InputStream in = new URL(request.getAuthorizationURL()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher verifier = Pattern.compile("oauth_verifier=(\\w+)").matcher(page);
		assertTrue(verifier.find());
		// The exchanged token is saved the way the app saves it, so the tweet button goes straight
		// to tweeting.
		FunctionAndroid.saveTwitterAccessToken(start, client.getOAuthAccessToken(request, verifier.group(1)));

		tweet(start, R.string.button_tweet_tweet_success);
		// Exactly one status reached the stub, and it must hold the app name, the stored total,
		// the store link and the tag.
		assertEquals(1, twitter.statuses.size());
		String status = twitter.statuses.get(0);
		assertTrue(status, status.contains(start.getString(R.string.app_name)));
		assertTrue(status, status.contains("123"));
		assertTrue(status, status.contains("https://play.google.com/store/apps/details?id=jp.co.obvotor.openseven"));
		assertTrue(status, status.contains(start.getString(R.string.twitter_tag)));
	}

	@Test
	public void refusedTweetShowsError() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// A token the stub never issued makes it refuse the tweet, so no status is recorded.
		FunctionAndroid.saveTwitterAccessToken(start, new AccessToken("123-unknown", "secret"));
		tweet(start, R.string.button_tweet_tweet_error);
		assertEquals(0, twitter.statuses.size());
	}

	/** ツイートボタン → 確認OK → 結果のトースト、ボタンが戻る */
	private static void tweet(StartActivity start, int toastId) throws InterruptedException {
		start.findViewById(jp.co.obvotor.openseven.R.id.btnTwitter).performClick();
		// The button stays disabled from the click until the result toast appears, and is enabled
		// again after it.
		assertFalse(start.findViewById(jp.co.obvotor.openseven.R.id.btnTwitter).isEnabled());
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		TestUi.waitFor(() -> start.getString(toastId).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(start.findViewById(jp.co.obvotor.openseven.R.id.btnTwitter).isEnabled());
	}

}

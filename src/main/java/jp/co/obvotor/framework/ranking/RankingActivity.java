/*
 * Shows a leaderboard of up to 30 rows read from a remote MySQL database, with each display kind's
 * list kept in dbCash so that showing that kind again skips the network. subCreate reads the saved
 * account and display kind from preferences and calls loadData. loadData's worker thread may sync
 * the user's point total with the server, send locally stacked point records, run the ranking
 * query, and then post to the UI thread through a Handler to rebuild the header and rows. Clicks
 * either toggle and save the display kind, or open the registration screen, whose result changes
 * account and reloads. The kind and dbCash fields are read on the worker thread and written on the
 * UI thread.
 */
package jp.co.obvotor.framework.ranking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.obvotor.framework.FrameworkConst.RankingDisplayKind;
import jp.co.obvotor.framework.FrameworkConst.RankingKind;
import jp.co.obvotor.framework.FrameworkConst.RankingRegistKind;
import jp.co.obvotor.framework.FrameworkConst.Sex;
import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.db.DBFramework;
import jp.co.obvotor.framework.db.TableRankingStack;
import jp.co.obvotor.framework.dialog.AlertDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.function.FunctionDateTime;
import jp.co.obvotor.framework.netdb.MySQLConnection;
import jp.co.obvotor.framework.netdb.Ranking;
import jp.co.obvotor.framework.views.ParentActivity;

/**
 * ランキング画面
 * 
 * 
 */
public class RankingActivity extends ParentActivity {
	/** ランキング・表示種類 */
	private RankingDisplayKind kind;
	/** ランキング・メモリ上保存用 */
	private HashMap<RankingDisplayKind, ArrayList<Ranking>> dbCash;
	/** ランキング・アカウント */
	private String account;
	
	/**
	 * レイアウトＩＤを取得.
	 */
	@Override
	protected Integer getLayoutId() {
		return R.layout.ranking;
	}

	/**
	 * バックキーのメッセージIDを取得.
	 */
	@Override
	protected Integer getBackKeyDownMessageId() {
		return null;
	}
	
	/**
	 * サブ生成イベント.
	 */
	@Override
	protected void subCreate() {
		/* ＡｄＭｏｂゾーン */
		setAdMob(R.id.lnlMain, R.id.lnlAdMob, getApp().getAdUnitId());
		/* ボタン設定 */
		setButton(R.id.btnAccount);
		/* 設定によって切替ボタンを表示する */
		switch (getApp().getRankingKind()) {
		// With monthly ranking off, the switch button is hidden and never registered, so only the
		// account button reaches onClickSub.
		case MONTHLY_FALSE:
			findViewById(R.id.btnSwitch).setVisibility(View.GONE);
			break;
		case MONTHLY_TRUE:
			setButton(R.id.btnSwitch);
			break;
		}
		/* ランキングアカウントの取得 */
		account = getPref().getString(FrameworkConst.RANKING_PREF_KEY_ACCOUNT, null);
		/* 表示種類の取得 */
		int dispKindCd = getPref().getInt(FrameworkConst.RANKING_PREF_KEY_DISPLAY_KIND, RankingDisplayKind.TOTAL.getCode());
		if (dispKindCd == RankingDisplayKind.TOTAL.getCode()) {
			kind = RankingDisplayKind.TOTAL;
		} else if (dispKindCd == RankingDisplayKind.MONTH.getCode()) {
			kind = RankingDisplayKind.MONTH;
		}
		/* ランキングデータの生成 */
		dbCash = new HashMap<RankingDisplayKind, ArrayList<Ranking>>();
		/* ランキングデータの取得 */
		loadData();
	}
	
	/**
	 * ランキングデータの取得
	 */
	private void loadData() {
		/* ダイアログの生成 */
		final ProgressDialog progressDialog = FunctionAndroid.showProgressDialog(context, R.string.ranking_dialog_connecting);
		/* ハンドラーの生成 */
		final Handler handler = new Handler();
		/* スレッドの生成 */
		new Thread(new Runnable() {
			// The database work runs off the UI thread. Every view change is posted through
			// handler, which loadData creates on the thread that calls it.
			@Override
			public void run() {
				/* 指定された種類のランキングデータを取得する */
				ArrayList<Ranking> rankList = dbCash.get(kind);
				// A cached list for the current kind skips all database work, including the point
				// sync and the local-stack upload, and goes straight to rendering.
				if (rankList == null) {
					/* テーブル名の取得 */
					String rankingTableName = FunctionAndroid.getRankingTableName(context);
					String rankingUserTableName = FunctionAndroid.getRankingUserTableName(context);
					/* ランキングリストの生成 */
					rankList = new ArrayList<Ranking>();
					/* ＳＱＬの生成先 */
					DBFramework localDB = null;
					/* ローカルスタック */
					boolean isUseLocalStack = getApp().isUseLocalStack();
					// The local database is opened only under this flag, and the finally block
					// closes it under the same flag.
					if (isUseLocalStack) {
						localDB = new DBFramework(context);
					}
					try {
						ResultSet rs;
						/* ＭｙＳＱＬにコネクトする */
						MySQLConnection mySql = getApp().getMySQLConnection();
						/* 普通の実行文：ポイントの更新 */
						if ((getApp().isRankingConnectWithUpdate()) 
								&& (account != null)) {
							/* ＳＱＬの生成 */
							String sql = "";
							// The table name is concatenated into the SQL text; only the account
							// value is bound as a parameter.
							sql += "select point from " + rankingTableName + " ";
							sql += "where account=?";
							/* ＳＱＬの実行 */
							PreparedStatement ps = mySql.getPreparedStatement(sql);
							ps.setString(1, account);
							rs = ps.executeQuery();
							long serverPoint = 0;
							// If the server has no row for the account, serverPoint stays 0, so
							// the client total is not changed.
							if (rs.next()) {
								serverPoint = rs.getLong("point");
							}
							rs.close();
							ps.close();
							/* プリファレンスより個人ポイントを取得 */
							long clientPoint = getPref().getLong(getApp().getPointPrefKey(), 0);
							/* サーバーのポイントとクライアントのポイントを比較 */
							if (serverPoint > clientPoint) {
								/* サーバーのポイントをクライアントに加算して保存する */
								SharedPreferences.Editor editor = getPref().edit();
								// The server value is added rather than copied. For example,
								// server 500 and client 200 give a stored client total of 700, and
								// that total is then written back to the server.
								clientPoint += serverPoint;
								editor.putLong(getApp().getPointPrefKey(), clientPoint);
								editor.commit();
							}
							/* ＳＱＬの生成 */
							sql = "";
							// Deleting and then inserting replaces the account's row with the
							// client total. The insert fills the columns by table order, and the
							// server's now() supplies the time.
							sql += "delete from " + rankingTableName + " ";
							sql += "where account=?";
							/* ＳＱＬの実行 */
							ps = mySql.getPreparedStatement(sql);
							ps.setString(1, account);
							ps.execute();
							ps.close();
							/* ＳＱＬの生成 */
							sql = "";
							sql += "insert into " + rankingTableName + " ";
							sql += "values(?,?,now())";
							/* ＳＱＬの実行 */
							ps = mySql.getPreparedStatement(sql);
							ps.setString(1, account);
							ps.setLong(2, clientPoint);
							ps.execute();
							ps.close();
						}
						/* ローカルスタック：ポイントの取りまとめ送信（アカウントがあるときだけ） */
						if (isUseLocalStack && (account != null)) {
							/* ＳＱＬの生成 */
							TableRankingStack entity = new TableRankingStack();
							/* テーブルの存在確認 */
							if (!FunctionAndroid.isExistDBTable(localDB, entity.getTableName())) {
								/* テーブルの生成 */
								localDB.createTable(entity);
							}
							/* ＳＱＬの実行 */
							Cursor cursor = localDB.select(entity, null);
							// The finally block closes the cursor even if a remote insert throws.
							// The local rows are deleted only after every row has been sent, so an
							// exception leaves them stacked for the next load.
							try {
								/* ＳＱＬの生成 */
								String sql = "";
								sql += "insert into " + rankingTableName + " ";
								sql += "(account,point,time,year,month)";
								sql += " values(?,?,?,?,?)";
								/* ＳＱＬの実行 */
								PreparedStatement ps = mySql.getPreparedStatement(sql);
								// One prepared statement is reused for each stacked row. Cursor
								// columns 1 to 4 supply the point, time string, year and month;
								// column 0 is not sent.
								while (cursor.moveToNext()) {
									ps.setString(1, account);
									/* ポイントの保存 */
									ps.setInt(2, cursor.getInt(1));
									/* 時間帯の保存 */
									ps.setString(3, cursor.getString(2));
									ps.setInt(4, cursor.getInt(3));
									ps.setInt(5, cursor.getInt(4));
									ps.execute();
								}
								ps.close();
							} finally {
								cursor.close();
							}
							/* ＳＱＬの実行 */
							localDB.delete(entity, null);
						}
						/* ＳＱＬの生成 */
						String sql = "";
						// The inner join keeps only accounts that also have a row in the user
						// table, which supplies name, age and sex.
						sql += "select r.account,point,time,name,old,isMale ";
						sql += "from " + rankingTableName + " r inner join ";
						sql += rankingUserTableName + " u ";
						sql += "on r.account=u.account ";
						if ((getApp().getRankingKind() == RankingKind.MONTHLY_TRUE) 
								&& (kind == RankingDisplayKind.MONTH)) {
							// The current-month filter applies only when monthly ranking is
							// enabled and MONTH is selected. The TOTAL view, or MONTHLY_FALSE,
							// lists rows from every month.
							sql += "where year=year(now()) and month=month(now()) ";
						}
						// Equal points are ordered newest time first, and at most 30 rows are
						// returned.
						sql += "order by point desc, time desc ";
						sql += "limit 30";
						/* ＳＱＬの実行:ランキングランキングデータ */
						PreparedStatement ps = mySql.getPreparedStatement(sql);
						rs = ps.executeQuery();
						/* データをパースする */
						while (rs.next()) {
							rankList.add(new Ranking(rs));
						}
						/* ステートメントのクローズ */
						rs.close();
						ps.close();
						/* コミットする */
						mySql.commit();
						// localDB.success() runs only after the remote commit has returned without
						// throwing.
						if (isUseLocalStack) {
							localDB.success();
						}
					} catch (Exception e) {
						// On any failure, nothing is stored in dbCash, so the next loadData for
						// this kind repeats the whole sequence. Buttons stay disabled until a
						// switch click or an activity result enables them again.
						e.printStackTrace();
						progressDialog.dismiss();
						handler.post(new Runnable() {
							@Override
							public void run() {
								new AlertDialog(context, R.string.ranking_dialog_network_error, true);
								setButtonEnabled(false);
							}
						});
						return;
					} finally {
						if (isUseLocalStack) {
							localDB.close();
						}
					}
					/* 読み込み実行後、保存する */
					dbCash.put(kind, rankList);
				}
				final ArrayList<Ranking> rankListFinal = rankList;
				handler.post(new Runnable() {
					@Override
					public void run() {
						/* タイトルの設定 */
						switch (getApp().getRankingKind()) {
						case MONTHLY_FALSE:
							((TextView)findViewById(R.id.txvTitle)).setText(R.string.ranking_title);
							break;
						case MONTHLY_TRUE:
							switch (kind) {
							case TOTAL:
								((TextView)findViewById(R.id.txvTitle)).setText(R.string.ranking_title_total);
								break;
							case MONTH:
								((TextView)findViewById(R.id.txvTitle)).setText(R.string.ranking_title_month);
								break;
							}
							break;
						}
						/* 画面の幅を取得 */
						int width = FunctionAndroid.getDisplayWidth(context);
						/* 性別の文字列を取得 */
						String sexMale = getString(R.string.ranking_sex_male);
						String sexFemale = getString(R.string.ranking_sex_female);
						String sexOther = getString(R.string.ranking_sex_other);
						String sexNone = getString(R.string.ranking_sex_none);
						/* ヘッダレイアウトを準備する */
						LinearLayout lnlRankingHead = (LinearLayout) findViewById(R.id.lnlRankingHead);
						lnlRankingHead.removeAllViews();
						/* データレイアウトを準備する */
						LinearLayout lnlRanking = (LinearLayout) findViewById(R.id.lnlRanking);
						lnlRanking.removeAllViews();
						/* ランキング分登録する（-1は見出し行） */
						for (int i = -1; i < rankListFinal.size(); i ++) {
							/* ランキングデータを取得する */
							Ranking rank = null;
							if (i != -1) {
								rank = rankListFinal.get(i);
							}
							/* レイアウトを生成する */
							LinearLayout lnlChild = new LinearLayout(context);
							lnlChild.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							lnlChild.setOrientation(LinearLayout.HORIZONTAL);
							/* 順位 */
							TextView txvRank = new TextView(context);
							// Column widths are fractions of the display width: 0.09, 0.19, 0.27,
							// 0.27, 0.08 and 0.1, which add up to 1.0. On a 720 px display they
							// become 64, 136, 194, 194, 57 and 72 px after truncation.
							txvRank.setLayoutParams(new ViewGroup.LayoutParams(
									(int)(width * 0.09f), ViewGroup.LayoutParams.MATCH_PARENT));
							txvRank.setPadding(10, 0, 10, 0);
							txvRank.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
							if (i == -1) {
								txvRank.setTextColor(Color.BLACK);
								txvRank.setText(R.string.ranking_list_head_rank);
							} else {
								txvRank.setText(String.valueOf(i+1));
							}
							lnlChild.addView(txvRank);
							/* ポイント */
							TextView txvPoint = new TextView(context);
							txvPoint.setLayoutParams(new ViewGroup.LayoutParams(
									(int)(width * 0.19f), ViewGroup.LayoutParams.MATCH_PARENT));
							txvPoint.setPadding(10, 0, 10, 0);
							if (i == -1) {
								txvPoint.setGravity(Gravity.CENTER);
								txvPoint.setTextColor(Color.BLACK);
								txvPoint.setText(R.string.ranking_list_head_point);
							} else {
								txvPoint.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
								txvPoint.setText(String.valueOf(rank.point));
							}
							lnlChild.addView(txvPoint);
							/* 時間帯 */
							TextView txvTime = new TextView(context);
							txvTime.setLayoutParams(new ViewGroup.LayoutParams(
									(int)(width * 0.27f), ViewGroup.LayoutParams.MATCH_PARENT));
							txvTime.setPadding(10, 0, 10, 0);
							if (i == -1) {
								txvTime.setGravity(Gravity.CENTER);
								txvTime.setTextColor(Color.BLACK);
								txvTime.setText(R.string.ranking_list_head_time);
							} else {
								txvTime.setGravity(Gravity.CENTER_VERTICAL);
								txvTime.setText(FunctionDateTime.getDateTimeString(rank.time));
							}
							lnlChild.addView(txvTime);
							/* 名前 */
							TextView txvName = new TextView(context);
							txvName.setLayoutParams(new ViewGroup.LayoutParams(
									(int)(width * 0.27f), ViewGroup.LayoutParams.MATCH_PARENT));
							txvName.setPadding(10, 0, 10, 0);
							if (i == -1) {
								txvName.setGravity(Gravity.CENTER);
								txvName.setTextColor(Color.BLACK);
								txvName.setText(R.string.ranking_list_head_name);
							} else {
								txvName.setGravity(Gravity.CENTER_VERTICAL);
								txvName.setText(rank.name);
							}
							lnlChild.addView(txvName);
							/* 年齢 */
							TextView txvOld = new TextView(context);
							txvOld.setLayoutParams(new ViewGroup.LayoutParams(
									(int)(width * 0.08f), ViewGroup.LayoutParams.MATCH_PARENT));
							txvOld.setPadding(10, 0, 10, 0);
							if (i == -1) {
								txvOld.setGravity(Gravity.CENTER);
								txvOld.setTextColor(Color.BLACK);
								txvOld.setText(R.string.ranking_list_head_old);
							} else {
								txvOld.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
								txvOld.setText(rank.old);
							}
							lnlChild.addView(txvOld);
							/* 性別 */
							TextView txvSex = new TextView(context);
							txvSex.setLayoutParams(new ViewGroup.LayoutParams(
									(int)(width * 0.1f), ViewGroup.LayoutParams.MATCH_PARENT));
							txvSex.setPadding(10, 0, 10, 0);
							if (i == -1) {
								txvSex.setGravity(Gravity.CENTER);
								txvSex.setTextColor(Color.BLACK);
								txvSex.setText(R.string.ranking_list_head_sex);
							} else {
								txvSex.setGravity(Gravity.CENTER_VERTICAL);
								// Any sex code other than male, female or other shows the "none"
								// string.
								if (rank.sex == Sex.MALE.getCode()) {
									txvSex.setText(sexMale);
								} else if (rank.sex == Sex.FEMALE.getCode()) {
									txvSex.setText(sexFemale);
								} else if (rank.sex == Sex.OTHER.getCode()) {
									txvSex.setText(sexOther);
								} else {
									txvSex.setText(sexNone);
								}
							}
							lnlChild.addView(txvSex);
							/* 見出し・データわけ */
							if (i == -1) {
								lnlChild.setBackgroundColor(Color.LTGRAY);
								lnlRankingHead.addView(lnlChild);
							} else {
								// The user's own row gets a translucent red background. When
								// account is null, equals(null) is false and no row is
								// highlighted.
								if (rank.account.equals(account)) {
									lnlChild.setBackgroundColor(Color.argb(100, 230, 50, 50));
								}
								lnlRanking.addView(lnlChild);
							}
						}
						/* ダイアログを消す */
						progressDialog.dismiss();
					}
				});
			}
		}).start();
	}
	
	@Override
	protected void onClickSub(View view, int resourceId) {
		if (resourceId == R.id.btnAccount) {
			// With no account, registration opens in NEW mode. Otherwise it opens in EDIT mode and
			// the current account is passed along.
			if (account == null) {
				Intent intent = new Intent(context, RankingRegistActivity.class);
				intent.putExtra(FrameworkConst.PARAM_RANKING_TO_RANKING_REGIST_KIND,
						RankingRegistKind.NEW.getCode());
				startActivityForResult(intent, FrameworkConst.REQUEST_CODE_RANKING);
			} else {
				Intent intent = new Intent(context, RankingRegistActivity.class);
				intent.putExtra(FrameworkConst.PARAM_RANKING_TO_RANKING_REGIST_KIND,
						RankingRegistKind.EDIT.getCode());
				intent.putExtra(FrameworkConst.PARAM_RANKING_TO_RANKING_REGIST_ACCOUNT,
						account);
				startActivityForResult(intent, FrameworkConst.REQUEST_CODE_RANKING);
			}
		} else if (resourceId == R.id.btnSwitch) {
			/* 表示種類の切替 */
			if (kind == RankingDisplayKind.MONTH) {
				// The kind toggles between MONTH and TOTAL; a null kind becomes MONTH. The choice
				// is saved so that subCreate restores it next time.
				kind = RankingDisplayKind.TOTAL;
			} else {
				kind = RankingDisplayKind.MONTH;
			}
			/* 表示種類の保存 */
			SharedPreferences.Editor editor = getPref().edit();
			editor.putInt(FrameworkConst.RANKING_PREF_KEY_DISPLAY_KIND, kind.getCode());
			// loadData returns at once because its work runs on a thread, so buttons are enabled
			// again before the load finishes. A later network error disables them again.
			editor.commit();
			/* ランキングデータの取得 */
			loadData();
			/* ボタンを有効化する */
			setButtonEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FrameworkConst.REQUEST_CODE_RANKING) {
			if (resultCode == FrameworkConst.RESULT_CODE_REGIST) {
				/* ランキングアカウントの再取得 */
				account = data.getExtras().getString(FrameworkConst.PARAM_RANKING_REGIST_TO_RANKING_ACCOUNT);
				if (getApp().isRankingConnectWithUpdate()) {
					/* キャッシュ分を削除する */
					dbCash.clear();
				}
			} else if (resultCode == FrameworkConst.RESULT_CODE_DELETE) {
				/* ランキングアカウントの削除 */
				account = null;
			} 
			/* ランキングデータの取得 */
			loadData();
		}
		// Buttons are enabled again for every request code, not only REQUEST_CODE_RANKING.
		setButtonEnabled(true);
	}
}

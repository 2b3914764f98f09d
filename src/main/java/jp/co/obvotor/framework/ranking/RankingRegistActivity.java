/*
 * Screen for registering or editing a ranking profile of account, name, old and sex. The kind
 * extra picks NEW or EDIT; EDIT fills the form with the account from the intent and the other
 * fields from shared preferences. Registering deletes any remote user row for the account, inserts
 * a fresh one, commits the remote connection, and only then commits the same values to preferences
 * before returning the account to the caller. Deleting clears only the preference keys and returns
 * RESULT_CODE_DELETE. Each dialog path either finishes the activity or calls
 * setButtonEnabled(true).
 */
package jp.co.obvotor.framework.ranking;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.dialog.AlertDialog;
import jp.co.obvotor.framework.dialog.ConfirmDialog;
import jp.co.obvotor.framework.dialog.ListDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.netdb.MySQLConnection;
import jp.co.obvotor.framework.views.ParentActivity;

// ランキング登録画面
/**********************************************************************/
public class RankingRegistActivity extends ParentActivity {
	
	/* 種別 */
	/******************************************************/
	
	/** 種別 */
	private int kind;
	
	@Override
	protected Integer getLayoutId() {
		return R.layout.rankingregist;
	}

	@Override
	protected Integer getBackKeyDownMessageId() {
		return R.string.ranking_regist_dialog_back;
	}
	
	/**
	 * Sets up the ad and the three buttons, reads the kind, and in EDIT mode fills the form before
	 * focusing the account button.
	 */
	@Override
	protected void subCreate() {
		
		/* イベント設定 */
		/******************************************************/
		
		// 広告
		setAdMob(R.id.lnlMain, R.id.lnlAdMob, getApp().getAdUnitId());
		
		// ボタン
		setButton(R.id.btnAccount);
		setButton(R.id.btnDelete);
		setButton(R.id.btnRegist);

		/* 初期値表示 */
		/******************************************************/
		
		//Intentからparam取得
	    Bundle bandle = getIntent().getExtras();
	    
	    // 種別取得
	    kind = bandle.getInt(FrameworkConst.PARAM_RANKING_TO_RANKING_REGIST_KIND);
	    
		// 編集時
		if(kind == FrameworkConst.RankingRegistKind.EDIT.getCode()) {
			// The account comes from the intent, while name, old and sex come from preferences.
			String current = bandle.getString(FrameworkConst.PARAM_RANKING_TO_RANKING_REGIST_ACCOUNT);
			((TextView)findViewById(R.id.etxAccount)).setText(current);
			
			SharedPreferences pref = getPref();
			((EditText)findViewById(R.id.etxName)).setText(pref.getString(FrameworkConst.RANKING_PREF_KEY_NAME, ""));
			((EditText)findViewById(R.id.etxOld)).setText(pref.getString(FrameworkConst.RANKING_PREF_KEY_OLD, ""));
			
			// Any code that matches none of MALE, FEMALE or OTHER, including the -1 read when
			// nothing is stored, checks the None button.
			int sexCd = pref.getInt(FrameworkConst.RANKING_PREF_KEY_SEX, -1);
			if(sexCd == FrameworkConst.Sex.MALE.getCode()) {
				((RadioButton)findViewById(R.id.rdoMale)).setChecked(true);
			}
			else if(sexCd == FrameworkConst.Sex.FEMALE.getCode()) {
				((RadioButton)findViewById(R.id.rdoFemale)).setChecked(true);
			}
			else if(sexCd == FrameworkConst.Sex.OTHER.getCode()) {
				((RadioButton)findViewById(R.id.rdoOther)).setChecked(true);
			}
			else {
				((RadioButton)findViewById(R.id.rdoNone)).setChecked(true);
			}
		}
		
		// 初期フォーカス設定
		findViewById(R.id.btnAccount).requestFocus();
	}
	
	@Override
	protected void onClickSub(final View view, final int id) {
		
		// The account field is filled only by choosing from a list dialog of the device's
		// accounts.
		if(id == R.id.btnAccount) { // アカウント選択
			
			//アカウント取得
			final ArrayList<String> itemList = FunctionAndroid.getAccounts(context);
			
			//アイテムをタップ時のリスナークラスを作成
			ListDialog.ListItemListener itemListener = new ListDialog.ListItemListener() {
				// which is the tapped index in itemList, so the shown text is the chosen account
				// string.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					//選択したアカウントを表示
					((EditText)findViewById(R.id.etxAccount)).setText(itemList.get(which));
					
					//他の操作を許可
					setButtonEnabled(true);
				}
			};
			
			//ボタン作成
			ArrayList<String> buttonList = new ArrayList<String>();
			// Cancel is the only button, and its listener does nothing but re-enable the buttons.
			buttonList.add(getString(android.R.string.cancel));
			
			//ボタンをタップ時のリスナークラスを作成
			ListDialog.ListButtonListener buttonListener = new ListDialog.ListButtonListener() {
				@Override
				public void click(int which) {
					//他の操作を許可
					setButtonEnabled(true);
				}
			};

			//ダイアログ表示
			new ListDialog(context, R.string.ranking_dialog_select_account, itemList, 
					itemListener, buttonList, buttonListener);
		}
		else if(id == R.id.btnDelete) { // 削除
			
			// A NEW registration has nothing stored yet, so delete just re-enables the buttons
			// without a dialog.
			if(kind == FrameworkConst.RankingRegistKind.NEW.getCode()) {
				//他の操作を許可
				setButtonEnabled(true);
			}
			else {
				//確認ダイアログ表示
				new ConfirmDialog(context, R.string.ranking_regist_dialog_delete, new ConfirmDialog.ConfirmListener() {
					@Override
					public void click(boolean ok) {
						if(ok) {
							//プリファレンスから削除
							SharedPreferences.Editor editor = getPref().edit();
							// Only the four preference keys are removed; no remote row is deleted
							// here.
							editor.remove(FrameworkConst.RANKING_PREF_KEY_ACCOUNT);
							editor.remove(FrameworkConst.RANKING_PREF_KEY_NAME);
							editor.remove(FrameworkConst.RANKING_PREF_KEY_OLD);
							editor.remove(FrameworkConst.RANKING_PREF_KEY_SEX);
							// commit() writes synchronously, so the keys are gone before the
							// caller receives the delete result.
							editor.commit(); //保存
							
							// 完了通知
							setResult(FrameworkConst.RESULT_CODE_DELETE);
							// setResult is called before finish so the caller receives
							// RESULT_CODE_DELETE.
							finish();
						}
						else {
							//他の操作を許可
							setButtonEnabled(true);
						}
					}
				});
			}
		}
		else if(id == R.id.btnRegist) { // 登録

			//アカウントが未入力
			if(((TextView)findViewById(R.id.etxAccount)).getText().length() == 0) {

				//アラートダイアログ表示
				new AlertDialog(context, R.string.ranking_regist_dialog_account_none, new AlertDialog.AlertListener() {
					@Override
					public void click() {
						//フォーカス
						findViewById(R.id.btnAccount).requestFocus();
						
						//他の操作を許可
						setButtonEnabled(true);
					}
				});
			}
			//名前が未入力
			else if(((TextView)findViewById(R.id.etxName)).getText().length() == 0) {

				//アラートダイアログ表示
				new AlertDialog(context, R.string.ranking_regist_dialog_name_none, new AlertDialog.AlertListener() {
					@Override
					public void click() {
						//フォーカス
						findViewById(R.id.etxName).requestFocus();
						
						//他の操作を許可
						setButtonEnabled(true);
					}
				});
			}
			// 正常設定済み
			else {
				//確認ダイアログ表示
				new ConfirmDialog(context, R.string.ranking_regist_dialog_confirm, 
						new ConfirmDialog.ConfirmListener() {
					@Override
					public void click(boolean ok) {
						if(ok) {
							
							//選択結果取得
							final String account = ((EditText)findViewById(R.id.etxAccount)).getText().toString();
							// Account and name are known to be non-empty here; old and sex are
							// optional.
							final String name    = ((EditText)findViewById(R.id.etxName   )).getText().toString();
							final String old     = ((EditText)findViewById(R.id.etxOld    )).getText().toString();

							// When no radio button is checked, the id is -1 and sex falls to NONE.
							int checkedId = ((RadioGroup)findViewById(R.id.rdgSex)).getCheckedRadioButtonId();
							FrameworkConst.Sex sex = null;
							if(checkedId == R.id.rdoMale) {
								sex = FrameworkConst.Sex.MALE;
							}
							else if(checkedId == R.id.rdoFemale) {
								sex = FrameworkConst.Sex.FEMALE;
							}
							else if(checkedId == R.id.rdoOther) {
								sex = FrameworkConst.Sex.OTHER;
							}
							else {
								sex = FrameworkConst.Sex.NONE;
							}

							/* DB登録 */
							/*****************************************************/

							// テーブル名取得
							String table = FunctionAndroid.getRankingUserTableName(context);

							// Statement
							PreparedStatement delete = null;
							// Both statements start as null so the finally block can close
							// whichever was created.
							PreparedStatement insert = null;
							try {
								/* コネクション取得 */
								MySQLConnection mySql = getApp().getMySQLConnection();
								
								/* 削除 */
								// SQL生成
								String sql = "delete from " + table + " where account=?";
								// Deleting the account's row before inserting replaces any earlier
								// profile, so one account never gets two rows from this screen.
								delete = mySql.getPreparedStatement(sql);
								delete.setString(1, account);
								
								// SQL実行
								delete.execute();
								
								// SQL切断
								delete.close();

								/* 登録 */
								// SQL生成
								sql = "insert into " + table + " values(?,?,?,?)";
								// The insert lists no columns, so the four values fill the table's
								// columns in order: account, name, old, sex.
								insert = mySql.getPreparedStatement(sql);
								insert.setString(1, account);
								insert.setString(2, name);
								// An empty old value is stored as SQL NULL instead of a number.
								if(old.length() == 0) {
									insert.setNull(3, Types.INTEGER);
								}
								else {
									// A value such as "12a" makes parseInt throw, and that lands
									// in the catch below like a database error.
									insert.setInt(3, Integer.parseInt(old));
								}
								insert.setInt(4, sex.getCode());
								
								// SQL実行
								insert.execute();
								
								// SQL切断
								insert.close();
								
								/* プリファレンス登録 */
								SharedPreferences.Editor editor = getPref().edit();
								// Preference changes are only staged here and committed after the
								// remote commit, so a failed remote write leaves the stored
								// profile unchanged.
								editor.putString(FrameworkConst.RANKING_PREF_KEY_ACCOUNT, account);
								editor.putString(FrameworkConst.RANKING_PREF_KEY_NAME, name);
								editor.putString(FrameworkConst.RANKING_PREF_KEY_OLD, old);
								editor.putInt(FrameworkConst.RANKING_PREF_KEY_SEX, sex.getCode());
								
								/* コミット */
								mySql.commit();
								
								/* プリファレンス確定 */
								editor.commit();
							}
							catch(Exception e) {
								// Any failure shows the network error alert, re-enables the
								// buttons, and returns before the completion step, so the activity
								// stays open.
								e.printStackTrace();
								
								// コネクションエラーアラートダイアログ表示
								new AlertDialog(context, R.string.ranking_dialog_network_error, true);

								//他の操作を許可
								setButtonEnabled(true);
								return;
							} 
							finally {
								// The statements are closed again here for exits that skipped the
								// inline close; under JDBC, closing a statement that is already
								// closed has no effect.
								try {
									// SQL切断
									if(delete != null) {
										delete.close();
									}
									if(insert != null) {
										insert.close();
									}
								}
								catch(SQLException e) {
									e.printStackTrace();
								}
							}
							
							/* 完了通知 */
							/*****************************************************/
							// 新規登録時
							if(kind == FrameworkConst.RankingRegistKind.NEW.getCode()) {
								// 登録済み
								new AlertDialog(context, R.string.ranking_regist_registed, new AlertDialog.AlertListener() {
									// A NEW registration shows a registered alert and finishes
									// only after it is dismissed; EDIT finishes at once.
									@Override
									public void click() {
										// 完了通知
										Intent intent = new Intent();
										// The account is returned to the caller with
										// RESULT_CODE_REGIST.
										intent.putExtra(FrameworkConst.PARAM_RANKING_REGIST_TO_RANKING_ACCOUNT, account);
										setResult(FrameworkConst.RESULT_CODE_REGIST, intent);
										finish();
									}
								});
							}
							// 編集時
							else {
								// 完了通知
								Intent intent = new Intent();
								intent.putExtra(FrameworkConst.PARAM_RANKING_REGIST_TO_RANKING_ACCOUNT, account);
								setResult(FrameworkConst.RESULT_CODE_REGIST, intent);
								finish();
							}
						}
						else {
							//他の操作を許可
							setButtonEnabled(true);
						}
					}
				});
			}
		}
	}
}

/*
 * Static helpers for Android app code: they build strings and resource ids from the package name,
 * copy settings between SharedPreferences and radio buttons or edit texts, and open list dialogs
 * that write the chosen key back into an edit text. Others scale, crop, flip and recycle bitmaps,
 * dump, export and import database tables, build a header-plus-rows list of views, show progress
 * dialogs and post tweets. Edit texts carry the selected map key in their tag: setEditText or
 * setEditTextForImageListDialog set it, and getEditTextKey reads it back. Radio buttons are found
 * by id names built from a prefix plus True/False or an int, so layouts must use those names. The
 * class keeps no state, and the dump, export and import helpers close the DataBase they are given.
 */
package jp.co.obvotor.framework.function;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.canvas.animation.Animation;
import jp.co.obvotor.framework.db.DataBase;
import jp.co.obvotor.framework.db.TableEntity;
import jp.co.obvotor.framework.dialog.AlertDialog;
import jp.co.obvotor.framework.dialog.FileListDialog;
import jp.co.obvotor.framework.dialog.ImageListDialog;
import jp.co.obvotor.framework.dialog.ListDialog;
import jp.co.obvotor.framework.dialog.imagelistdialog.ImageListDialogItem;
import jp.co.obvotor.framework.dialog.imagelistdialog.ImageListDialogLayoutParam;
import jp.co.obvotor.framework.object.BitmapKind;
import jp.co.obvotor.framework.object.CallBacker;
import jp.co.obvotor.framework.object.CustomListener;
import jp.co.obvotor.framework.views.CustomSurfaceViewForNormalActivity;
import jp.co.obvotor.framework.views.ParentActivity;
import jp.co.obvotor.framework.xml.XMLInput;
import jp.co.obvotor.framework.xml.XMLOutput;
import jp.co.obvotor.framework.xml.XMLTag;
import jp.co.obvotor.framework.xml.XMLTagAttribute;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * アンドロイド用ユーティリティクラス
 *
 */
public abstract class FunctionAndroid {

	/**
	 * Builds a custom-scheme URI from a fixed prefix and the package name, so for package a.b the
	 * result ends in twitter.a.b and each app gets its own value.
	 */
	public static String getTwitterCallBackUrl(Context context) {

		return "obvotor://twitter." + context.getPackageName();
	}
	/**
	 * Appends the running app's package name to a fixed store details address, so the link always
	 * targets this app's own listing.
	 */
	public static String getMarketUrl(Context context) {

		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}
	/**
	 * Table name is the short app name from getAppName plus the suffix ranking; a short name of
	 * foo gives fooranking.
	 */
	public static String getRankingTableName(Context context) {

		return getAppName(context) + "ranking";
	}
	/**
	 * Same derivation as the ranking table but with the suffix user, so foo gives foouser.
	 */
	public static String getRankingUserTableName(Context context) {

		return getAppName(context) + "user";
	}
	/**
	 * Removes each occurrence of the fixed package prefix, trailing dot included, from the package
	 * name; a package outside that prefix comes back whole.
	 */
	public static String getAppName(Context context) {

		return context.getPackageName().replace("jp.co.obvotor.", "");
	}

	/** getLayoutCenter */
	public static float getLayoutCenter(float outerVal, float innerVal) {

		// Returns the offset that centres an inner span within an outer one: outer 100 and inner
		// 40 give 50 - 20 = 30.
		return (outerVal / 2) - (innerVal / 2);
	}

	/** getLayoutCenter */
	public static int getLayoutCenter(int outerVal, int innerVal) {

		// Integer division truncates each half separately, so odd sizes lose the fraction: outer
		// 101 and inner 40 give 50 - 20 = 30 rather than 30.5.
		return (outerVal / 2) - (innerVal / 2);
	}

	/** getNumberBitmapMap */
	public static Map<Integer, Bitmap> getNumberBitmapMap(Context context, float width) {

		// Keys 0 to 9 map to bitmaps decoded from drawables named number0 to number9 and scaled to
		// the given width with the aspect ratio kept; the ten bitmaps can later be released with
		// recycleBitmap(Map...).
		Map<Integer, Bitmap> map = new HashMap<Integer, Bitmap>(10);

		for (int number = 0; number < 10; number++) {
			map.put(number, getImage(context, getNumberBitmapId(context, number), width));
		}

		return map;
	}

	/** getNumberBitmapId */
	public static int getNumberBitmapId(Context context, int number) {

		// The drawable is looked up by name at run time, so resource names must follow the numberN
		// pattern; getIdentifier returns 0 when no such resource exists.
		return getResourceIdDrawable(context, "number" + number);
	}

	/**
	 * This lookup and the drawable, raw and id variants differ only in the resource type passed to
	 * getIdentifier, which searches this app's own package and yields 0 for an unknown name.
	 */
	public static Integer getResourceIdString(Context context, String name) {

		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
	public static Integer getResourceIdDrawable(Context context, String name) {

		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
	public static Integer getResourceIdRaw(Context context, String name) {

		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	/**
	 * 名前からViewIDを取得する
	 * @param context
	 * @param name
	 * @return
	 */
	public static Integer getResourceId(Context context, String name) {

		// Callers in this class build names from a prefix plus a suffix, so view ids must be
		// declared with exactly those names; the returned Integer is unboxed when compared with an
		// int id.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**
	 * 色から透明色を取得する
	 * @param color
	 * @param alpha
	 * @return
	 */
	public static int getAlphaColor(int color, int alpha) {

		// Keeps the red, green and blue channels and replaces only the alpha; alpha 128 on opaque
		// red gives half-transparent red.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 *
	 * showCustomSurfaceViewForNormalActivity
	 *
	 * @param activity
	 * @param lnlMainId
	 * @param surfaceView
	 */
	public static void showCustomSurfaceViewForNormalActivity(Activity activity, int lnlMainId,
			CustomSurfaceViewForNormalActivity surfaceView) {

		// The children are collected before the container is cleared, because after removeAllViews
		// getChildCount is 0 and the old views could no longer be listed.
		ViewGroup lnlMain = (ViewGroup) activity.findViewById(lnlMainId);

		List<View> viewList = new ArrayList<View>();
		for (int count = 0; count < lnlMain.getChildCount(); count++) {
			viewList.add(lnlMain.getChildAt(count));
		}

		// After this the surface view is the container's only child; start receives both the
		// container and the detached views, so what happens to them is decided there.
		lnlMain.removeAllViews();

		lnlMain.addView(surfaceView);

		surfaceView.start(lnlMain, viewList);
	}

	/**
	 * Each null argument leaves that property untouched. Width and height change the existing
	 * LayoutParams in place, so the view must already have them, and a non-null text size needs
	 * the view to be a TextView or the cast throws.
	 */
	public static void setViewLayout(View view, Integer width, Integer height, Float txtSize, Integer backColor) {

		if (width != null) {
			view.getLayoutParams().width = width;
		}
		if (height != null) {
			view.getLayoutParams().height = height;
		}
		if (txtSize != null) {
			((TextView)view).setTextSize(txtSize);
		}
		if (backColor != null) {
			view.setBackgroundColor(backColor);
		}
	}

	/**
	 * setRadioButtonCheck
	 *
	 * @param activity
	 * @param prefKey
	 * @param rdoPrefix
	 * @param init
	 */
	public static void setRadioButtonCheck(ParentActivity activity, String prefKey, String rdoPrefix, boolean init) {

		// Reads the boolean preference, falling back to init, and checks the button whose id name
		// is the prefix plus True or False; with prefix rdoSound and a stored true, rdoSoundTrue
		// is checked.
		boolean bolVal = activity.getPref().getBoolean(prefKey, init);
		String s = (bolVal ? "True" : "False");
		((RadioButton)activity.findViewById(getResourceId(activity, rdoPrefix + s))).setChecked(true);
	}

	/**
	 * setRadioButtonCheck
	 *
	 * @param activity
	 * @param prefKey
	 * @param rdoPrefix
	 * @param init
	 */
	public static void setRadioButtonCheck(ParentActivity activity, String prefKey, String rdoPrefix, int init) {

		// The int preference picks the button named prefix plus the number, so prefix rdoLevel
		// with value 3 checks rdoLevel3; a value with no matching id gives id 0, findViewById
		// yields null and the call throws.
		int val = activity.getPref().getInt(prefKey, init);
		((RadioButton)activity.findViewById(getResourceId(activity, rdoPrefix + val))).setChecked(true);
	}

	/**
	 * setEditTextFromPref
	 *
	 * @param activity
	 * @param prefKey
	 * @param editTextId
	 * @param keyValue
	 */
	public static int setEditTextFromPref(
			ParentActivity activity,
			String prefKey,
			int editTextId,
			Map<Integer, String> keyValue) {

		// A missing preference defaults to key 1; the key is shown through setEditText and also
		// returned, so the caller knows which entry is active.
		int key = activity.getPref().getInt(prefKey, 1);
		setEditText(activity, editTextId, key, keyValue);
		return key;
	}

	/**
	 * setEditText
	 *
	 * @param activity
	 * @param editTextId
	 * @param key
	 * @param keyValue
	 */
	public static void setEditText(
			ParentActivity activity,
			int editTextId,
			int key,
			Map<Integer, String> keyValue) {

		// Shows the map value as text and stores the key itself in the tag, which getEditTextKey
		// later reads; a key absent from the map sets null text but still tags the key.
		EditText etx = (EditText)activity.findViewById(editTextId);
		etx.setText(keyValue.get(key));
		etx.setTag(key);
	}

	/**
	 * setEditTextForImageListDialog
	 *
	 * @param activity
	 * @param editTextId
	 * @param key
	 * @param keyValue
	 */
	public static void setEditTextForImageListDialog(
			ParentActivity activity,
			int editTextId,
			int key,
			Map<Integer, ImageListDialogItem> keyValue) {

		// Works like setEditText but shows the item's title; a key absent from the map throws,
		// because get returns null before title is read.
		EditText etx = (EditText)activity.findViewById(editTextId);
		etx.setText(keyValue.get(key).title);
		etx.setTag(key);
	}

	/**
	 * getRadioButtonValue
	 *
	 * @param activity
	 * @param rdgId
	 * @param rdoPrefix
	 * @return
	 */
	public static Boolean getRadioButtonValue(
			ParentActivity activity,
			int rdgId,
			String rdoPrefix) {

		// Returns true or false when the checked button is the prefix's True or False id, and null
		// otherwise, including when nothing is checked and getCheckedRadioButtonId returns -1.
		Boolean result = null;

		int id = ((RadioGroup)activity.findViewById(rdgId)).getCheckedRadioButtonId();

		if (id == getResourceId(activity, rdoPrefix + "True")) {
			result = true;
		}
		else if (id == getResourceId(activity, rdoPrefix + "False")) {
			result = false;
		}
		return result;
	}

	/**
	 * getRadioButtonValue
	 *
	 * @param activity
	 * @param rdgId
	 * @param rdoPrefix
	 * @param values
	 * @return
	 */
	public static Integer getRadioButtonValue(
			ParentActivity activity,
			int rdgId,
			String rdoPrefix,
			int... values) {

		// Tries each candidate value in order and returns the first whose prefix-plus-value id is
		// checked; with values 1, 2, 3 and prefix rdoLevel, a checked rdoLevel2 yields 2. No
		// match, or no values, returns null.
		int id = ((RadioGroup)activity.findViewById(rdgId)).getCheckedRadioButtonId();

		for (int value : values) {

			if (id == getResourceId(activity, rdoPrefix + value)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * getEditTextValue
	 *
	 * @param activity
	 * @param etxId
	 * @return
	 */
	public static String getEditTextValue(
			ParentActivity activity,
			int etxId) {

		return ((EditText)activity.findViewById(etxId)).getText().toString();
	}

	/**
	 * getEditTextKey
	 *
	 * @param activity
	 * @param etxId
	 * @return
	 */
	public static Integer getEditTextKey(
			ParentActivity activity,
			int etxId) {

		// Only numeric tags count; the tag is turned into text and parsed, so an Integer tag 5
		// returns 5, while a Double tag such as 2.5 or a Long outside int range makes parseInt
		// throw.
		Object tag = ((EditText)activity.findViewById(etxId)).getTag();

		return tag == null || !(tag instanceof Number) ? null : Integer.parseInt(String.valueOf(tag));
	}

	/**
	 * showSettingListDialog
	 *
	 * @param activity
	 * @param titleId
	 * @param editTextId
	 * @param keyValue
	 */
	public static void showSettingListDialog(
			final ParentActivity activity,
			int titleId,
			final int editTextId,
			final Map<Integer, String> keyValue) {

		// Items are listed in the order of the key list from FunctionCollection, and the same list
		// maps a clicked position back to its key, so position which always refers to
		// sortKeyList.get(which).
		final List<Integer> sortKeyList = FunctionCollection.getMapIntegerKeySortedList(keyValue);

		List<String> itemList = new ArrayList<String>(keyValue.size());

		for (int key : sortKeyList) {

			itemList.add(keyValue.get(key));
		}

		// Both the item listener and the cancel-button listener call setButtonEnabled(true); the
		// item listener first writes the chosen label and key into the edit text.
		new ListDialog(
				activity,
				titleId,
				itemList,
				new ListDialog.ListItemListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						FunctionAndroid.setEditText(activity, editTextId, sortKeyList.get(which), keyValue);

						activity.setButtonEnabled(true);
					}
				},
				Arrays.asList(
						activity.getString(
								android.R.string.cancel)),
						new ListDialog.ListButtonListener() {

					@Override
					public void click(int which) {

						activity.setButtonEnabled(true);
					}
				});
	}

	/**
	 * showSettingImageListDialog
	 *
	 * @param activity
	 * @param titleId
	 * @param editTextId
	 * @param keyValue
	 * @param param
	 */
	public static void showSettingImageListDialog(
			final ParentActivity activity,
			int titleId,
			final int editTextId,
			final Map<Integer, ImageListDialogItem> keyValue,
			ImageListDialogLayoutParam param) {

		// Same flow as showSettingListDialog, but the items are ImageListDialogItem objects, the
		// layout param goes to the image dialog, and a selection writes the item's title and key
		// through setEditTextForImageListDialog.
		final List<Integer> sortKeyList = FunctionCollection.getMapIntegerKeySortedList(keyValue);

		List<ImageListDialogItem> itemList = new ArrayList<ImageListDialogItem>(keyValue.size());

		for (int key : sortKeyList) {

			itemList.add(keyValue.get(key));
		}

		new ImageListDialog(
				activity,
				titleId,
				itemList,
				new ListDialog.ListItemListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						FunctionAndroid.setEditTextForImageListDialog(activity, editTextId, sortKeyList.get(which), keyValue);

						activity.setButtonEnabled(true);
					}
				},
				Arrays.asList(
						activity.getString(
								android.R.string.cancel)),
								new ListDialog.ListButtonListener() {

					@Override
					public void click(int which) {

						activity.setButtonEnabled(true);
					}
				}, param);
	}
	/**
	 * setViewHeight
	 *
	 * @param view
	 * @param height
	 */
	public static void setViewHeight(View view, int height) {

		// The existing LayoutParams are changed in place, and requestLayout then asks for a new
		// layout pass so the new height takes effect.
		view.getLayoutParams().height = height;

		view.requestLayout();
	}

	/**
	 *
	 * @param color
	 * @param strokeWidth
	 * @return
	 */
	public static Paint getPaintStroke(int color, float strokeWidth) {

		// Returns a new Paint on each call that draws outlines only, with the given stroke width;
		// anti-aliasing stays at its default.
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

	/**
	 *
	 * @param color
	 * @return
	 */
	public static Paint getPaintFill(int color) {

		// Fill-only paint with default stroke settings; being a fresh object per call, changing it
		// affects no other caller.
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	/**
	 *
	 * @param color
	 * @param textSize
	 * @return
	 */
	public static Paint getPaintText(int color, float textSize) {

		// Text paint with anti-aliasing on; the style stays at the Paint default, which is fill.
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		return paint;
	}

	/**
	 * 指定位置から行ごとにテキストを描画
	 *
	 * @param canvas
	 * @param pntTxt
	 * @param x
	 * @param y
	 * @param lineList
	 */
	public static void paintLineText(Canvas canvas, Paint pntTxt, float x, float y, List<String> lineList) {

		// Line spacing is ascent plus descent from getPaintTextHeight, with no extra leading
		// between lines.
		float pntTxtHeight = getPaintTextHeight(pntTxt);

		// Ascent is negative above the baseline, so its absolute value moves the first baseline
		// down until the text top sits at y; with ascent -12 and descent 4, baselines fall at
		// y+12, y+28 and y+44.
		float textY = 0f + (Math.abs(pntTxt.ascent()));

		for (int lineNo = 0; lineNo < lineList.size(); lineNo++) {

			canvas.drawText(lineList.get(lineNo), x, (lineNo * pntTxtHeight) + y + textY, pntTxt);
		}
	}

	/**
	 *
	 * @param paint
	 * @return
	 */
	public static float getPaintTextHeight(Paint paint) {

		// Sum of the distances above and below the baseline: ascent -12 and descent 4 give 16.
		return Math.abs(paint.ascent()) + Math.abs(paint.descent());
	}

	/**
	 * 指定されたテーブルが存在するか
	 *
	 * @param db
	 * @param tableName
	 * @return
	 */
	public static boolean isExistDBTable(DataBase db, String tableName) {

		// Single quotes in the name are doubled so the name stays one SQL string literal;
		// String.valueOf turns a null name into the text null.
		String query = "SELECT COUNT(*) FROM sqlite_master " +
				"WHERE type='table' AND name='" + String.valueOf(tableName).replace("'", "''") + "'";

		Cursor c = db.executeQuery(query);
		c.moveToFirst();
		// The count is compared with exactly 1, so one matching table gives true and zero gives
		// false; the cursor is closed here, but this method leaves the DataBase open.
		boolean isExist = c.getInt(0) == 1;
		c.close();

		return isExist;
	}

	/**
	 * デバックモード判定
	 *
	 * @param context
	 * @return
	 */
	public static boolean isDebug(Context context) {

		// Reads FLAG_DEBUGGABLE from the app's own ApplicationInfo; if the package cannot be
		// found, the method returns false.
		boolean debuggable;

		PackageManager manager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = manager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			debuggable = false;
			return debuggable;
		}

		debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;

		return debuggable;
	}

	/**
	 * DBのデータをログに出力する
	 *
	 * @param db
	 */
	public static void outDBData(DataBase db) {

		// Logs each table's rows, one line per row, between dashed separator lines; each cursor is
		// closed per table, and the DataBase is closed at the end even if logging throws.
		try {
			for (TableEntity entity : db.getTableEntitys()) {
				Cursor cursor = db.select(entity, null, null);
				try {
					Log.i("DB", "--------------------------------------------------------");
					while (cursor.moveToNext()) {
						StringBuilder line = new StringBuilder();
						for (int clmCount = 0; clmCount < cursor.getColumnNames().length; clmCount++) {
							// A separator goes before every column but the first, giving a line
							// such as id:1, name:abc.
							if (clmCount != 0) line.append(", ");
							line.append(cursor.getColumnName(clmCount))
								.append(":").append(cursor.getString(clmCount));
						}
						Log.i("DB", line.toString());
					}
					Log.i("DB", "--------------------------------------------------------");

				} finally {
					cursor.close();
				}
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Googleアカウントの一覧を返す
	 *
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getAccounts(Context context) {

		// Keeps only the names of accounts whose type is com.google, in the order AccountManager
		// reports them, and returns an empty list when there are none.
		ArrayList<String> infoList = new ArrayList<String>();
		AccountManager manager = AccountManager.get(context);
		Account[] accounts = manager.getAccounts();

		for(Account account : accounts) {
			if(account.type.equals("com.google")){
				infoList.add(account.name);
			}
		}

		return infoList;
	}

	/**
	 * DBからXMLを出力する
	 *
	 * @param db
	 * @param context
	 * @param path
	 * @param fileName
	 * @param compMsgId
	 * @throws Exception
	 */
	public static void exportDBToXML(
			DataBase db,
			Context context,
			String path,
			String fileName,
			Integer compMsgId) throws Exception {

		// Each row of each table becomes one tag named after the entity's simple class name, with
		// attributes COLUMN0, COLUMN1 and so on holding the values as strings; importXMLToTable
		// relies on this naming to rebuild the rows.
		XMLOutput xml = new XMLOutput(context.getPackageName());
		try {
			for (TableEntity entity : db.getTableEntitys()) {
				Cursor cursor = db.select(entity, null);
				try {
					while (cursor.moveToNext()) {
						XMLTag tag = new XMLTag(entity.getClass().getSimpleName());
						// The column count comes from the entity rather than the cursor, so each
						// attribute index matches the column index used on import.
						for (int ii = 0; ii < entity.getColumnCount(); ii++) {
							XMLTagAttribute atb = new XMLTagAttribute();
							atb.name = "COLUMN" + String.valueOf(ii);
							atb.value = cursor.getString(ii);
							tag.attributeList.add(atb);
						}
						xml.tagList.add(tag);
					}
				} finally {
					cursor.close();
				}
			}
		} finally {
			db.close();
		}
		// The DataBase is already closed when the file is written, and the alert appears only if
		// output returns without throwing.
		xml.output(path, fileName);
		if (compMsgId != null) {
			new AlertDialog(
					context,
					compMsgId);
		}
	}

	/**
	 * XMLからDBにテーブルのデータを入力する
	 *
	 * @param db
	 * @param context
	 * @param path
	 * @param fileName
	 * @param compMsgId
	 * @throws Exception
	 */
	public static void importXMLToTable(
			DataBase db,
			Context context,
			String path,
			String fileName,
			Integer compMsgId) throws Exception {

		try {
			// All existing rows are deleted before the file is read, so the import replaces the
			// data rather than merging it.
			db.deleteAll();

			XMLInput xml = new XMLInput();
			xml.input(path, fileName);
			for (XMLTag tag : xml.tagList) {
				HashMap<Integer, Object> valueMap = new HashMap<Integer, Object>();
				for (XMLTagAttribute atb : tag.attributeList) {
					// Empty or missing values are stored as null; the map key is the number after
					// the COLUMN prefix, so COLUMN2 with value 7 becomes entry 2 -> "7".
					if (atb.value == null || atb.value.length() == 0) {
						valueMap.put(
								Integer.parseInt(atb.name.replaceFirst("COLUMN", "")),
								null);
					} else {
						valueMap.put(
								Integer.parseInt(atb.name.replaceFirst("COLUMN", "")),
								atb.value);
					}
				}

				// Each tag name resolves to a class named package name + .db. + tag name, built
				// with its no-argument constructor; export writes the entity's simple name, so
				// entity classes must live in that db subpackage.
				db.insert((TableEntity)Class.forName(
						context.getPackageName() + ".db." + tag.name).newInstance(),
						valueMap);
			}

			// success is reached only when every insert ran without throwing; the finally block
			// closes the DataBase either way, and the alert follows only a complete import.
			db.success();
		} finally {
			db.close();
		}
		if (compMsgId != null) {
			new AlertDialog(
					context,
					compMsgId);
		}
	}

	/**
	 *
	 * @param context
	 */
	public static Display getDisplay(Context context) {

		// Returns the window manager's default display; the width and height helpers below read
		// their size in pixels from it.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	/**
	 * getDisplayWidth
	 *
	 * @param context
	 * @return
	 */
	public static int getDisplayWidth(Context context) {

		return getDisplay(context).getWidth();
	}

	/**
	 * getDisplayHeight
	 *
	 * @param context
	 * @return
	 */
	public static int getDisplayHeight(Context context) {

		return getDisplay(context).getHeight();
	}

	/**
	 * ファイル書き込み
	 * @param filePath
	 * @param fileName
	 * @param writeString
	 */
	public static void writeFileForSDCard(String filePath, String fileName, String writeString) {

		// The directory is built under external storage and created with its parents if missing;
		// the file opens in append mode, so each call adds one UTF-8 line prefixed with the
		// bracketed time from FunctionDateTime.
		String sRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

		// フォルダ
		File dir = new File(sRoot + "/" + filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// ファイル
		File file = new File(sRoot + "/" + filePath + "/" + fileName);
		PrintWriter pw = null;
		try {
			pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
			pw.print("[" + FunctionDateTime.getNowString() + "]");
			pw.println(writeString);
		} catch (UnsupportedEncodingException e) {
			System.out.println(file.getAbsolutePath());
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			System.out.println(file.getAbsolutePath());
			e.printStackTrace();
		}
		finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

	/**
	 * SoundFileの存在判定
	 * @param dir
	 * @return
	 */
	public static boolean isExistSoundFile(File dir) {

		// Walks the tree depth first and returns at the first file whose extension, leading dot
		// included, equals one of FileListDialog's sound extensions; the comparison is
		// case-sensitive.
		File[] files = dir.listFiles();

		for (File f : files) {

			if (f.isFile()) {
				// ファイルならば最後の位置が"."のインデックスを取得する
				int point = f.getName().lastIndexOf(".");

				if (point != -1) {
					// 最後の位置が"."より拡張子がわかる
					String extension = f.getName().substring(point);

					for (String soundEx : FileListDialog.SOUND_FILE_EXTENTION) {

						if (extension.equals(soundEx)) {
							return true;
						}
					}
				}

			} else {
				// Anything that is not a plain file is searched as a directory, and a nested true
				// is passed up at once.
				if (isExistSoundFile(f)) {

					return true;
				}
			}
		}
		return false;
	}

	/**
	 * SoundFileを取得する
	 * @param dir
	 * @return
	 */
	public static ArrayList<File> getSoundFiles(File dir) {

		// Collects matching files from the whole tree, in listFiles order, with each
		// subdirectory's results added at the point where that subdirectory is listed.
		ArrayList<File> soundFileList = new ArrayList<File>();

		File[] files = dir.listFiles();

		for (File f : files) {

			if (f.isFile()) {

				// ファイルならば最後の位置が"."のインデックスを取得する
				int point = f.getName().lastIndexOf(".");

				if (point != -1) {
					// 最後の位置が"."より拡張子がわかる
					String extension = f.getName().substring(point);

					for (String soundEx : FileListDialog.SOUND_FILE_EXTENTION) {

						if (extension.equals(soundEx)) {
							soundFileList.add(f);
						}
					}
				}

			} else {
				soundFileList.addAll(getSoundFiles(f));
			}
		}

		return soundFileList;
	}
	/**
	 * 画像表示
	 *
	 * @param context
	 * @param imageId
	 * @param width
	 * @param padding
	 * @return
	 */
	public static ImageView getImageView(Context context, int imageId, int width, int padding) {

		// Calls the reflective overload with ivClass null, so a plain ImageView is made; any
		// exception is swallowed and null is returned.
		ImageView view = null;
		try {
			view = getImageView(context, imageId, width, padding, null);
		} catch (Exception e) {
			// EMPTY
		}

		return view;
	}

	/**
	 * 画像表示
	 *
	 * @param context
	 * @param imageId
	 * @param width
	 * @param padding
	 * @param ivClass
	 * @return
	 * @throws Exception
	 */
	public static ImageView getImageView(Context context, int imageId, int width, int padding,
			Class<? extends ImageView> ivClass) throws Exception {

		// Decodes the resource once to measure it and rounds width / source width down to 8
		// decimals through FunctionBase; a 200 px image at width 150 gives 0.75, and the overload
		// called decodes the resource again.
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), imageId);

		float scale = FunctionBase.getRoundDownFloat(getImageWidthScale(src, width), 8);

		return getImageView(context, imageId, scale, padding, ivClass);
	}

	/**
	 * 指定した幅に合わせる拡大率を取得する
	 *
	 * @param src
	 * @param width
	 * @return
	 */
	public static float getImageWidthScale(Bitmap src, float width) {

		// Ratio of target to source width: 150 on a 200 px source gives 0.75, and a wider target
		// gives a value above 1.
		return width / src.getWidth();
	}

	/**
	 * 指定した高さに合わせる拡大率を取得する
	 *
	 * @param src
	 * @param height
	 * @return
	 */
	public static float getImageHeightScale(Bitmap src, float height) {

		// Height counterpart: 300 on a 200 px source gives 1.5.
		return height / src.getHeight();
	}
	/**
	 * 画像表示
	 *
	 * @param context
	 * @param src
	 * @param scale
	 * @param padding
	 * @param ivClass
	 * @return
	 * @throws Exception
	 */
	public static ImageView getImageView(Context context, Bitmap src, float scale, int padding,
			Class<? extends ImageView> ivClass) throws Exception {

		// ivClass lets callers get an ImageView subclass; it needs a public constructor taking
		// only a Context, or getConstructor throws.
		ImageView iv = null;
		if (ivClass == null) {
			iv = new ImageView(context);
		} else {
			iv = ivClass.getConstructor(Context.class).newInstance(context);
		}

		// The bitmap is cropped by padding on every side and scaled, and the same padding value is
		// then applied to all four sides of the view.
		Bitmap resizeSrc = getImageSetPadding(context, src, scale, padding);

		iv.setImageBitmap(resizeSrc);

		iv.setPadding(padding,padding,padding,padding);

		return iv;
	}

	/**
	 * 画像表示
	 *
	 * @param context
	 * @param imageId
	 * @param scale
	 * @param padding
	 * @return
	 */
	public static ImageView getImageView(Context context, int imageId, float scale, int padding) {

		// Swallows any exception from the overload below, including bitmap errors, and then
		// returns null.
		ImageView view = null;
		try {
			view = getImageView(context, imageId, scale, padding, null);
		} catch (Exception e) {
			// EMPTY
		}

		return view;
	}

	/**
	 * 画像表示
	 *
	 * @param context
	 * @param imageId
	 * @param scale
	 * @param padding
	 * @param ivClass
	 * @return
	 * @throws Exception
	 */
	public static ImageView getImageView(Context context, int imageId, float scale, int padding,
			Class<? extends ImageView> ivClass) throws Exception {

		ImageView iv = null;
		if (ivClass == null) {
			iv = new ImageView(context);
		} else {
			iv = ivClass.getConstructor(Context.class).newInstance(context);
		}

		Bitmap resizeSrc = getImageSetPadding(context, imageId, scale, padding);

		iv.setImageBitmap(resizeSrc);

		iv.setPadding(padding,padding,padding,padding);

		return iv;
	}

	/**
	 * 画像を指定したScaleで拡大縮小した後、指定したpx分の枠外を切り取る
	 *
	 * @param context
	 * @param imageId
	 * @param scale
	 * @param padding
	 * @return
	 */
	public static Bitmap getImageSetPadding(Context context, int imageId, float scale, int padding) {

		// Decodes the resource at its density-scaled default size, then crops and scales it
		// through the Bitmap overload.
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), imageId);
		return getImageSetPadding(context, src, scale, padding);
	}

	/**
	 * 画像を指定したScaleで拡大縮小した後、指定したpx分の枠外を切り取る
	 *
	 * @param context
	 * @param src
	 * @param scale
	 * @param padding
	 * @return
	 */
	public static Bitmap getImageSetPadding(Context context, Bitmap src, float scale, int padding) {

		// The crop removes padding pixels from each edge before scaling: a 100x80 source with
		// padding 5 and scale 2 is cut to 90x70 and becomes 180x140. Padding of half a side or
		// more gives a zero or negative size, and createBitmap throws.
		int srcW = src.getWidth();
		int srcH = src.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		return Bitmap.createBitmap(src, padding, padding, srcW - (padding * 2), srcH - (padding * 2), matrix, true);
	}

	/**
	 * 画像を指定したScaleで拡大縮小した後、指定したpx分の枠外を切り取る
	 *
	 * @param context
	 * @param src
	 * @param scaleW
	 * @param scaleH
	 * @param padding
	 * @return
	 */
	public static Bitmap getImageSetPadding(Context context, Bitmap src, float scaleW, float scaleH, int padding) {

		int srcW = src.getWidth();
		int srcH = src.getHeight();

		Matrix matrix = new Matrix();
		// Separate horizontal and vertical factors let the aspect ratio change: 100x80 with
		// padding 0 and factors 2 and 0.5 gives 200x40.
		matrix.postScale(scaleW, scaleH);

		return Bitmap.createBitmap(src, padding, padding, srcW - (padding * 2), srcH - (padding * 2), matrix, true);
	}

	/**
	 * 画像を拡大縮小する
	 *
	 * @param src
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap getImage(Bitmap src, float width, float height) {

		// Scales to the exact target width and height without rotation, so the aspect ratio
		// follows the targets.
		return getImageSetRotate(src, width, height, 0);
	}

	/**
	 * 画像を拡大縮小する
	 *
	 * @param src
	 * @param width
	 * @return
	 */
	public static Bitmap getImage(Bitmap src, float width) {

		// Scales by width alone and keeps the aspect ratio: a 200x100 source at width 50 becomes
		// 50x25.
		return getImageSetRotate(src, width, 0);
	}

	/**
	 * 画像を拡大縮小する
	 *
	 * @param src
	 * @param height
	 * @return
	 */
	public static Bitmap getImageSetHeight(Bitmap src, float height) {

		// Height-driven counterpart that also keeps the aspect ratio.
		return getImageSetRotateSetHeight(src, height,0);
	}

	/**
	 * 画像を指定したScaleで拡大縮小、回転
	 *
	 * @param src
	 * @param width
	 * @param height
	 * @param rotete
	 * @return
	 */
	public static Bitmap getImageSetRotate(Bitmap src, float width, float height, float rotete) {

		// Scaling is applied first and rotation, in degrees, after it; with a matrix, createBitmap
		// sizes the result to the bounding box of the transformed image, so 90 degrees swaps the
		// scaled width and height.
		float scaleW = width / src.getWidth();
		float scaleH = height / src.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		matrix.postRotate(rotete);

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * 画像を指定したScaleで拡大縮小、回転
	 *
	 * @param src
	 * @param width
	 * @param rotete
	 * @return
	 */
	public static Bitmap getImageSetRotate(Bitmap src, float width, float rotete) {

		// One factor taken from the width keeps the proportions: 200x100 at width 100 and rotation
		// 90 becomes 50x100.
		float scale = width / src.getWidth();

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(rotete);

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * 画像を指定したScaleで拡大縮小、回転
	 *
	 * @param src
	 * @param height
	 * @param rotete
	 * @return
	 */
	public static Bitmap getImageSetRotateSetHeight(Bitmap src, float height, float rotete) {

		// The factor comes from the height: a 100x200 source at height 100 becomes 50x100 before
		// any rotation.
		float scale = height / src.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(rotete);

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * 画像の拡大率を取得する
	 *
	 * @param context
	 * @param imageId
	 * @param width
	 * @return
	 */
	public static float getImageScale(Context context, int imageId, float width) {

		// Decodes the resource only to read its width, and returns the target width divided by it.
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), imageId);
		return (width / src.getWidth());
	}

	/**
	 * 画像を拡大縮小する
	 *
	 * @param context
	 * @param imageId
	 * @param width
	 * @return
	 */
	public static Bitmap getImage(Context context, int imageId, float width) {

		// Decodes at the default density, then scales to the width with the proportions kept.
		return getImage(BitmapFactory.decodeResource(context.getResources(), imageId), width);
	}

	/**
	 * 画像をX反転する
	 *
	 * @param image
	 * @return
	 */
	public static Bitmap getImageXReverse(Bitmap image) {

		// Passing the image's own width makes the scale 1, so only the mirroring applies.
		return getImageXReverse(image, image.getWidth());
	}

	/**
	 * 画像をX反転する
	 *
	 * @param image
	 * @param width
	 * @return
	 */
	public static Bitmap getImageXReverse(Bitmap image, float width) {

		// A negative x factor mirrors the image horizontally: width 50 on a 100 px image gives
		// factors -0.5 and 0.5, a half-size mirror image.
		float scale = width / image.getWidth();

		Matrix matrix = new Matrix();
		/* マイナスで画像反転できる */
		matrix.postScale(-1f * scale, scale);

		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
	}

	/**
	 * 画像をY反転する
	 *
	 * @param image
	 * @return
	 */
	public static Bitmap getImageYReverse(Bitmap image) {

		// Passing the image's own width makes the scale 1, so only the vertical flip applies.
		return getImageYReverse(image, image.getWidth());
	}

	/**
	 *
	 * 画像をY反転する
	 *
	 * @param image
	 * @param width
	 * @return
	 */
	public static Bitmap getImageYReverse(Bitmap image, float width) {

		// The factor still comes from the width, and the negative y factor flips the image upside
		// down; width 50 on a 100x60 image gives a flipped 50x30.
		float scale = width / image.getWidth();

		Matrix matrix = new Matrix();
		/* マイナスで画像反転できる */
		matrix.postScale(scale, -1f * scale);

		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
	}

	/**
	 * Viewにアルファアニメーションを設定する
	 *
	 * @param view
	 */
	public static void setViewAlphaAnimation(View view) {

		// Fades from 90% to 70% opacity every half second and repeats until the view's animation
		// is cleared; the default repeat mode restarts from 0.9 on each cycle.
		AlphaAnimation animation = new AlphaAnimation(0.9f, 0.7f);
		animation.setDuration(500);
		animation.setRepeatCount(android.view.animation.Animation.INFINITE);
		view.startAnimation(animation);
	}

	/**
	 * テキスト省略設定
	 *
	 * @param txv
	 */
	public static void setTextViewOneLine(TextView txv) {

		// Horizontal scrolling keeps the text on one line, so the END ellipsis cuts long text with
		// an ellipsis instead of wrapping it.
		txv.setHorizontallyScrolling(true);
		txv.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * showProgressDialog
	 *
	 * @param context
	 * @param messageId
	 * @return
	 */
	public static ProgressDialog showProgressDialog(
			Context context,
			int messageId) {

		// Resolves the message id to text and delegates, like the other id-based overloads below.
		return showProgressDialog(context, context.getString(messageId));
	}

	/**
	 * showProgressDialog
	 *
	 * @param context
	 * @param messageId
	 * @param cancelable
	 * @return
	 */
	public static ProgressDialog showProgressDialog(
			Context context,
			int messageId,
			boolean cancelable) {

		return showProgressDialog(context, context.getString(messageId), cancelable);
	}

	/**
	 * showProgressDialog
	 *
	 * @param context
	 * @param message
	 * @return
	 */
	public static ProgressDialog showProgressDialog(
			Context context,
			String message) {

		// Defaults to non-cancelable, so the back key does not dismiss the spinner.
		return showProgressDialog(context, message, false);
	}

	/**
	 * showProgressDialog
	 *
	 * @param context
	 * @param message
	 * @param cancelable
	 * @return
	 */
	public static ProgressDialog showProgressDialog(
			Context context,
			String message,
			boolean cancelable) {

		// Creates and shows an indeterminate spinner at once; the caller dismisses the returned
		// dialog.
		ProgressDialog pd = new ProgressDialog(context);

		// メッセージを設定
		pd.setMessage(message);
		// プログレスダイアログのスタイルを設定
		pd.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		// バックキーを無効もしくは有効の設定
		pd.setCancelable(cancelable);
		// プログレスダイアログを表示
		pd.show();

		return pd;
	}

	/**
	 * showProgressDialog
	 *
	 * @param context
	 * @param messageId
	 * @param max
	 * @return
	 */
	public static ProgressDialog showProgressDialog(
			Context context,
			int messageId,
			int max) {

		// An int third argument selects this horizontal-bar overload, and a boolean selects the
		// spinner one.
		return showProgressDialog(context, context.getString(messageId), max);
	}

	/**
	 * showProgressDialog
	 *
	 * @param context
	 * @param message
	 * @param max
	 * @return
	 */
	public static ProgressDialog showProgressDialog(
			Context context,
			String message,
			int max) {

		// Horizontal bar with the given maximum and always non-cancelable; the caller advances
		// progress through the returned dialog.
		ProgressDialog pd = new ProgressDialog(context);

		// メッセージを設定
		pd.setMessage(message);
		// プログレスダイアログのスタイルを設定
		pd.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
		// 進捗最大数を設定
		pd.setMax(max);
		// バックキーを無効もしくは有効の設定
		pd.setCancelable(false);
		// プログレスダイアログを表示
		pd.show();

		return pd;
	}

	/**
	 * setBackGroundImage
	 *
	 * @param activity
	 * @param viewId
	 * @param imageId
	 * @param width
	 * @param gravity
	 * @return
	 */
	public static Bitmap setBackGroundImage(Activity activity, int viewId, int imageId, int width, int gravity) {

		// Scales the resource to the width, wraps it in a drawable whose gravity places it in the
		// view, and sets it as background. On OutOfMemoryError it retries once with the low-memory
		// decode; if that fails too, the error is printed and any bitmap already assigned,
		// possibly null, is returned.
		Bitmap bitmap = null;
		try {
			bitmap = getImage(activity, imageId, width);
			BitmapDrawable bd = new BitmapDrawable(activity.getResources(), bitmap);
			bd.setGravity(gravity);
			activity.findViewById(viewId).setBackgroundDrawable(bd);
		} catch (OutOfMemoryError error) {
			try {
				error.printStackTrace();
				bitmap = setBackGroundImageLowMemory(activity, viewId, imageId, width, gravity);
			} catch (OutOfMemoryError error2) {
				error2.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * setBackGroundImageLowMemory
	 *
	 * @param activity
	 * @param viewId
	 * @param imageId
	 * @param width
	 * @param gravity
	 */
	public static Bitmap setBackGroundImageLowMemory(Activity activity, int viewId, int imageId, int width, int gravity) {

		// Same steps as setBackGroundImage, but the bitmap comes from getImageLowMemory.
		Bitmap bitmap = getImageLowMemory(activity, imageId, width);
		BitmapDrawable bd = new BitmapDrawable(activity.getResources(), bitmap);
		bd.setGravity(gravity);
		activity.findViewById(viewId).setBackgroundDrawable(bd);
		return bitmap;
	}

	/**
	 *
	 * getImageLowMemory
	 *
	 * @param context
	 * @param imageId
	 * @param width
	 * @return
	 */
	public static Bitmap getImageLowMemory(Context context, int imageId, float width) {

		// ARGB_4444 halves the bytes per pixel of ARGB_8888, and inPurgeable lets older platform
		// versions drop pixel memory. Setting inDensity to the screen density makes the decoder
		// skip density scaling, so the width scaling alone sets the final size.
		BitmapFactory.Options bmfOptions = new BitmapFactory.Options();
		bmfOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		bmfOptions.inPurgeable = true;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		bmfOptions.inDensity = dm.densityDpi;
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), imageId, bmfOptions);

		return getImage(src, width);
	}

	/**
	 * リスト作成
	 *
	 * @param activity
	 * @param lnlId
	 * @param headerList
	 * @param widthList
	 * @param contentsList
	 */
	public static void createList(Activity activity, int lnlId, ArrayList<String> headerList,
			ArrayList<Float> widthList, ArrayList<ArrayList<String>> contentsList) {

		// Plain list with no gravity list, button column, tags or listener, and no return value.
		createList(activity, lnlId, headerList, widthList, contentsList, null, null, null, null);
	}

	/**
	 * リスト作成
	 *
	 * @param activity
	 * @param lnlId
	 * @param headerList
	 * @param widthList
	 * @param contentsList
	 * @param gravityList
	 * @param buttonIndex
	 * @param buttonTagList
	 * @param listener
	 * @return
	 */
	public static ArrayList<Button> createList(Activity activity, int lnlId, ArrayList<String> headerList,
			ArrayList<Float> widthList, ArrayList<ArrayList<String>> contentsList, ArrayList<Integer> gravityList,
			Integer buttonIndex, ArrayList<Object> buttonTagList, View.OnClickListener listener) {

		// Each column's width is a fraction of the display width: 0.25 on a 1080 px display gives
		// 270 px.
		int width = getDisplayWidth(activity);

		LinearLayout lnlList = (LinearLayout)activity.findViewById(lnlId);
		// The target layout is cleared and then gets a fixed header layout followed by a scroll
		// view holding the rows, so only the rows scroll.
		lnlList.removeAllViews();

		LinearLayout lnlListHead = new LinearLayout(activity);
		lnlListHead.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lnlListHead.setOrientation(LinearLayout.VERTICAL);

		ScrollView scvList = new ScrollView(activity);
		scvList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout lnlListBody = new LinearLayout(activity);
		lnlListBody.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lnlListBody.setOrientation(LinearLayout.VERTICAL);

		ArrayList<Button> btnList = new ArrayList<Button>();

		// -1をヘッダーとする
		for (int index = -1; index < contentsList.size(); index++) {
			// Index -1 has no content row; headerList sets the column count of every row, so each
			// content row and widthList need at least that many entries.
			ArrayList<String> lineList = null;
			if (!(index == -1)) {
				lineList = contentsList.get(index);
			}

			LinearLayout lnlChild = new LinearLayout(activity);
			lnlChild.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			lnlChild.setOrientation(LinearLayout.HORIZONTAL);

			for (int column = 0; column < headerList.size(); column++) {
				// buttonIndexはヘッダーに当てはめない
				if (!(index == -1) && (buttonIndex != null) &&
						(buttonIndex == column)) {
					// Only content rows get a button in buttonIndex's column, while the header
					// keeps a TextView there; each tag comes from buttonTagList at the row index,
					// so that list must be as long as contentsList.
					Button btnContents = new Button(activity);
					btnContents.setLayoutParams(new ViewGroup.LayoutParams((int)(widthList.get(column) * width), ViewGroup.LayoutParams.FILL_PARENT));
					if (listener != null) {
						btnContents.setOnClickListener(listener);
					}
					if (buttonTagList != null) {
						btnContents.setTag(buttonTagList.get(index));
					}
					// A missing or empty gravity list centres the cell vertically only; otherwise
					// gravityList gives the gravity for each column.
					if (gravityList == null || gravityList.size() == 0) {
						btnContents.setGravity(Gravity.CENTER_VERTICAL);
					} else {
						btnContents.setGravity(gravityList.get(column));
					}
					btnContents.setText(lineList.get(column));
					lnlChild.addView(btnContents);
					btnList.add(btnContents);
				} else {
					TextView txvContents = new TextView(activity);
					txvContents.setLayoutParams(new ViewGroup.LayoutParams((int)(widthList.get(column) * width), ViewGroup.LayoutParams.FILL_PARENT));
					// Cells get 10 px side padding and a one-line ellipsis; header cells are
					// centred both ways and drawn black on the light grey header row.
					txvContents.setPadding(10, 0, 10, 0);
					FunctionAndroid.setTextViewOneLine(txvContents);
					if (index == -1) {
						txvContents.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
						txvContents.setTextColor(Color.BLACK);
						txvContents.setText(headerList.get(column));
					} else {
						if (gravityList == null || gravityList.size() == 0) {
							txvContents.setGravity(Gravity.CENTER_VERTICAL);
						} else {
							txvContents.setGravity(gravityList.get(column));
						}
						txvContents.setText(lineList.get(column));
					}
					lnlChild.addView(txvContents);
				}
			}
			if (index == -1) {
				lnlChild.setBackgroundColor(Color.LTGRAY);
				lnlListHead.addView(lnlChild);
			} else {
				lnlListBody.addView(lnlChild);
			}
		}
		lnlList.addView(lnlListHead);
		scvList.addView(lnlListBody);
		lnlList.addView(scvList);

		// Without a button column the result is null rather than an empty list, so callers should
		// use it only when they passed buttonIndex.
		if (buttonIndex == null) {
			btnList = null;
		}
		return btnList;
	}

	/**
	 *
	 * twitter
	 *
	 */

	/**
	 * saveTwitterAccessToken
	 *
	 * @param activity
	 * @param accessToken
	 */
	public static void saveTwitterAccessToken(ParentActivity activity, AccessToken accessToken) {

		// Stores the token and secret under the framework's preference keys; commit writes them
		// synchronously.
		SharedPreferences.Editor editor = activity.getPref().edit();
		editor.putString(FrameworkConst.TWITTER_PREF_KEY_TOKEN, accessToken.getToken());
		editor.putString(FrameworkConst.TWITTER_PREF_KEY_TOKEN_SECRET, accessToken.getTokenSecret());
		editor.commit();
	}

	/**
	 * loadTwitterToken
	 *
	 * @param activity
	 * @return
	 */
	public static AccessToken loadTwitterToken(ParentActivity activity) {

		SharedPreferences preferences = activity.getPref();
		// A token is returned only when both parts were saved; if either is missing the result is
		// null.
		String token = preferences.getString(FrameworkConst.TWITTER_PREF_KEY_TOKEN, null);
		String tokenSecret = preferences.getString(FrameworkConst.TWITTER_PREF_KEY_TOKEN_SECRET, null);

		if (token != null && tokenSecret != null) {
			return new AccessToken(token, tokenSecret);
		} else {
			return null;
		}
	}

	/**
	 * twitter4jオブジェクト取得
	 *
	 * @param activity
	 * @param key
	 * @param secret
	 * @param isSetToken
	 * @return
	 */
	public static Twitter getTwitterInstance(ParentActivity activity, String key, String secret, boolean isSetToken) {

		// A new factory is used per call, and the consumer key and secret are set first; the
		// stored access token is attached only when isSetToken is true and loadTwitterToken finds
		// both parts.
		TwitterFactory factory = new TwitterFactory();
		Twitter twitter = factory.getInstance();
		twitter.setOAuthConsumer(key, secret);

		if (isSetToken) {
			AccessToken token = loadTwitterToken(activity);
			if (token != null) {
				twitter.setOAuthAccessToken(token);
			}
		}
		return twitter;
	}

	/**
	 * ツイート処理
	 *
	 * @param twitter
	 * @param message
	 * @param listener
	 */
	public static void tweet(final Twitter twitter, String message, final CustomListener listener) {

		// updateStatus runs on a background thread and onPostExecute reports on the main thread; a
		// TwitterException becomes a false result.
		new AsyncTask<String, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(String... msg) {
				try {
					twitter.updateStatus(msg[0]);
					return true;
				}
				catch (TwitterException e) {
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (listener != null) {
					// 成功時は1、失敗時は2を通知する
					if (result) {
						listener.action(1);
					} else {
						listener.action(2);
					}
				}
			}
		}.execute(message);
	}

	/**
	 * ピクセル変換(dp)
	 * @param context
	 * @param pix
	 * @return
	 */
	public static float getDp(Context context, int pix) {
		// Metrics come from the default display, so the conversion uses that display's density.
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// density leaves out the user's font scale. Example: at 2.0, 100 px becomes 50.
		return  pix / metrics.density;

	}

	/**
	 * ディスプレイのスケールによってdpをpxに変換する
	 *
	 * @param context
	 * @param dp
	 * @return
	 */
	public static float getPix(Context context, int dp) {

		// Inverse of getDp; the result is a float, so callers must round or truncate it to get an
		// int size.
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// Example: at density 2.0, 16 becomes 32 px.
		return dp * metrics.density;
	}

	/**
	 * リストのBitmapを開放する
	 *
	 * @param listAry
	 */
	public static void recycleBitmap(List<Bitmap>...listAry) {

		// Null lists and null entries are skipped; each bitmap is recycled in place while the
		// lists still reference it, so those entries must not be drawn again.
		for (List<Bitmap> list : listAry) {

			if (list != null) {
				for (Bitmap bm : list) {
					if (bm != null) {
						bm.recycle();
					}
				}
			}
		}
	}

	/**
	 * Mapのフィールド群からBitmapを開放する
	 *
	 * @param mapAry
	 */
	public static void recycleBitmap(Map<?, ?>...mapAry) {

		// Recurses into nested maps and into an Animation's bitmap field, which is passed to the
		// overload matching its declared type; all other values are left alone.
		for (Map<?, ?> map : mapAry) {

			if (map != null) {
				for (Object o : map.values()) {

					if (o != null && o instanceof Bitmap) {

						((Bitmap)o).recycle();

					} else if (o instanceof Map<?, ?>) {

						recycleBitmap((Map<?, ?>)o);

					} else if (o instanceof Animation) {

						recycleBitmap(((Animation)o).bitmap);
					}
				}
			}
		}
	}

	/**
	 * Bitmapを開放する
	 *
	 * @param bmAry
	 */
	public static void recycleBitmap(Bitmap...bmAry) {

		// Null entries are skipped; recycling cannot be undone, so a recycled bitmap must not be
		// drawn again.
		for (Bitmap bm : bmAry) {

			if (bm != null) {

				bm.recycle();
			}
		}
	}

	/**
	 * Bitmap画像のMapを取得する
	 *
	 * @param enumValues
	 * @param callBacker
	 * @return
	 */
	public static <T extends BitmapKind> Map<T, Bitmap> getBitmapMap(T[] enumValues, CallBacker<Bitmap, T> callBacker) {

		// Calls the callback once per value, in array order, and stores each bitmap under its
		// value; a duplicate value keeps the last result.
		Map<T, Bitmap> map = new HashMap<T, Bitmap>();

		for (T val : enumValues) {

			map.put(val, callBacker.execute(val));
		}
		return map;
	}
}

/*
 * Exercises the framework's dialog classes inside a SettingActivity under Robolectric. Each test
 * builds a dialog, which is expected to show itself, and reaches it through
 * ShadowDialog.getLatestDialog or TestUi.clickLatest. The test then clicks a button or list item
 * and records listener arguments in the shared clicks list. Assertions compare that list's order
 * and contents, and check whether a click closed the dialog. The last test drives the setting-list
 * helpers, which write the chosen value into an EditText and store its key.
 */
package jp.co.obvotor.framework.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.co.obvotor.TestUi;
import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.dialog.imagelistdialog.ImageListDialogItem;
import jp.co.obvotor.framework.dialog.imagelistdialog.ImageListDialogLayoutParam;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.openseven.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class FrameworkDialogsTest {

	/**
	 * Rebuilt in setUp before every test.
	 */
	private SettingActivity activity;
	/**
	 * Collects listener arguments in call order. JUnit creates a new instance for each test
	 * method, so the list starts empty in every test.
	 */
	private final List<Object> clicks = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * Tests reach the platform dialog behind a framework dialog as the most recently shown one.
	 * The cast holds only for dialogs built on AlertDialog.
	 */
	private static AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void alertAndConfirmReportTheirButtonAndClose() {
		// Fully qualified because the framework's own AlertDialog shares its simple name with the
		// imported android.app.AlertDialog.
		new jp.co.obvotor.framework.dialog.AlertDialog(activity, "msg", () -> clicks.add("ok"), false);
		assertFalse(TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE).isShowing());

		// ConfirmDialog reports a boolean: positive gives true and negative gives false, as the
		// final list shows. It takes either a literal message or a string resource id.
		new ConfirmDialog(activity, "sure?", clicks::add);
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		new ConfirmDialog(activity, R.string.back_confirm, clicks::add);
		assertFalse(TestUi.clickLatest(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertEquals(Arrays.asList("ok", true, false), clicks);
	}

	@Test
	public void listDialogGivesItemPositionAndButtonListIndex() {
		// The index in the label list is what the button listener receives, and a null label
		// leaves that button hidden. With zero, null, two, the neutral button is gone.
		new ListDialog(activity, "title", Arrays.asList("a", "b", "c"), (d, id) -> clicks.add("item" + id),
				Arrays.asList("zero", null, "two"), clicks::add);
		AlertDialog dialog = latest();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		// Clicking item 1 records "item1" and dismisses the dialog.
		shadowOf(dialog).clickOnItem(1);
		assertFalse(dialog.isShowing());
		// The final list shows labels fill positive, neutral, negative in order. With three
		// labels, negative reports 2; with two, neutral reports 1; with one, positive reports 0.
		new ListDialog(activity, "title", Arrays.asList("a"), null, Arrays.asList("zero", null, "two"), clicks::add);
		TestUi.clickLatest(DialogInterface.BUTTON_NEGATIVE);
		new ListDialog(activity, "title", Arrays.asList("a"), null, Arrays.asList("zero", "one"), clicks::add);
		TestUi.clickLatest(DialogInterface.BUTTON_NEUTRAL);
		new ListDialog(activity, "title", Arrays.asList("a"), null, Arrays.asList("zero"), clicks::add);
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("item1", 2, 1, 0), clicks);
	}

	@Test
	public void threeButtonDialogReportsIndexesZeroOneTwo() {
		List<String> labels = Arrays.asList("a", "b", "c");
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
		for (int which : buttons) {
			// Each click closes its dialog, so a new one is built on every pass. Positive, neutral
			// and negative report 0, 1 and 2.
			new ThreeButtonDialog(activity, "m", labels, (d, position) -> clicks.add(position));
			assertFalse(TestUi.clickLatest(which).isShowing());
		}
		assertEquals(Arrays.asList(0, 1, 2), clicks);
	}

	@Test
	public void radioListKeepsTheChoiceOpenUntilAButton() {
		RadioListDialog radio = new RadioListDialog(activity, "t", null, Arrays.asList("x", "y", "z"),
				Arrays.asList("ok"), clicks::add);
		AlertDialog dialog = latest();
		ListView list = dialog.getListView();
		// The first item is checked when the dialog opens.
		assertEquals(0, list.getCheckedItemPosition());
		assertEquals("y", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		// Choosing an item only updates selectIndex and leaves the dialog open. The listener fires
		// on a button press with the button's index, 0 for the single "ok", and not the chosen
		// item.
		shadowOf(dialog).clickOnItem(2);
		assertEquals(2, radio.selectIndex);
		assertTrue(dialog.isShowing());
		assertFalse(TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE).isShowing());
		assertEquals(Arrays.asList(0), clicks);
	}

	@Test
	public void numberPickerStopsAtBoundsAndOkReportsTrue() {
		// Records the flag and then the number, so each close adds two entries.
		NumberPickerDialog.NumberPickerListener record = (cancel, n) -> clicks.addAll(Arrays.asList(cancel, n));
		// The label shows current/maximum. Here the start is 9, the maximum 10 and the minimum 8.
		// Two ups from 9 stop at 10, and three downs from 10 give 9, 8, 8.
		new NumberPickerDialog(activity, "n", record, 9, 10, 8, false);
		AlertDialog dialog = latest();
		TextView number = dialog.findViewById(R.id.txvNumber);
		Button up = dialog.findViewById(R.id.btnUp);
		Button down = dialog.findViewById(R.id.btnDown);
		assertEquals("9/10", number.getText().toString());
		up.performClick();
		up.performClick();
		assertEquals("10/10", number.getText().toString());
		for (int i = 0; i < 3; i++) {
			down.performClick();
		}
		assertEquals("8/10", number.getText().toString());
		// The OK label sits on the negative button. Pressing it records true with 8, while the
		// positive button on the second dialog records false with its start value 3.
		Button ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(activity.getString(android.R.string.ok), ok.getText().toString());
		ok.performClick();
		new NumberPickerDialog(activity, "n", record, 3, 10, 0, false);
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(true, 8L, false, 3L), clicks);
	}

	@Test
	public void imageDialogShowsTheImageAtScreenWidth() {
		ImageDialog dialog = new ImageDialog(activity);
		assertTrue(dialog.isShowing());
		dialog.setImage(R.drawable.back);
		// The image view is expected as the first child of the content frame.
		ImageView iv = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The decoded bitmap must match the display width to within 1 pixel.
		assertEquals(FunctionAndroid.getDisplayWidth(activity), ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth(), 1);
	}

	@Test
	public void imageListDialogBuildsListItemRows() {
		Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The first item carries an icon and a background colour, and the second only two strings.
		List<ImageListDialogItem> items = Arrays.asList(new ImageListDialogItem(icon, "t0", "c0", 0xff00ff00),
				new ImageListDialogItem("t1", "c1"));
		new ImageListDialog(activity, "t", items, (d, id) -> clicks.add(id), null, null,
				new ImageListDialogLayoutParam(77, null, null));
		AlertDialog dialog = latest();
		ListView list = dialog.getListView();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(icon, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap());
		assertEquals(0xff00ff00, ((ColorDrawable) row.getBackground()).getColor());
		assertEquals(77, row.findViewById(R.id.image).getLayoutParams().height);
		assertEquals("t0", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// Item clicks pass the row position to the listener as its id argument.
		shadowOf(dialog).clickOnItem(1);
		assertEquals(Arrays.asList(1), clicks);
	}

	@Test
	public void settingListDialogPutsTheChosenKeyInTheEditText() {
		// The EditText gets a generated id and is added to the main layout, so the helpers can
		// find it in the activity by id.
		EditText etx = new EditText(activity);
		etx.setId(View.generateViewId());
		((LinearLayout) activity.findViewById(jp.co.obvotor.openseven.R.id.lnlMain)).addView(etx);
		Button ok = activity.findViewById(jp.co.obvotor.openseven.R.id.btnOk);
		assertNull(FunctionAndroid.getEditTextKey(activity, etx.getId()));

		// Keys are inserted out of order, yet item 2 yields 30, so entries are listed by ascending
		// key: 10, 20, 30.
		Map<Integer, String> keyValue = new HashMap<>();
		keyValue.put(30, "thirty");
		keyValue.put(10, "ten");
		keyValue.put(20, "twenty");
		// Buttons are disabled first so that the check below shows a choice enables the OK button
		// again.
		activity.setButtonEnabled(false);
		FunctionAndroid.showSettingListDialog(activity, R.string.app_name, etx.getId(), keyValue);
		shadowOf(latest()).clickOnItem(2);
		assertEquals("thirty", etx.getText().toString());
		assertEquals(Integer.valueOf(30), FunctionAndroid.getEditTextKey(activity, etx.getId()));
		assertTrue(ok.isEnabled());

		Map<Integer, ImageListDialogItem> images = new HashMap<>();
		images.put(2, new ImageListDialogItem("two", "2"));
		images.put(1, new ImageListDialogItem("one", "1"));
		// Item 0 maps to key 1, again the smallest key.
		FunctionAndroid.showSettingImageListDialog(activity, R.string.app_name, etx.getId(), images, null);
		shadowOf(latest()).clickOnItem(0);
		assertEquals("one", etx.getText().toString());
		assertEquals(Integer.valueOf(1), FunctionAndroid.getEditTextKey(activity, etx.getId()));

		// Pressing the positive button instead of an item still enables OK, but the text and the
		// stored key keep the previous choice.
		activity.setButtonEnabled(false);
		FunctionAndroid.showSettingListDialog(activity, R.string.app_name, etx.getId(), keyValue);
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ok.isEnabled());
		assertEquals("one", etx.getText().toString());
	}
}

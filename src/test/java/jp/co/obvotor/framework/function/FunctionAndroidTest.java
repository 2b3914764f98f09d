/*
 * Checks bitmap helpers, drawable lookups by resource name, list building, sound-file search,
 * external-storage logging and ResourceString under Robolectric. Bitmap tests start from an
 * unscaled card image and compare sizes as "WxH" strings. They also read Robolectric's bitmap
 * description to see which drawable was decoded and which matrix was applied. A SettingActivity
 * built in setUp supplies the context and the lnlMain layout that view tests fill. File tests use
 * a JUnit temporary folder or Robolectric's external storage directory.
 */
package jp.co.obvotor.framework.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.object.BitmapKind;
import jp.co.obvotor.framework.object.ResourceString;
import jp.co.obvotor.framework.special.Card;
import jp.co.obvotor.framework.special.Vocaloid;
import jp.co.obvotor.openseven.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class FunctionAndroidTest {

	/**
	 * Gives each test a new directory and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SettingActivity activity;
	// card_spade1 is 60 x 90
	private Bitmap card;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(SettingActivity.class);
		// Decoding at the source's own width leaves the card unscaled, so later sizes can be
		// derived from it.
		card = FunctionAndroid.getImage(activity, R.drawable.card_spade1, 60);
	}

	private static String size(Bitmap bitmap) {
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	/**
	 * Robolectric's shadow bitmap keeps a text description of how the bitmap was made, including
	 * the source resource name and any transform.
	 */
	private static String desc(Bitmap bitmap) {
		return shadowOf(bitmap).getDescription();
	}

	/**
	 * Keeps only the text inside "post=[...]", such as "scale -1.0 1.0". If no such part appears,
	 * replaceAll leaves the text unchanged.
	 */
	private static String matrix(Bitmap bitmap) {
		return desc(bitmap).replaceAll(".*post=\\[([^\\]]*)\\].*", "$1");
	}

	@Test
	public void resizingKeepsOrIgnoresTheAspectAsAsked() {
		// A width alone keeps the aspect: 30 of 60 wide gives 30x45. Two sizes ignore the aspect.
		// A height of 30 gives 20x30. Scaling to width 30 and rotating by 90 turns 30x45 into
		// 45x30, height 60 gives 40x60 and then 60x40, and 30x90 rotated gives 90x30.
		assertEquals("30x45", size(FunctionAndroid.getImage(activity, R.drawable.card_spade1, 30)));
		assertEquals("30x30", size(FunctionAndroid.getImage(card, 30, 30)));
		assertEquals("20x30", size(FunctionAndroid.getImageSetHeight(card, 30)));
		assertEquals("45x30", size(FunctionAndroid.getImageSetRotate(card, 30, 90)));
		assertEquals("60x40", size(FunctionAndroid.getImageSetRotateSetHeight(card, 60, 90)));
		assertEquals("90x30", size(FunctionAndroid.getImageSetRotate(card, 30, 90, 90)));
		// padding is cut from the source, then the rest is scaled: 50 x 80 at 2
		assertEquals("100x160", size(FunctionAndroid.getImageSetPadding(activity, R.drawable.card_spade1, 2f, 5)));
		// With separate factors, 50x80 scaled by 1 across and 2 down gives 50x160.
		assertEquals("50x160", size(FunctionAndroid.getImageSetPadding(activity, card, 1f, 2f, 5)));
	}

	@Test
	public void flipsMirrorOneAxisAtTheGivenWidth() {
		// A flip scales one axis by -1. With a target width, both factors carry the width ratio:
		// 30 of 60 gives 0.5, and the mirrored axis gets -0.5.
		assertEquals("scale -1.0 1.0", matrix(FunctionAndroid.getImageXReverse(card)));
		assertEquals("scale 1.0 -1.0", matrix(FunctionAndroid.getImageYReverse(card)));
		Bitmap half = FunctionAndroid.getImageXReverse(card, 30);
		assertEquals("30x45", size(half));
		assertEquals("scale -0.5 0.5", matrix(half));
		assertEquals("scale 0.5 -0.5", matrix(FunctionAndroid.getImageYReverse(card, 30)));
	}

	@Test
	public void lowMemoryAndBackgroundDecodesKeepTheWidth() {
		// The low-memory decode uses ARGB_4444 and still keeps the aspect.
		Bitmap low = FunctionAndroid.getImageLowMemory(activity, R.drawable.card_spade1, 30);
		assertEquals(Bitmap.Config.ARGB_4444, low.getConfig());
		assertEquals("30x45", size(low));
		int lnlMain = jp.co.obvotor.openseven.R.id.lnlMain;
		// Width 120 gives 120x180. The returned bitmap is the one set as the view's background,
		// with the given gravity.
		Bitmap back = FunctionAndroid.setBackGroundImage(activity, lnlMain, R.drawable.card_spade1, 120, Gravity.TOP);
		BitmapDrawable drawable = (BitmapDrawable) activity.findViewById(lnlMain).getBackground();
		assertEquals(back, drawable.getBitmap());
		assertEquals("120x180", size(back));
		assertEquals(Gravity.TOP, drawable.getGravity());
	}

	enum Kind implements BitmapKind { SMALL, LARGE }

	@Test
	public void bitmapMapHoldsOneCallbackResultPerKind() {
		List<Kind> asked = new ArrayList<>();
		// The callback runs once per kind in values() order, and each result is stored under its
		// kind.
		Map<Kind, Bitmap> map = FunctionAndroid.getBitmapMap(Kind.values(), kind -> {
			asked.add(kind);
			return FunctionAndroid.getImage(card, kind == Kind.SMALL ? 6 : 12);
		});
		assertEquals(Arrays.asList(Kind.SMALL, Kind.LARGE), asked);
		assertEquals(6, map.get(Kind.SMALL).getWidth());
		assertEquals(12, map.get(Kind.LARGE).getWidth());

		// Keys 0 to 9 are expected, each decoded at width 8 from drawable numberN. The trailing
		// space keeps number1 from matching a longer name that starts with it.
		Map<Integer, Bitmap> numbers = FunctionAndroid.getNumberBitmapMap(activity, 8);
		for (int n = 0; n < 10; n++) {
			assertEquals(8, numbers.get(n).getWidth());
			assertTrue(desc(numbers.get(n)).contains("drawable/number" + n + " "));
		}
	}

	@Test
	public void cardMarksAndCardIdsFollowTheResourceNames() {
		// Resource names come from the lower-cased mark name: mark_<name>, and mark_<name>_off for
		// the off set. Card ids combine mark and number, so SPADE with 1 gives card_spade1.
		Map<Card.Mark, Bitmap> on = Card.Mark.getIconOnBitmapMap(activity, 16);
		Map<Card.Mark, Bitmap> off = Card.Mark.getIconOffBitmapMap(activity, 16);
		for (Card.Mark mark : Card.Mark.values()) {
			String name = mark.name().toLowerCase();
			assertEquals(16, on.get(mark).getWidth());
			assertTrue(desc(on.get(mark)).contains("drawable/mark_" + name + " "));
			assertTrue(desc(off.get(mark)).contains("drawable/mark_" + name + "_off "));
		}
		assertEquals(R.drawable.card_spade1, Card.getCardBitmapId(activity, Card.Mark.SPADE, 1));
		assertEquals(R.drawable.card_heart13, Card.getCardBitmapId(activity, Card.Mark.HEART, 13));
	}

	@Test
	public void vocaloidCharasKeyEverythingByNumber() {
		assertEquals(Arrays.asList(R.drawable.chara_miku1, R.drawable.chara_miku2, R.drawable.chara_miku3),
				Vocaloid.Chara.MIKU.getImageIdList(activity));
		// Charas are looked up by number: 4 gives LUKA and 10 gives null. The name and colour maps
		// use the same numbers as keys.
		assertEquals(Vocaloid.Chara.LUKA, Vocaloid.Chara.getChara(4));
		assertNull(Vocaloid.Chara.getChara(10));
		assertEquals(activity.getString(R.string.kaito), Vocaloid.Chara.getNameMap(activity).get(6));
		assertEquals(Integer.valueOf(Color.rgb(255, 60, 60)), Vocaloid.Chara.getColorMap().get(7));
	}

	@Test
	public void createListBuildsAFixedHeaderAndButtonRows() {
		LinearLayout target = activity.findViewById(jp.co.obvotor.openseven.R.id.lnlMain);
		ArrayList<ArrayList<String>> rows = new ArrayList<>();
		rows.add(new ArrayList<>(Arrays.asList("1", "a")));
		rows.add(new ArrayList<>(Arrays.asList("2", "b")));
		// Expects two children in the target, with the header row one level inside the first.
		// There is one button per row: its text is the row's value at column 1 and its tag is the
		// matching entry of the tag list.
		List<Button> buttons = FunctionAndroid.createList(activity, target.getId(), new ArrayList<>(Arrays.asList("No", "Name")),
				new ArrayList<>(Arrays.asList(0.25f, 0.75f)), rows, null, 1, new ArrayList<>(Arrays.asList("x", "y")), null);
		assertEquals(2, target.getChildCount());
		ViewGroup header = (ViewGroup) ((ViewGroup) target.getChildAt(0)).getChildAt(0);
		assertEquals("Name", ((TextView) header.getChildAt(1)).getText().toString());
		assertEquals(80, header.getChildAt(0).getLayoutParams().width);
		assertEquals(2, buttons.size());
		assertEquals("b", buttons.get(1).getText().toString());
		assertEquals("y", buttons.get(1).getTag());

		// With null for the button column and the tags, no button list is returned.
		assertNull(FunctionAndroid.createList(activity, target.getId(), new ArrayList<>(Arrays.asList("No")),
				new ArrayList<>(Arrays.asList(1f)), rows, null, null, null, null));
	}

	@Test
	public void soundFilesAreFoundInNestedFoldersByExactExtension() throws Exception {
		// A file with no extension and one ending in upper-case .MP3 are both ignored, so the
		// match is case sensitive. The nested a/b folders show that the search goes into
		// subfolders.
		File root = folder.getRoot();
		new File(root, "a/b").mkdirs();
		new File(root, "noext").createNewFile();
		new File(root, "upper.MP3").createNewFile();
		assertFalse(FunctionAndroid.isExistSoundFile(root));
		assertTrue(FunctionAndroid.getSoundFiles(root).isEmpty());
		File deep = new File(root, "a/b/deep.ogg");
		File top = new File(root, "top.wav");
		deep.createNewFile();
		// A single file two folders down is enough for the existence check.
		assertTrue(FunctionAndroid.isExistSoundFile(root));
		top.createNewFile();
		assertEquals(new HashSet<>(Arrays.asList(deep, top)), new HashSet<>(FunctionAndroid.getSoundFiles(root)));
	}

	@Test
	public void writeFileForSDCardAppendsAStampedLine() throws Exception {
		// Both calls write to the same file under external storage, and the first creates log/dir.
		// Each call appends one line that starts with a bracketed yyyy/MM/dd HH:mm:ss stamp.
		FunctionAndroid.writeFileForSDCard("log/dir", "app.log", "first");
		FunctionAndroid.writeFileForSDCard("log/dir", "app.log", "second");
		File file = new File(Environment.getExternalStorageDirectory(), "log/dir/app.log");
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		assertEquals(2, lines.size());
		// The line itself is the failure message, so a mismatch prints what was written.
		assertTrue(lines.get(0), lines.get(0).matches("\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\]first"));
		assertTrue(lines.get(1).endsWith("]second"));
	}

	@Test
	public void resourceStringResolvesIdsParamsAndLiterals() {
		// Covers three forms: an id alone gives the resource text, an id with values puts 12 and
		// 345 into the text, and a literal is returned unchanged.
		assertEquals(activity.getString(R.string.app_name), new ResourceString(R.string.app_name).getString(activity));
		String replaced = new ResourceString(R.string.gameover_msg, 12, 345).getString(activity);
		assertTrue(replaced, replaced.contains("12") && replaced.contains("345") && !replaced.contains("\uff20"));
		assertEquals("plain", new ResourceString("plain").getString(activity));
	}
}

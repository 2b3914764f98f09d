/*
 * Launches whichever activity the manifest marks as launcher, resolved through the package
 * manager, on Robolectric, and prints the visible text of its screen to standard output. It
 * asserts nothing; it only shows what the start screen displays.
 */
package jp.co.obvotor.openseven;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * アプリの起動（README：mvn -q test -Dtest=AppStart）<br>
 * マニフェストのランチャーActivityをRobolectric上で起動し、画面の文字を表示する
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("起動: " + launcher.getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Visibility is checked on each view alone, so text inside a hidden parent is still
		// printed; Button and EditText count as TextView here.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			// Children are walked depth first in layout order, so the output follows the view
			// tree.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

package lanrilor.Myschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README, not part of the test run: starts the launcher activity of the
 * manifest under Robolectric as a phone's launcher does, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Main main = (Main) Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println(MainTest.day(main) + "  " + main.which_week.getText());
		for (String row : MainTest.rows(main.lv)) {
			System.out.println("  " + row);
		}
		System.out.println("笔记:");
		for (String title : NoteTest.titles()) {
			System.out.println("  " + title);
		}
	}
}

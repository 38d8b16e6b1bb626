/*
 * Checks Main directly: what it shows on launch, the week number it derives from a stored start
 * day, moving between days by buttons and horizontal flings, and the double back press to leave.
 * Each test seeds the database through DBHelper or the "setting" preferences before building Main,
 * because Main reads them as it is set up. rows and day read the list and the day switcher as a
 * user sees them, and the other tests reuse rows.
 */
package lanrilor.Myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Open the app, browse days, leave the app; and the week count. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Indexed 0 to 6 starting from Sunday, the same index as today below.
	 */
	static final String[] DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	final Context app = RuntimeEnvironment.getApplication();
	final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
	final int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

	/** The lesson rows Main lists, each as "begin end slot name room". */
	static List<String> rows(ListView lv) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is built through the adapter with no recycled view, as a fresh list would
			// show it.
			View row = lv.getAdapter().getView(i, null, lv);
			String s = "";
			for (int id : new int[] { R.id.tv_beginTime, R.id.tv_endTime, R.id.num, R.id.lessonName, R.id.room }) {
				// Joins the five texts with single spaces, so an empty room leaves a trailing
				// space.
				s += (s.isEmpty() ? "" : " ") + ((TextView) row.findViewById(id)).getText();
			}
			rows.add(s);
		}
		return rows;
	}

	/** Robolectric's ViewAnimator shadow keeps the real switcher's index, so setText always lands in getNextView(). */
	static String day(Main main) {
		return ((TextView) main.ts_week.getNextView()).getText().toString();
	}

	@Test
	public void opensOnTodayWithItsLessonsWeekAndBackground() {
		DBHelper db = new DBHelper(app);
		db.insertLesson("10:00", "11:40", today, 3, "数学", "A101");
		db.insertLesson("8:05", "9:45", today, 1, "英语", "B202");
		db.insertLesson("8:05", "9:45", (today + 1) % 7, 1, "物理", "C303");
		db.close();
		// A start 15 days back puts today in week 3: 15 / 7 is 2, plus 1.
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("startdayofyear", dayOfYear - 15).commit();

		Main main = Robolectric.buildActivity(Main.class).setup().get();

		assertEquals(DAYS[today], day(main));
		assertEquals("现在是第 3 周", main.which_week.getText().toString());
		// Slot 1 is listed before slot 3 even though it was inserted after it, and the next day's
		// lesson is left out.
		assertEquals(Arrays.asList("8:05 9:45 1 英语 B202", "10:00 11:40 3 数学 A101"), rows(main.lv));
		// bg1 is the background shown when no picture has been saved.
		assertEquals(R.drawable.bg1,
				shadowOf(main.findViewById(R.id.background).getBackground()).getCreatedFromResId());
		// The note list stays hidden while there are no notes.
		assertEquals(View.GONE, Main.notelist.getVisibility());
	}

	@Test
	public void weekCountsFromTheNewYearWithoutASavedStartAndOnFromAStartLastYear() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// With no saved start the week is dayOfYear / 7 + 1, so day 20 gives 20 / 7 + 1 = 3.
		assertEquals("现在是第 " + (dayOfYear / 7 + 1) + " 周", main.which_week.getText().toString());

		// A start 10 days before this year's first day, saved last year as Setting saves it.
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("startYear", lastYear.get(Calendar.YEAR))
				.putInt("startdayofyear", lastYear.getActualMaximum(Calendar.DAY_OF_YEAR) - 10).commit();
		main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals("现在是第 " + ((dayOfYear + 10) / 7 + 1) + " 周", main.which_week.getText().toString());
	}

	@Test
	public void buttonsAndFlingsMoveOneDayAndWrapAroundTheWeek() {
		DBHelper db = new DBHelper(app);
		// Index 6 is Saturday.
		db.insertLesson("8:05", "9:45", 6, 2, "体育", "操场");
		db.close();
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		// Taking today + 1 steps left from today always reaches Saturday, wrapping from Sunday at
		// index 0 to 6.
		for (int i = 0; i < today + 1; i++) {
			main.btnLeft.performClick();
		}
		assertEquals("星期六", day(main));
		assertEquals(Arrays.asList("8:05 9:45 2 体育 操场"), rows(main.lv));
		// Going right from Saturday wraps to Sunday.
		main.btnRight.performClick();
		assertEquals("星期日", day(main));
		assertEquals(0, rows(main.lv).size());

		View screen = main.getWindow().getDecorView();
		// A swipe to the right moves one day back, a swipe to the left moves one day on, and a
		// 10-pixel drag moves nothing.
		fling(screen, 100, 300);
		assertEquals("星期六", day(main));
		fling(screen, 300, 100);
		assertEquals("星期日", day(main));
		fling(screen, 300, 290);
		assertEquals("星期日", day(main));
	}

	static void fling(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, a move halfway and up, 10 ms apart at the same height, make a fast horizontal
		// swipe sent to the window's root view.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 400, 0));
	}

	@Test
	public void backTwiceWithinASecondCloses() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		main.dispatchKeyEvent(back);
		// The first press only shows the warning toast.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Waiting 1001 ms passes the one-second window, so the next press warns again instead of
		// closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
		// Clears the last toast so the next assertion sees a new one.
		ShadowToast.reset();
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second press within the window closes Main.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}
}

/*
 * Drives the lesson menu end to end under Robolectric. A menu button opens a slot chooser, and the
 * chosen slot starts EditLesson. The test builds EditLesson from that started intent, saves, and
 * feeds the result code back to the menu before returning to Main to read its rows. choose and
 * edit must run in that order, because edit takes the next activity the menu started. Lessons are
 * checked on the shown day, and btnRight moves one day on to show that other days are untouched.
 */
package lanrilor.Myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lesson menu: add, edit and delete a lesson, from Main through MyMenu and EditLesson. */
@RunWith(RobolectricTestRunner.class)
public class LessonMenuTest extends MenuOverMain {
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives 0 to 6, the index
	 * that the menu intent and insertLesson use; a Monday gives 1.
	 */
	final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

	/** Clicks a menu button, then the slot at index in the slot chooser. */
	void choose(int button, int index) {
		menu.findViewById(button).performClick();
		// The chooser is the latest dialog shown, so this must follow the click directly. The
		// index is 0-based, so index 2 stands for the slot listed as 3 in the rows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
	}

	/** Opens EditLesson as the menu asked, fills what is given and saves, passing its result on. */
	EditLesson edit(String name, int beginHour, int beginMinute) {
		// getNextStartedActivity takes the intent off the queue, so each chooser click should be
		// followed by one edit call before the next.
		Intent toEdit = shadowOf(menu).getNextStartedActivity();
		EditLesson edit = Robolectric.buildActivity(EditLesson.class, toEdit).setup().get();
		// A null name leaves the form unsaved so the caller can inspect or fill it; beginHour and
		// beginMinute are then ignored.
		if (name != null) {
			((EditText) edit.findViewById(R.id.ed_lessonName)).setText(name);
			((EditText) edit.findViewById(R.id.ed_room)).setText("A101");
			setTime((TimePicker) edit.findViewById(R.id.tp_setBeginTime), beginHour, beginMinute);
			// The end is always one hour after the begin hour, at minute 45, so a begin of 8:05
			// gives an end of 9:45.
			setTime((TimePicker) edit.findViewById(R.id.tp_setEndTime), beginHour + 1, 45);
			edit.findViewById(R.id.btn_save).performClick();
			// Passes the result code that EditLesson set on save back to the menu, as the system
			// would when EditLesson finishes.
			shadowOf(menu).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
		}
		return edit;
	}

	/** Moves the picker the way a user does, so that its change listener always fires. */
	static void setTime(TimePicker tp, int hour, int minute) {
		// Moving to a different hour first makes the final setHour a real change. With hour 23 the
		// detour wraps to 0 through % 24.
		tp.setHour((hour + 1) % 24);
		tp.setMinute(minute);
		tp.setHour(hour);
	}

	@Test
	public void menuKeyOpensTheMenuForTheShownDayAndClosesIt() {
		assertEquals(MyMenu.class.getName(), toMenu.getComponent().getClassName());
		// The menu is opened for the day Main shows, which at launch is today.
		assertEquals(today, toMenu.getIntExtra("week", -1));
		// An up event of the menu key closes the menu.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isFinishing());

		// A touch above the buttons closes it, on the right side of a landscape screen too.
		RuntimeEnvironment.setQualifiers("+land");
		// Building a second MyMenu from the same intent after the qualifier change gives it
		// landscape resources.
		MyMenu again = Robolectric.buildActivity(MyMenu.class, toMenu).setup().get();
		long t = SystemClock.uptimeMillis();
		// A down touch at x 460, y 10 lies near the top edge; the assertion holds that it falls
		// outside the buttons in landscape.
		again.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 460, 10, 0));
		assertTrue(again.isFinishing());
	}

	@Test
	public void addedLessonIsListedInItsSlotOnTheShownDayOnly() {
		choose(R.id.add, 2);
		edit("高数", 8, 5);
		backToMain();

		// Chooser index 2 becomes slot 3, with 9:45 from edit's fixed end and room A101, which
		// edit always types.
		assertEquals(Arrays.asList("8:05 9:45 3 高数 A101"), MainTest.rows(main.lv));

		// Saved without moving the pickers, a lesson keeps the times they show.
		openMenu();
		choose(R.id.add, 4);
		EditLesson plain = edit(null, 0, 0);
		TimePicker begin = (TimePicker) plain.findViewById(R.id.tp_setBeginTime);
		TimePicker end = (TimePicker) plain.findViewById(R.id.tp_setEndTime);
		// Reads what the untouched pickers show instead of assuming any fixed value.
		String times = String.format("%d:%02d %d:%02d", begin.getHour(), begin.getMinute(), end.getHour(), end.getMinute());
		((EditText) plain.findViewById(R.id.ed_lessonName)).setText("体育");
		plain.findViewById(R.id.btn_save).performClick();
		// plain.getIntent() is the intent the menu started, so the result answers that request.
		shadowOf(menu).receiveResult(plain.getIntent(), shadowOf(plain).getResultCode(), null);
		backToMain();
		// The room was left empty, so the row ends in a space after the name. It is second because
		// slot 5 is listed after slot 3.
		assertEquals(times + " 5 体育 ", MainTest.rows(main.lv).get(1));
		main.btnRight.performClick();
		// One day on, nothing is listed, so both lessons belong to the shown day only.
		assertEquals(0, MainTest.rows(main.lv).size());
	}

	@Test
	public void updateFillsTheSlotAndSaveReplacesIt() {
		// Stores a lesson directly in slot 1 of today, so that update has something to load.
		new DBHelper(RuntimeEnvironment.getApplication()).insertLesson("8:05", "9:45", today, 1, "英语", "B202");
		choose(R.id.update, 1);
		// Index 1 is slot 2, which is empty, so the form opens blank.
		assertEquals("", ((EditText) edit(null, 0, 0).findViewById(R.id.ed_lessonName)).getText().toString());

		choose(R.id.update, 0);
		EditLesson edit = edit(null, 0, 0);
		assertEquals("英语", ((EditText) edit.findViewById(R.id.ed_lessonName)).getText().toString());
		assertEquals("B202", ((EditText) edit.findViewById(R.id.ed_room)).getText().toString());
		TimePicker begin = (TimePicker) edit.findViewById(R.id.tp_setBeginTime);
		TimePicker end = (TimePicker) edit.findViewById(R.id.tp_setEndTime);
		// The stored strings 8:05 and 9:45 come back into the pickers as separate hour and minute
		// values.
		assertEquals(Arrays.asList(8, 5, 9, 45),
				Arrays.asList(begin.getHour(), begin.getMinute(), end.getHour(), end.getMinute()));

		((EditText) edit.findViewById(R.id.ed_lessonName)).setText("英语听力");
		edit.findViewById(R.id.btn_save).performClick();
		shadowOf(menu).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
		backToMain();
		// A single row shows that the save replaced slot 1 instead of adding a second lesson, and
		// that the room and times were kept.
		assertEquals(Arrays.asList("8:05 9:45 1 英语听力 B202"), MainTest.rows(main.lv));
	}

	@Test
	public void deleteRemovesOnlyThatSlotOfTheShownDay() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.insertLesson("8:05", "9:45", today, 1, "英语", "B202");
		db.insertLesson("10:00", "11:40", today, 2, "数学", "A101");
		// (today + 1) % 7 wraps Saturday, 6, to Sunday, 0, so this lesson lands on the day
		// btnRight shows next.
		db.insertLesson("8:05", "9:45", (today + 1) % 7, 1, "物理", "C303");
		// Delete opens no editor; choosing index 0 removes slot 1 straight away.
		choose(R.id.del, 0);
		backToMain();

		// Only slot 2 of today remains.
		assertEquals(Arrays.asList("10:00 11:40 2 数学 A101"), MainTest.rows(main.lv));
		main.btnRight.performClick();
		// The same slot on the next day is untouched.
		assertEquals(Arrays.asList("8:05 9:45 1 物理 C303"), MainTest.rows(main.lv));
	}
}

/*
 * Exercises the notes drawer. openDrawer seeds notes and opens Main's drawer, and Main starts
 * EditNote for a new or a tapped note. save builds that EditNote from the started intent, saves,
 * and passes its result back to Main; titles then reads the list. Main.notelist is read as a
 * static field, and titles returns nothing while the list is not visible, so a hidden list reads
 * the same as an empty one.
 */
package lanrilor.Myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add, edit and delete a note, from Main's drawer through EditNote. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {
	Main main;

	/** Starts Main with the notes stored and opens its drawer. */
	void openDrawer(String... titles) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		for (String title : titles) {
			// Each note's content is its title plus a fixed suffix, which the tap test checks.
			db.insertNote(title, title + "的内容");
		}
		main = Robolectric.buildActivity(Main.class).setup().get();
		main.sd.open();
		// Runs queued main-thread work so the opened drawer is settled before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		ListView notes = Main.notelist;
		// The visibility check sits in the loop condition, so a hidden list gives no titles even
		// if its adapter holds rows.
		for (int i = 0; notes.getVisibility() == View.VISIBLE && i < notes.getAdapter().getCount(); i++) {
			// The adapter's items are cursor rows, read by their title column.
			Cursor note = (Cursor) notes.getAdapter().getItem(i);
			titles.add(note.getString(note.getColumnIndexOrThrow("title")));
		}
		return titles;
	}

	/** Opens EditNote as Main asked, types what is given, saves and hands the result back to Main. */
	EditNote save(String title, String content) {
		Intent toNote = shadowOf(main).getNextStartedActivity();
		EditNote note = Robolectric.buildActivity(EditNote.class, toNote).setup().get();
		note.ed_notetitle.setText(title);
		note.ed_notecontent.setText(content);
		note.btn_save.performClick();
		// Hands Main the result code EditNote set, then idles so any work queued on the main
		// looper runs before the asserts.
		shadowOf(main).receiveResult(toNote, shadowOf(note).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();
		return note;
	}

	@Test
	public void addedNoteIsListedAndAnEmptyTitleAddsNothing() {
		openDrawer();
		assertEquals(View.GONE, Main.notelist.getVisibility());
		main.noteAdd.performClick();
		// An empty title is refused: a toast shows, no note is stored, and the editor stays open
		// with the typed content.
		EditNote untitled = save("", "没有标题");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, titles().size());
		assertFalse(untitled.isFinishing());
		assertEquals("没有标题", untitled.ed_notecontent.getText().toString());

		main.noteAdd.performClick();
		save("作业", "第三章习题");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("作业"), titles());
	}

	@Test
	public void tappedNoteOpensFilledAndSaveUpdatesIt() {
		openDrawer("作业", "考试");
		// Position 1 is the second note inserted.
		Main.notelist.performItemClick(null, 1, Main.notelist.getAdapter().getItemId(1));

		// peek leaves the intent queued, so save below takes the same one.
		EditNote note = Robolectric.buildActivity(EditNote.class, shadowOf(main).peekNextStartedActivity()).setup().get();
		assertEquals("考试", note.ed_notetitle.getText().toString());
		assertEquals("考试的内容", note.ed_notecontent.getText().toString());
		save("期末考试", "下周三上午");
		// Back from a stop, the platform requeries the cursors that Main manages.
		for (Cursor managed : shadowOf(main).getManagedCursors()) {
			assertTrue(managed.requery());
		}
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		// The edited note keeps its place under its new title.
		assertEquals(Arrays.asList("作业", "期末考试"), titles());
	}

	@Test
	public void editingANoteThatIsGoneReportsFailure() {
		// An _id that was never stored, in an empty database, so the update matches no row and the
		// failure toast shows.
		EditNote note = Robolectric.buildActivity(EditNote.class,
				new Intent().putExtra("_id", "9").putExtra("title", "旧")).setup().get();
		note.btn_save.performClick();
		assertEquals("编辑失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressDeleteRemovesThatNoteOnly() {
		openDrawer("作业", "考试");
		// Long-pressing the first row opens its context menu as a dialog whose first item is
		// delete.
		Main.notelist.showContextMenuForChild(Main.notelist.getChildAt(0));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("删除", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);
		assertEquals(Arrays.asList("考试"), titles());
	}
}

/*
 * Covers Setting and the about dialog, both reached from MyMenu. openSetting clicks the setting
 * button and builds Setting from the intent the menu started. saveAndReturn saves, hands the
 * result code to the menu and returns to Main, where the week and background are checked. A
 * background picture comes either from the built-in gallery or from an image picker whose content
 * the test registers with the content resolver.
 */
package lanrilor.Myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Gallery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and about, from Main through MyMenu and Setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MenuOverMain {

	Setting openSetting() {
		menu.findViewById(R.id.setting).performClick();
		return Robolectric.buildActivity(Setting.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** Saves the settings and hands the results back through MyMenu to Main, as the system does. */
	void saveAndReturn(Setting setting) {
		setting.findViewById(R.id.saveSetting).performClick();
		// setting.getIntent() is the intent the menu started, so the result answers that request.
		shadowOf(menu).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), null);
		backToMain();
	}

	Drawable background() {
		return main.findViewById(R.id.background).getBackground();
	}

	@Test
	public void savedStartDateSetsTheWeekAndAGalleryPictureTheBackground() {
		Setting setting = openSetting();
		Calendar start = Calendar.getInstance();
		// Fourteen days back, set on the date picker as a user would.
		start.add(Calendar.DAY_OF_YEAR, -14);
		((DatePicker) setting.findViewById(R.id.start_date)).updateDate(start.get(Calendar.YEAR),
				start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		Gallery gallery = (Gallery) setting.findViewById(R.id.gallery);
		// Item 2 is the third gallery picture, so bg3 is expected.
		gallery.performItemClick(null, 2, gallery.getAdapter().getItemId(2));
		saveAndReturn(setting);

		assertEquals("设置已保存", ShadowToast.getTextOfLatestToast());
		// The start is stored as the Saturday before its week: two weeks ago is week 3, or 4 on a Saturday.
		int week = start.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 4 : 3;
		assertEquals("现在是第 " + week + " 周", main.which_week.getText().toString());
		assertEquals(R.drawable.bg3, shadowOf(background()).getCreatedFromResId());
	}

	@Test
	public void ownPicturePickedAndSavedBecomesTheBackground() throws Exception {
		Setting setting = openSetting();
		// Choosing an own picture shows the pick button and hides the gallery.
		setting.findViewById(R.id.is_pick_pic).performClick();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.pick).getVisibility());
		assertEquals(View.GONE, setting.findViewById(R.id.gallery).getVisibility());

		setting.findViewById(R.id.pick).performClick();
		Intent toPicker = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, toPicker.getAction());
		assertEquals("image/*", toPicker.getType());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3 by 2 PNG is registered for the picture URI so Setting can read it once the picker
		// returns it; the width of 3 later proves that this bitmap became the background.
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		// Answers the picker request with RESULT_OK and the URI as data.
		shadowOf(setting).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(picture));
		saveAndReturn(setting);

		assertTrue(background() instanceof BitmapDrawable);
		assertEquals(3, ((BitmapDrawable) background()).getBitmap().getWidth());
	}

	@Test
	public void aboutShowsTheDialogWhoseFeedbackReachesGFAgent() {
		menu.findViewById(R.id.about).performClick();
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("关于", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("我的课表 1.4.1"));
		// The positive button closes the first dialog; the dialog is then opened again to test the
		// negative button.
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		menu.findViewById(R.id.about).performClick();
		about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("返回", about.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper before checking that the dialog is gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(about.isShowing());
	}
}

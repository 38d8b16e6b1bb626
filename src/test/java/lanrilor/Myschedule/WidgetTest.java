/*
 * Creates a widget of MyAppWidgetProvider under Robolectric, runs the UpdateService that the
 * provider starts, and reads the views pushed to the widget. WidgetHost adds the update by
 * provider, so the service's views reach the created widget. runStartedService must follow each
 * action that starts the service, because Robolectric records the start without running it.
 */
package lanrilor.Myschedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget, through MyAppWidgetProvider and UpdateService. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest {
	/** Robolectric's widget host leaves out what the system does here: push the views to each widget of the provider. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Sends the views to every id registered for the provider, which here is the one
			// widget created.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	final Application app = RuntimeEnvironment.getApplication();
	final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

	/** Runs the service that the provider started, as the system does. */
	void runStartedService() {
		// Idles first so the provider's handling has queued the service start.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		// create then startCommand runs the service as the system would; 0 and 1 are the flags and
		// start id passed to onStartCommand.
		Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
	}

	static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void widgetShowsTodaysLessonsOnUpdateAndOnRefresh() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(MyAppWidgetProvider.class, R.layout.appwidget);
		runStartedService();
		View widget = widgets.getViewFor(id);
		// With no lessons, each line is only its label.
		assertEquals("序号：", text(widget, R.id.widget_num));
		assertEquals("课程：", text(widget, R.id.widget_name));
		assertEquals("教室：", text(widget, R.id.widget_room));

		DBHelper db = new DBHelper(app);
		db.insertLesson("10:00", "11:40", today, 3, "数学", "A101");
		db.insertLesson("8:05", "9:45", today, 1, "英语", "B202");
		db.insertLesson("8:05", "9:45", (today + 1) % 7, 2, "物理", "C303");
		// Clicking refresh sends the provider the refresh action, which starts the service again.
		widget.findViewById(R.id.refresh).performClick();
		runStartedService();
		// Fetched again to read what the second update pushed.
		widget = widgets.getViewFor(id);
		// Today's slots 1 and 3 appear in slot order, each followed by padding spaces; the next
		// day's lesson is left out.
		assertEquals("序号：1    3    ", text(widget, R.id.widget_num));
		assertEquals("课程：英语   数学   ", text(widget, R.id.widget_name));
		assertEquals("教室：B202   A101   ", text(widget, R.id.widget_room));

		widget.findViewById(R.id.lessonsinfo).performClick();
		// Tapping the lessons area starts Main.
		assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

package lanrilor.Myschedule;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Home-screen widget of today's lessons. UpdateService fills it, both on the widget update and on
 * the refresh action that the widget's own buttons send.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		context.startService(new Intent(context, UpdateService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (UpdateService.ACTION_TAG.equals(intent.getAction())) {
			context.startService(new Intent(context, UpdateService.class));
		}
	}
}

/*
 * Shows today's lessons on the home-screen widget. Each start reads the current weekday's lessons
 * from DBHelper, joins their num, lessonName and ROOM columns into three labelled strings, and
 * pushes the resulting RemoteViews to the widgets of MyAppWidgetProvider. Taps on the refresh
 * button or the widget body broadcast ACTION_TAG, while the lesson-info area opens Main.
 */
package lanrilor.Myschedule;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.util.Calendar;

public class UpdateService extends Service {
	DBHelper db ;
    Calendar calendar;
	/**
	 * Action of the broadcast sent when the refresh button or widget body is tapped.
	 */
	static final String ACTION_TAG = "lanrilor.Myschedule.APPWIDGET_UPDATE";
    @Override
      public IBinder onBind(Intent intent) {
      return null;
    }
    @Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("UpdateService --->onStart");
		String num = "序号：";		//初始化信息
		String name = "课程：";
		String room = "教室：";
		
		calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Sunday maps to 0 and Wednesday (4) to
		// 3.
		int now_week = (calendar.get(Calendar.DAY_OF_WEEK)-1);
		DBHelper dbhelper = new DBHelper(this);
		Cursor cursor = dbhelper.selectLesson(now_week);
		// With no rows, each label keeps only its prefix.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				//查询到今天的所有课程记录，进行整合，以便显示到列表
				num += cursor.getString(cursor.getColumnIndex("num"));
				num += "    ";
				name += cursor.getString(cursor.getColumnIndex("lessonName"));
				name +="   ";
				room += cursor.getString(cursor.getColumnIndex("ROOM"));
				room +="   ";
				cursor.moveToNext();
				
			}
		} 
		cursor.close();
		dbhelper.close();
		RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.appwidget);
		views.setTextViewText(R.id.widget_num, num);
		views.setTextViewText(R.id.widget_name, name);
		views.setTextViewText(R.id.widget_room, room);
		Intent refreshIntent = new Intent();
		refreshIntent.setAction(ACTION_TAG);
		Intent mainIntent = new Intent(this,Main.class);
		PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, refreshIntent, 0);
		views.setOnClickPendingIntent(R.id.refresh, pendingIntent);
		// The widget body and the refresh button send the same broadcast.
		views.setOnClickPendingIntent(R.id.widget, pendingIntent);
		views.setOnClickPendingIntent(R.id.lessonsinfo, mainPendingIntent);
		ComponentName thisWidget = new ComponentName(this, MyAppWidgetProvider.class); 
        AppWidgetManager manager = AppWidgetManager.getInstance(this); 
        manager.updateAppWidget(thisWidget, views);
	}


}

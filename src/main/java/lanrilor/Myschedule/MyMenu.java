/*
 * Shows a menu over Main that acts on the day passed in as the "week" extra. Add, update and
 * delete each ask for a period number from R.array.num. The dialog's index starts at 0, and the
 * database calls use it plus 1. Settings and about open their own screens. Results are passed back
 * to Main as codes 1 after an add, 2 after a delete and 3 after settings, so Main knows what to
 * reload. The menu closes on the menu key or on a touch above the button strip.
 */
package lanrilor.Myschedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.gfan.sdk.statitistics.GFAgent;

public class MyMenu extends Activity {
	
	/**
	 * Screen height in pixels, set in onCreate and used by onTouchEvent.
	 */
	int m_nScreenHeight = 0;
	Button add;
	AlertDialog dialog;
	Intent intent = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translucent_button);
		intent = getIntent();
		add = (Button) findViewById(R.id.add);
		Button update = (Button) findViewById(R.id.update);
		Button del = (Button) findViewById(R.id.del);
		Button setting = (Button) findViewById(R.id.setting);
		Button about = (Button) findViewById(R.id.about);
		add.setOnClickListener(addClickListener);
		update.setOnClickListener(updateClickListener);
		del.setOnClickListener(delClickListener);
		setting.setOnClickListener(settingClickListener);
		about.setOnClickListener(aboutClickListener);

		// 获取窗口的大小，屏幕的高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.m_nScreenHeight = dm.heightPixels;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Only touches in a bottom strip as tall as the add button keep the menu open. With an 800
		// px screen and a 60 px button, any touch above y = 740 closes it.
		if (event.getY() < m_nScreenHeight - add.getHeight())
			finish();
		return false;
	}

	private View.OnClickListener addClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dialog = new AlertDialog.Builder(MyMenu.this).setTitle("第几节")
					.setSingleChoiceItems(R.array.num, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The day comes from the intent that started this menu, with
									// Sunday (0) when the extra is absent.
									int now_week = intent.getIntExtra("week", 0);
									Intent addIntent = new Intent(MyMenu.this,
											EditLesson.class);
									// The 0-based period index is passed on unchanged, and
									// EditLesson receives it as "num".
									addIntent.putExtra("num", which);
									addIntent.putExtra("week", now_week);
									startActivityForResult(addIntent, 1);
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		}
	};

	private View.OnClickListener updateClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dialog = new AlertDialog.Builder(MyMenu.this).setTitle("第几节")
					.setSingleChoiceItems(R.array.num, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									int now_week = intent.getIntExtra("week", 0);
									Intent updateIntent = new Intent(
											MyMenu.this, EditLesson.class);
									updateIntent.putExtra("num", which);
									updateIntent.putExtra("week", now_week);
									DBHelper dbhelper = new DBHelper(MyMenu.this);
									// which+1 turns the dialog index into the stored period; the
									// first entry selects period 1.
									Cursor c = dbhelper.selectLesson(now_week,
											which + 1);
									if (c.moveToFirst()) {
										// If several rows match, each one overwrites the extras,
										// so the last row's values are sent; with no rows
										// EditLesson gets no lesson extras.
										do {
											String lessonName = c.getString(c
													.getColumnIndex("lessonName"));
											String room = c.getString(c
													.getColumnIndex("ROOM"));
											String beginTime = c.getString(c
													.getColumnIndex("beginTime"));
											String endTime = c.getString(c
													.getColumnIndex("endTime"));
											updateIntent
													.putExtra("ROOM", room);
											updateIntent.putExtra("LESSON_NAME",
													lessonName);
											updateIntent.putExtra("BEGIN_TIME",
													beginTime);
											updateIntent.putExtra("END_TIME",
													endTime);
										} while (c.moveToNext());
									}
									c.close();
									dbhelper.close();
									startActivityForResult(updateIntent, 2);
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		}
	};

	private View.OnClickListener delClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dialog = new AlertDialog.Builder(MyMenu.this).setTitle("第几节")
					.setSingleChoiceItems(R.array.num, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									intent = getIntent();
									int now_week = intent.getIntExtra("week", 0);
									DBHelper dbhelper = new DBHelper(MyMenu.this);
									// Deletes right away, with no confirmation.
									dbhelper.deleteLesson(now_week, which + 1);
									dbhelper.close();
									// Result 2 makes Main reload the day's lessons when this menu
									// closes.
									setResult(2);
									finish();
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		}
	};

	private View.OnClickListener settingClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent setIntent = new Intent(MyMenu.this, Setting.class);
			// A return from Setting is handled in onActivityResult by its result code of 3.
			startActivityForResult(setIntent, 2);
		}
	};

	private View.OnClickListener aboutClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dialog = new AlertDialog.Builder(MyMenu.this)
					.setTitle("关于")
					.setMessage(
							"我的课表 1.4.1 \n"
									+ "by 示例作者 QQ:100000000\n"
									+ "微博:weibo.example/author\n"
									+ "感谢使用，期待您的反馈")
					.setPositiveButton("反馈 ",
							new DialogInterface.OnClickListener() {// 反馈
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens the feedback screen through GFAgent.
									GFAgent.onStartFeedbackActivity(MyMenu.this);
								}
							}).setNegativeButton("返回",
							new DialogInterface.OnClickListener() {// 返回
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results 1 and 3 are passed to Main and close this menu; any other result leaves it
		// open.
		if (resultCode == 1) {// 添加课程返回
			setResult(1);
			finish();
		}
		if (resultCode == 3) {// 设置返回
			setResult(3);
			finish();
		}
	}
}

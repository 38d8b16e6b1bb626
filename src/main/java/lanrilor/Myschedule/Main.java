/*
 * Shows one weekday's lessons from DBHelper, plus a sliding drawer of notes, on the main screen.
 * now_week holds the shown day, from 0 for Sunday to 6 for Saturday. The arrow buttons, horizontal
 * flings and refreshView all share it, and the menu key passes it to MyMenu. Child screens report
 * back through result codes: 1 or 2 reload the lessons, 3 reloads the week number and background
 * after settings, and 4 reloads the notes. The back key has to be pressed twice, through Exit,
 * before the screen closes.
 */
package lanrilor.Myschedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SlidingDrawer;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.gfan.sdk.statitistics.GFAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Main extends Activity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {
	/**
	 * Day index from 0 for Sunday to 6 for Saturday; every change wraps around so it stays in that
	 * range.
	 */
	public int now_week;
	public ListView lv;
	public TextSwitcher ts_week;
	public SlidingDrawer sd;
	public ImageView iv;
	public ImageButton noteAdd,btnLeft,btnRight;
	public TextView which_week;
	Exit exit = new Exit();
	DBHelper dbhelper = new DBHelper(this);
	Calendar calendar;
	List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	public static ListView notelist;
	private String background;
	private SharedPreferences sp;
	/**
	 * Filled in by calculateWhichWeek, which also sets startDayOfYear and whichWeek.
	 */
	int nowDayOfYear;// 获取当前日期在全年中的天数
	int startDayOfYear;
	int whichWeek;// 第几周
	AlertDialog dialog;
	public static Intent intent = null;

	/**
	 * Fling thresholds: the horizontal travel in pixels, and the speed, that must be exceeded to
	 * change the day.
	 */
	private int horizontalMinDistance = 20;
	private int minVelocity = 0;

	boolean isPick;

    GestureDetector mGestureDetector;//屏幕手势

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme);
		setContentView(R.layout.main);

		btnLeft = (ImageButton) findViewById(R.id.previous);
		btnRight = (ImageButton) findViewById(R.id.next);
		lv = (ListView) findViewById(R.id.listView);
		sd = (SlidingDrawer) findViewById(R.id.sd);
		noteAdd = (ImageButton) findViewById(R.id.noteAdd);
		iv = (ImageView) findViewById(R.id.iv);
		notelist = (ListView) findViewById(R.id.noteList);
		which_week = (TextView) findViewById(R.id.which_week);

		ts_week = (TextSwitcher) findViewById(R.id.switcher_week);
		ts_week.setFactory(new MyTextViewSwitcherFactory());
		calendar = Calendar.getInstance();
		// Calendar numbers days 1 for Sunday to 7 for Saturday, so subtracting 1 gives now_week's
		// range; a Monday (2) becomes 1.
		now_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		// calendar must already be set here, because calculateWhichWeek reads it.
		which_week.setText("现在是第 " + calculateWhichWeek() + " 周");
		changeSkin();
		refreshView();
		refreshNoteList();

		sd.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				iv.setImageResource(R.drawable.ivdown);
				// Reloaded on every opening so notes changed elsewhere show up.
				refreshNoteList();
			}
		});
		sd.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				iv.setImageResource(R.drawable.ivup);
			}
		});
		noteAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, EditNote.class);
				// onActivityResult acts on the result code only, so the request code chosen here
				// has no effect there.
				startActivityForResult(intent, 3);
			}
		});
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				now_week--;
				if (now_week < 0) {
					now_week = 6;
				}
				ts_week.setInAnimation(AnimationUtils.loadAnimation(
						Main.this, R.anim.slide_in_right));
				ts_week.setOutAnimation(AnimationUtils.loadAnimation(
						Main.this, R.anim.slide_out_left));
				refreshView();
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				now_week++;
				if (now_week > 6) {
					now_week = 0;
				}
				ts_week.setInAnimation(AnimationUtils.loadAnimation(
						Main.this, android.R.anim.slide_in_left));
				ts_week.setOutAnimation(AnimationUtils.loadAnimation(Main.this,
						android.R.anim.slide_out_right));
				refreshView();

			}
		});

		notelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A fresh query with the same selectNote order is used, so the clicked position
				// points to the same row as in the list; id is the adapter's _id for that row.
				DBHelper db = new DBHelper(Main.this);
				Cursor cursor = db.selectNote();
				cursor.moveToPosition(position);
				Intent intent = new Intent(Main.this, EditNote.class);
				intent.putExtra("_id", String.valueOf(id));
				intent.putExtra("title", cursor.getString(cursor
						.getColumnIndexOrThrow("title")));
				intent.putExtra("content", cursor.getString(cursor
						.getColumnIndexOrThrow("content")));
				cursor.close();
				db.close();
				startActivityForResult(intent, 0);
			}
		});
		// A long press on a note opens the menu built in onCreateContextMenu.
		registerForContextMenu(notelist);

		// 给主布局添加了touch事件，这样手指的滑动就能够相应
		mGestureDetector = new GestureDetector(this);
		LinearLayout mainLayout = (LinearLayout) this
				.findViewById(R.id.background);
		mainLayout.setOnTouchListener(this);
		// onTouch returns false on the down event, because onDown returns false. Being
		// long-clickable lets the layout claim the touch, so it still gets the move and up events
		// that a fling needs.
		mainLayout.setLongClickable(true);
	}

	private void changeSkin() {// 换肤

		sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
		background = sp.getString("background", "bg1");
		isPick = sp.getBoolean("isPick", false);
		String uriStr = sp.getString("picUri", null);
		Uri uri = null;
		if (uriStr != null) {
			uri = Uri.parse(uriStr);
		}
		View v = findViewById(R.id.background);
		// A picked picture wins over the built-in backgrounds only when a URI was also saved. If
		// opening or decoding it throws, the exception is swallowed and the background stays as it
		// was.
		if (isPick && uriStr != null) {
			ContentResolver cr = this.getContentResolver();
			try {
				InputStream in = cr.openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				v.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} catch (Exception e) {

			}
		} else {
			// The names are matched ignoring case. A name other than bg1 to bg7 leaves the
			// background unchanged.
			if (background.equalsIgnoreCase("bg1")) {
				v.setBackgroundResource(R.drawable.bg1);
			}
			if (background.equalsIgnoreCase("bg2")) {
				v.setBackgroundResource(R.drawable.bg2);
			}
			if (background.equalsIgnoreCase("bg3")) {
				v.setBackgroundResource(R.drawable.bg3);
			}
			if (background.equalsIgnoreCase("bg4")) {
				v.setBackgroundResource(R.drawable.bg4);
			}
			if (background.equalsIgnoreCase("bg5")) {
				v.setBackgroundResource(R.drawable.bg5);
			}
			if (background.equalsIgnoreCase("bg6")) {
				v.setBackgroundResource(R.drawable.bg6);
			}
			if (background.equalsIgnoreCase("bg7")) {
				v.setBackgroundResource(R.drawable.bg7);
			}
		}

	}

	public void refreshView() {// 刷新当天课表
		DBHelper dbhelper = new DBHelper(this);
		// Each call opens its own helper and queries only the day in now_week.
		Cursor cursor = dbhelper.selectLesson(now_week);
		ts_week.setText(now_week == 0 ? "星期日" : now_week == 1 ? "星期一"
				: now_week == 2 ? "星期二" : now_week == 3 ? "星期三"
						: now_week == 4 ? "星期四" : now_week == 5 ? "星期五"
								: "星期六");
		cursor.moveToFirst();
		// Column names here are paired by position with the view ids below.
		String[] from = { "beginTime", "endTime", "num", "lessonName", "ROOM" };
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.item, cursor, from, new int[] { R.id.tv_beginTime,
						R.id.tv_endTime, R.id.num, R.id.lessonName, R.id.room });
		// The cursor of the day shown before is closed as this one replaces it.
		if (lv.getAdapter() != null) {
			((SimpleCursorAdapter) lv.getAdapter()).getCursor().close();
		}
		lv.setAdapter(adapter);
		dbhelper.close();
	}

	public int calculateWhichWeek() {// 计算今天是第几周
		nowDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		// Reads the start day of the term from settings; with nothing saved it is 0, which counts
		// weeks from the start of the year.
		sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
		startDayOfYear = sp.getInt("startdayofyear", 0);
		// A start saved in an earlier year is moved back by the length of each year since, so the
		// count goes on across the new year.
		Calendar year = (Calendar) calendar.clone();
		year.set(Calendar.YEAR, sp.getInt("startYear", calendar.get(Calendar.YEAR)));
		while (year.before(calendar)) {
			startDayOfYear -= year.getActualMaximum(Calendar.DAY_OF_YEAR);
			year.add(Calendar.YEAR, 1);
		}
		// Integer division gives whole weeks, counted from 1. With the start on day 250 and today
		// day 260, (10)/7+1 = 2. Across a new year with a 365-day start year and today on day 10,
		// the start becomes -115, so 125/7+1 = 18. Five days before the start, -5/7 truncates to
		// 0, so the result is week 1.
		whichWeek = (nowDayOfYear - startDayOfYear) / 7 + 1;
		return whichWeek;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 come back after lessons were added, edited or deleted.
		if (resultCode == 1 || resultCode == 2) {
			refreshView();
		}
		if (resultCode == 3) {// 设置返回
			Toast.makeText(this, "设置已保存", Toast.LENGTH_SHORT).show();
			which_week.setText("现在是第 " + calculateWhichWeek() + " 周");
			changeSkin();
		}
		// Code 4 means the notes changed.
		if(resultCode == 4){
			refreshNoteList();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;

		switch (keyCode) {
		// Returning true keeps the default back action from closing the screen; pressAgainExit
		// decides that instead.
		case KeyEvent.KEYCODE_BACK: {
			pressAgainExit();
		}
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
		return bRet;
	}

	/**
	 * The first press shows a hint and arms Exit. A press while exit.isExit() is true finishes the
	 * activity.
	 */
	private void pressAgainExit() {
		if (exit.isExit()) {
			finish();
		} else {
			Toast.makeText(Main.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

	/**
	 * Called from onCreate, when the drawer opens, from onResume, on result 4, and after a delete.
	 */
	private void refreshNoteList() {// 刷新笔记
		DBHelper db = new DBHelper(Main.this);
		Cursor cursor = db.selectNote();
		// With no notes the list is hidden instead of showing an empty adapter, and the cursor is
		// only managed when it has rows. A managed cursor's database stays open, since the
		// activity requeries that cursor when it comes back from a stop.
		if (cursor.moveToFirst()) {
			startManagingCursor(cursor);
			String[] from = { "title" };
			int[] to = { R.id.notelistitem };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					R.layout.nolistitem, cursor, from, to);
			notelist.setAdapter(adapter);
			notelist.setVisibility(View.VISIBLE);
		} else {
			notelist.setVisibility(View.GONE);
			cursor.close();
			db.close();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {// 添加上下文菜单
		super.onCreateContextMenu(menu, v, menuInfo);
		// The only entry, with id 1, is delete.
		menu.add(0, 1, 1, "删除");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {// 为菜单选项添加事件
		// Every selection deletes, since delete is the only item. info.id is the _id of the
		// long-pressed note.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		DBHelper db = new DBHelper(Main.this);
		db.deleteNote(String.valueOf(info.id));
		db.close();
		refreshNoteList();
		return super.onContextItemSelected(item);
	}

	private class MyTextViewSwitcherFactory implements ViewSwitcher.ViewFactory {// 星期文本转换时动画
		@Override
		public View makeView() {
			// The TextSwitcher calls this factory for each view it swaps between, so every weekday
			// label gets size 20 text.
			TextView textView = new TextView(Main.this);
			textView.setTextSize(20);
			return textView;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger moving left by more than horizontalMinDistance pixels goes to the next day, and
		// moving right goes to the previous day. With minVelocity at 0, any nonzero horizontal
		// speed is enough. Smaller or vertical moves change nothing.
		if (e1.getX() - e2.getX() > horizontalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			now_week++;
			if (now_week > 6) {
				now_week = 0;
			}
			refreshView();
		} else if (e2.getX() - e1.getX() > horizontalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			now_week--;
			if (now_week < 0) {
				now_week = 6;
			}
			refreshView();
		}
		// Returning false on either path does not change whether the day was switched.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 将监听到的传递给手势识别的onTouchEvent方法
		return mGestureDetector.onTouchEvent(event);
	}

	// 总结计时开始和结束
	protected void onPause() {
		// GFAgent.onPause and onResume are called in pairs around each time the screen is visible.
		super.onPause();
		GFAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
		
		// Notes are reloaded on every return to the screen, including after EditNote.
		refreshNoteList();
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {  
        // Opens MyMenu over this screen with the shown day as "week", so lesson edits apply to
        // that day.
        if (keyCode == KeyEvent.KEYCODE_MENU) { 
        	Intent intent = new Intent(Main.this, MyMenu.class);
    		intent.putExtra("week", now_week);
    		startActivityForResult(intent, 4);
    		overridePendingTransition(R.anim.fade, R.anim.hold);
        } 
        return super.onKeyUp(keyCode, event);  
    }
}

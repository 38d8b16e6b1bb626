/*
 * An Android screen that edits one lesson. It fills the name and room fields and two 24-hour time
 * pickers from the launching intent's extras. Listeners on the pickers keep the begin and end
 * times as H:MM strings. On save it builds a Lesson from those strings, the two text fields and
 * the intent's week and num, writes it with DBHelper.updateLesson, returns result code 1 and
 * closes. Cancel only closes.
 */
package lanrilor.Myschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import com.gfan.sdk.statitistics.GFAgent;

public class EditLesson extends Activity {

	private EditText lesson_name;
	private EditText room;
	private Button btn_save;
	private Button btn_cancel;
	private TimePicker tp_beginTime;
	private TimePicker tp_endTime;
	private String beginTime;
	private String endTime;
	/**
	 * Created once with this activity and closed after the single update done on save.
	 */
	private DBHelper db = new DBHelper(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.editlesson);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		
		lesson_name = (EditText) findViewById(R.id.ed_lessonName);
		String lessonName = getIntent().getStringExtra("LESSON_NAME");
		lesson_name.setText(lessonName);
		
		
		room = (EditText) findViewById(R.id.ed_room);
		String str_room = getIntent().getStringExtra("ROOM");
		room.setText(str_room);
		
		tp_beginTime = (TimePicker) findViewById(R.id.tp_setBeginTime);
		tp_beginTime.setIs24HourView(true);
		tp_beginTime.requestFocus();
		tp_beginTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// Formats the time as H:MM, so hour 8 and minute 5 give "8:05" and the hour is not
				// padded. The field takes the picker's time when the screen opens, then changes when
				// the user moves the picker.
				beginTime = hourOfDay + ":"+ ((minute < 10) ? "0" + minute : minute);
				
			}
		});
		
		// BEGIN_TIME is split at the colon into hour and minute, so "8:05" sets the picker to 8
		// and 5. When the extra is absent, the picker keeps its own starting time.
		String str_beginTime = getIntent().getStringExtra("BEGIN_TIME");
		if(str_beginTime != null)
		{
		String[] beginTimeArray = str_beginTime.split(":");
		String beginHour = beginTimeArray[0];
		String beginMin = beginTimeArray[1];
		Integer bh = Integer.parseInt(beginHour);
		Integer bm = Integer.parseInt(beginMin);
		tp_beginTime.setCurrentMinute(bm);
		tp_beginTime.setCurrentHour(bh);

		}
		// Read from the picker after any preset, so beginTime has a value even if the user never
		// moves the picker.
		beginTime = tp_beginTime.getCurrentHour() + ":"
				+ ((tp_beginTime.getCurrentMinute() < 10) ? "0" + tp_beginTime.getCurrentMinute() : tp_beginTime.getCurrentMinute());
		tp_endTime = (TimePicker)findViewById(R.id.tp_setEndTime);
		tp_endTime.setIs24HourView(true);
		tp_endTime.requestFocus();
		tp_endTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				
				endTime = hourOfDay + ":"+ ((minute < 10) ? "0" + minute : minute);
				
			}
		});
		
		String str_endTime = getIntent().getStringExtra("END_TIME");
		if(str_endTime != null)
		{
		String[] endTimeArray = str_endTime.split(":");
		String endHour = endTimeArray[0];
		String endMin = endTimeArray[1];
		Integer eh = Integer.parseInt(endHour);
		Integer em = Integer.parseInt(endMin);
		tp_endTime.setCurrentMinute(em);
		tp_endTime.setCurrentHour(eh);
		}
		// Set the same way as beginTime, so endTime is filled before any change by the user.
		endTime = tp_endTime.getCurrentHour() + ":"
				+ ((tp_endTime.getCurrentMinute() < 10) ? "0" + tp_endTime.getCurrentMinute() : tp_endTime.getCurrentMinute());
		
		
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Focus leaves both pickers before getLesson reads the beginTime and endTime
				// strings.
				tp_beginTime.clearFocus();
				tp_endTime.clearFocus();
				Lesson lesson = getLesson();
				db.updateLesson(lesson);
				db.close();
				
				// Result code 1 lets the caller tell a save from a cancel, which closes without
				// setting a result.
				setResult(1);
				finish();
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/**
	 * Week falls back to 0 when the extra is missing. Num is stored plus one, so a num extra of 2
	 * gives a lesson number of 3.
	 */
	public Lesson getLesson(){
		Intent intent = getIntent();
		int week = intent.getIntExtra("week", 0);
		int num = intent.getIntExtra("num", 0);
		Lesson lesson = new Lesson(beginTime, endTime, week, num+1, lesson_name.getText().toString(), room.getText().toString());
		return lesson;		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// GFAgent is told of every pause here and every resume in onResume, so its calls stay
		// paired.
		GFAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}
}

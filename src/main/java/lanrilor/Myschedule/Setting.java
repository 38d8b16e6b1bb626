/*
 * Edits and stores the schedule settings in the "setting" preferences: the term's start date, and
 * either one of seven built-in backgrounds or a picture picked from the device. The picked
 * background is written as soon as a gallery item is tapped. The date, the isPick flag and the
 * picture URI are written only when the save button is pressed. The date picker updates a shared
 * Calendar that the save handler reads, and picking a picture goes out to another activity and
 * comes back through onActivityResult.
 */
package lanrilor.Myschedule;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Spinner;

import com.gfan.sdk.statitistics.GFAgent;

import java.io.InputStream;
import java.util.Calendar;

public class Setting extends  Activity{

	private Gallery gallery;
	private SharedPreferences sp;
	private DatePicker start_date;
	/**
	 * Holds the date shown in the picker; each picker change is written into it, and save reads
	 * year, month, day and day of year back from it.
	 */
	Calendar calendar;		//为了从DatePicker中获得年、月、日
	int startYear;
	int  startMonth;
	int startDay;
	private Spinner sp_setLessonTime;
	
	private Button btn_save;			//保存设置
	private CheckBox isPickPic;		//是否使用自定义图片
	private Button btn_pickPic;
	/**
	 * Follows the checkbox in memory only, and is stored under "isPick" only on save.
	 */
	private boolean isPick;		//是否选择了图片
	/**
	 * Set from the stored string at start, then replaced by each readable picked picture, or
	 * cleared to null when the picked one can't be read.
	 */
	Uri picUri;						//选择的图片的uri
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		sp = getSharedPreferences("setting", MODE_PRIVATE);
		gallery = (Gallery)findViewById(R.id.gallery);
		isPickPic = (CheckBox)findViewById(R.id.is_pick_pic);
		btn_pickPic = (Button)findViewById(R.id.pick);
		isPick = sp.getBoolean("isPick", false);
		isPickPic.setChecked(isPick);							//当前是否选择了图片
		// Shows the pick button and hides the gallery while the box is checked, and the reverse
		// when it is cleared.
		isPickPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	//判断是否选择自定义图片
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {									//值为真时
					btn_pickPic.setVisibility(View.VISIBLE);		//显示pick按钮
					gallery.setVisibility(View.GONE);				//gallery不可见
					isPick = true;
				} else {
					btn_pickPic.setVisibility(View.INVISIBLE);		//设为假，恢复原样
					gallery.setVisibility(View.VISIBLE);
					isPick = false;
				}		
			}
		});
		// Repeats the checked-state layout at start, because setChecked above runs before the
		// listener is attached and so doesn't trigger it.
		if (isPick) {
			btn_pickPic.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
			if (sp.getString("picUri", null) != null) {			//若是重启之前已经选择了自定义图片
				picUri = Uri.parse(sp.getString("picUri", null));
			}
		}
		btn_pickPic.setOnClickListener(new View.OnClickListener() {	//选择图片
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
				intent.setType("image/*");								//选择图片，设置类型为image
				startActivityForResult(intent,1);						//返回图片的uri
			}
		});
		
		start_date = (DatePicker)findViewById(R.id.start_date);
		start_date.requestFocus();
		btn_save = (Button)findViewById(R.id.saveSetting);
		gallery.setAdapter(new MyImageAdapter(this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			// The array's seven names match, in order, the adapter's seven drawables, so position
			// 0 stores "bg1".
			SharedPreferences.Editor editor = sp.edit();
			String[] s = {"bg1","bg2","bg3","bg4","bg5","bg6","bg7"};
			editor.putString("background", s[position]);
			System.out.println(s[position]);
			editor.commit();
		}
		});
		calendar = Calendar.getInstance();
		startYear = sp.getInt("startYear", 2012);		//读取之前的设置，若无则默认为2012年9月1日（月份从0开始）
		startMonth = sp.getInt("startMonth", 8);
		startDay = sp.getInt("startDay", 1);
		calendar.set(startYear, startMonth, startDay);
		start_date.init(startYear, startMonth, startDay, 		//对DatePicker进行初始化
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						calendar.set(year, monthOfYear, dayOfMonth);
					}
				});
		btn_save.setOnClickListener(new View.OnClickListener() {	//保存设置
			@Override
			public void onClick(View v) {
				// Clearing focus lets the picker take in a value still being typed, and so fire
				// onDateChanged, before the calendar is read.
				start_date.clearFocus();		//清除焦点
				int startYear = calendar.get(Calendar.YEAR);
				final int startMonth = calendar.get(Calendar.MONTH);
				final int startDay  = calendar.get(Calendar.DAY_OF_MONTH);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("startYear", startYear);
				editor.putInt("startMonth", startMonth);
				editor.putInt("startDay", startDay);
				// Stores the day of year minus the weekday number (Sunday is 1, Saturday is 7).
				// For example, day 245 on a Saturday stores 245 - 7 = 238.
				editor.putInt("startdayofyear", calendar.get(Calendar.DAY_OF_YEAR)-calendar.get(Calendar.DAY_OF_WEEK));
				if (isPick) {		//若选择自定义图片
					editor.putBoolean("isPick", true);
					if (picUri != null) {			//避免uri为空时出错
						editor.putString("picUri", picUri.toString());
					}
				} else {
					editor.putBoolean("isPick", false);
				}
				editor.commit();
				setResult(3);		//返回结果码3
				finish();
			}
		});
	}
	/**
	 * Feeds the gallery one new ImageView per position, 120 by 160 pixels, stretched to fit. Each
	 * view's background comes from the theme's galleryItemBackground attribute, or resource 0 if
	 * the theme does not set it.
	 */
	public class MyImageAdapter extends BaseAdapter{
		private Context mContext;
		private Integer[] mImageIds = {
				R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,R.drawable.bg5,R.drawable.bg6,R.drawable.bg7};
		public MyImageAdapter(Context c) {			//构造函数，设置背景
			mContext = c;
			TypedArray styleattr = c.obtainStyledAttributes(R.styleable.MyGallery);
			mGalleryItemBackground = styleattr.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
			styleattr.recycle();
		}
		@Override
		public int getCount() {
			return mImageIds.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);
			i.setImageResource(mImageIds[position]);
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setLayoutParams(new Gallery.LayoutParams(120, 160));
			i.setBackgroundResource(mGalleryItemBackground);
			return i;
		}
		int mGalleryItemBackground;
	}
	@Override					//自定义背景图片所返回的Intent所具有的操作
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves picUri as it was. The request code is not checked.
		if (resultCode == RESULT_OK) {
			picUri = data.getData();
			Log.e("pciUri", picUri.toString());
			ContentResolver cr = this.getContentResolver();
			try {
				InputStream in = cr.openInputStream(picUri);
				// A picture that can't be read is not kept, so save keeps the one stored before.
				if (BitmapFactory.decodeStream(in) == null) {
					picUri = null;
				}
				in.close();
			}catch (Exception e) {
				picUri = null;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * The GFAgent pause and resume calls are made in pairs with the activity's own lifecycle.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}
}

/*
 * Wraps a SQLite database holding two tables, lessons placed by week and slot number and free-form
 * notes, and offers insert, update, delete and query calls on each. Every call opens the database
 * through getWritableDatabase, so onCreate builds both tables the first time any method runs.
 * Lesson rows are addressed by the pair of week and num, while notes are addressed by their _id
 * passed as a string. Query methods return open cursors that the caller must close.
 */
package lanrilor.Myschedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	
	private static final String DATABASE_NAME = "lesson_db";
	private static final String TABLE_NAME = "lesson";
	/**
	 * Named _id because Android's cursor adapters require a row key column with that name.
	 */
	public static final String LESSON_ID = "_id";
	public static final String BEGIN_TIME = "beginTime";
	public static final String END_TIME = "endTime";
	public static final String WEEK = "week";
	public static final String NUM = "num";
	public static final String LESSON_NAME = "lessonName";
	public static final String ROOM = "ROOM";
	/**
	 * Raising this number makes onUpgrade run the next time the database is opened.
	 */
	private static final int DATABASE_VERSION = 3;
	public static final String NOTE_TABLE_NAME = "notepad";
	public static final String NOTE_ID ="_id";
	public static final String NOTE_TITLE = "title";
	public static final String NOTE_CONTENT ="content";
	
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Lesson table: week and num locate a lesson, and times are stored as text such as 8:05;
		// nothing in the schema keeps a week/num pair unique.
		String sql = "create table " + TABLE_NAME +" (" + 
		LESSON_ID + " integer primary key autoincrement, " +
		WEEK + " integer, " + NUM + " integer, " + 
		LESSON_NAME + " text, " + ROOM + " text, " + BEGIN_TIME + " text" + ", " + END_TIME + " text" + " )";
		db.execSQL(sql);
		
		sql = "create table " + NOTE_TABLE_NAME + " (" +
		NOTE_ID + " integer primary key autoincrement, " + " " +
		NOTE_TITLE + " text, " + NOTE_CONTENT + " text " + ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops both tables whatever oldVersion and newVersion are, so every stored lesson and
		// note is lost before onCreate recreates them empty.
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		sql = "drop table if exists " + NOTE_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}
	/**
	 * Returns the new row id, or -1 if the insert fails; unlike updateLesson, it does not remove a
	 * lesson already in the same week and slot.
	 */
	public long insertLesson(String bt,String et,int week,int num,String ln,String room){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put(BEGIN_TIME, bt);
		cv.put(END_TIME, et);
		cv.put(WEEK, week);
		cv.put(NUM, num);
		cv.put(LESSON_NAME, ln);
		cv.put(ROOM, room);
		
		return db.insert(TABLE_NAME, null, cv);
	}
	public long insertLesson(Lesson l){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put(BEGIN_TIME, l.beginTime);
		cv.put(END_TIME, l.endTime);
		cv.put(WEEK, l.week);
		cv.put(NUM, l.num);
		cv.put(LESSON_NAME, l.lessonName);
		cv.put(ROOM, l.room);
		
		return db.insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * Returns the id of a newly inserted row, not a count of updated rows; because the old lesson
	 * in that slot is deleted first, the lesson gets a new _id.
	 */
	public long updateLesson(Lesson l){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put(BEGIN_TIME, l.beginTime);
		cv.put(END_TIME, l.endTime);
		cv.put(WEEK, l.week);
		cv.put(NUM, l.num);
		cv.put(LESSON_NAME, l.lessonName);
		cv.put(ROOM, l.room);
		
		// replace whatever lesson occupies the same week/slot
		deleteLesson(l.week, l.num);
		return db.insert(TABLE_NAME, null, cv);
	}
	/**
	 * Removes every row matching both week and num and returns how many were deleted, 0 if the
	 * slot was empty.
	 */
	public int deleteLesson(int week,int num){
		SQLiteDatabase db =this.getWritableDatabase();
		String where = "week=? and num=?";
		String[] whereValue = {"" + week,"" + num};
		return db.delete(TABLE_NAME, where, whereValue);
	}
	/**
	 * Returns all lessons of one week ordered by slot number; WEEK matches the week column because
	 * SQLite column names ignore case.
	 */
	public Cursor selectLesson(int week){
		SQLiteDatabase db = this.getWritableDatabase();
		String[] selectionArgs = {"" + week};
		Cursor cursor = db.rawQuery("SELECT * FROM lesson WHERE WEEK= ?  ORDER BY num", selectionArgs);
		return cursor;
	}
	
	/**
	 * Returns the lessons in one week/slot, normally zero or one row, more if insertLesson added
	 * duplicates.
	 */
	public Cursor selectLesson(int week,int num){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "week=? and num=?";
		String[] selectionArgs = {String.valueOf(week),String.valueOf(num)};
		Cursor cursor = db.query(TABLE_NAME, null, whereClause, selectionArgs, 
				null, null, null, null);
				
		return cursor;
	}
	public Cursor selectNote(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(NOTE_TABLE_NAME, null, null,null,null,null,null);
		return cursor;
	}
	public long insertNote(String title,String content){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(NOTE_TITLE, title);
		cv.put(NOTE_CONTENT, content);
		return db.insert(NOTE_TABLE_NAME, null, cv);
	}
	/**
	 * Deletes the note whose _id equals the given string; an unknown id deletes nothing and no
	 * count is returned.
	 */
	public void deleteNote(String _id){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "_id=?";
		String[] whereValues = {_id};
		db.delete(NOTE_TABLE_NAME, whereClause, whereValues);
		
	}
	/**
	 * Returns the number of rows changed, 0 when no note has that _id.
	 */
	public int updateNote(String _id, String title, String content){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "_id=?";
		String[] whereValues = {_id};
		ContentValues cv = new ContentValues();
		cv.put(NOTE_TITLE, title);
		cv.put(NOTE_CONTENT, content);
		return db.update(NOTE_TABLE_NAME, cv, whereClause, whereValues);
	}
	

}

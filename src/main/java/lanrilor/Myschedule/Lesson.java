/*
 * Holds one lesson's times as text, its week and slot number, name and room, as passed from the
 * edit screen to DBHelper's insert and update calls.
 */
package lanrilor.Myschedule;

public class Lesson {
	public String beginTime;
	public String endTime;
	public int week;
	public int num;
	public String lessonName;
	public String room;
	public Lesson(String beginTime, String endTime, int week, int num,
			String lessonName, String room) {
		super();
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.week = week;
		this.num = num;
		this.lessonName = lessonName;
		this.room = room;
	}
	
	@Override
	public String toString() {
		return "Lesson [beginTime=" + beginTime + ", endTime=" + endTime
				+ ", week=" + week + ", num=" + num + ", lessonName="
				+ lessonName + ", room=" + room + "]";
	}
	
	
}

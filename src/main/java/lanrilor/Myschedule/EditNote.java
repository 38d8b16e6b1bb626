/*
 * Lets the user add a note or edit an existing one: the intent may carry a title, content and _id,
 * and whether the _id is present decides if Save updates that row or inserts a new one. After a
 * save attempt, successful or not, a short message reports the outcome, result code 4 is returned
 * and the screen closes; Cancel closes without a result.
 */
package lanrilor.Myschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gfan.sdk.statitistics.GFAgent;

public class EditNote extends Activity {
	
	public EditText ed_notetitle;
	public EditText ed_notecontent;
	public Button btn_save;
	public Button btn_cancel;
	public DBHelper db = new DBHelper(this);
	public String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editnote);
		ed_notetitle = (EditText)findViewById(R.id.ed_notetitle);
		ed_notecontent = (EditText)findViewById(R.id.ed_notecontent);
		btn_save = (Button)findViewById(R.id.btn_save_note);
		btn_cancel = (Button)findViewById(R.id.btn_cancel_note);
		
		Intent intent = getIntent();
		
		String noteTitle = intent.getStringExtra(DBHelper.NOTE_TITLE);
		String noteContent = intent.getStringExtra(DBHelper.NOTE_CONTENT);
		// Null when the note is new; this value alone selects insert or update on Save.
		this.id  = intent.getStringExtra(DBHelper.NOTE_ID);
		
		if(noteTitle != null) ed_notetitle.setText(noteTitle);
		if(noteContent != null) ed_notecontent.setText(noteContent);
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String noteTitle = ed_notetitle.getText().toString();
				String noteContent = ed_notecontent.getText().toString();
				
				// An empty title saves nothing, and the screen stays open with what was typed.
				if(noteTitle.equals("")){
					Toast.makeText(EditNote.this, "标题不能为空", 1000).show();
					return;
				}
				else{
					if(id != null)
					{
						// updateNote returns the count of changed rows, so 0 means no note had
						// this id.
						if(db.updateNote(id, noteTitle, noteContent) > 0){
							Toast.makeText(EditNote.this, "编辑成功", 1000).show();
						}else {
							Toast.makeText(EditNote.this, "编辑失败", 1000).show();
						}
					}
					else {
						
						// insertNote returns the new row id or -1 on failure, so a positive value
						// means the row was added.
						if(db.insertNote(noteTitle, noteContent) > 0){
							Toast.makeText(EditNote.this, "添加成功", 1000).show();
						}else{
							Toast.makeText(EditNote.this, "添加失败", 1000).show();
						}
					}
				
				}
				// Reached only after a save attempt, since an empty title returns earlier.
				setResult(4);
				db.close();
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

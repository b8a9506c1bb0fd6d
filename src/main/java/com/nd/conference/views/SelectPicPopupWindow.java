/*
 * Popup activity that lists file sources. The button the user taps becomes the result code for the
 * caller, and then the activity finishes. A boolean extra under PERMISSION decides whether the
 * GO_PICK_FILE button is shown.
 */
package com.nd.conference.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.bean.Conference;

/**
 * 选择文件来源的弹出界面，选择结果通过 setResult 返回。
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener{
    /**
     * Each is passed directly as the result code. GO_PICK_LOCAL_FILE (1) equals
     * Activity.RESULT_FIRST_USER, and none collides with RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int GO_PICK_LOCAL_FILE = 1;
    public static final int GO_PICK_FILE = 2;
    public static final int GO_PICK_PHOTO = 3;
    public static final int GO_PICK_CLOUND = 4;// 云盘

    public static final String PERMISSION = "persmission";

	private Button btn_pick__local_file, btn_pick_file, btn_pick_photo, btn_cancel,btn_pick_clound;
	private LinearLayout layout;

    private Conference conference;


    private boolean hasPermission = false;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.conf_alert_dialog);
		btn_pick__local_file = (Button) findViewById(R.id.btn_pick_local_file);
		btn_pick_file = (Button) findViewById(R.id.btn_pick_file);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_pick_clound = (Button) findViewById(R.id.btn_pick_cloud);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// Taps on the popup body show a hint toast and are consumed, so they never reach
		// onTouchEvent and do not close the window.
		layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), getString(R.string.select_pic_close_tip), Toast.LENGTH_SHORT).show();
            }
        });
		
		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_pick_file.setOnClickListener(this);
        btn_pick__local_file.setOnClickListener(this);
        btn_pick_clound.setOnClickListener(this);

        Intent intent = getIntent();
        if(intent != null){
            hasPermission = intent.getBooleanExtra(PERMISSION,false);
        }

        // If the intent or the extra is missing, the value stays false and this button is hidden.
        if(!hasPermission){
            btn_pick_file.setVisibility(View.GONE);
        }

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_pick_photo) {
			setResult(GO_PICK_PHOTO);
		} else if(id == R.id.btn_pick_local_file){
            setResult(GO_PICK_LOCAL_FILE);
        }else if(id == R.id.btn_pick_file){
            setResult(GO_PICK_FILE);
        }
        else if(id == R.id.btn_pick_cloud){
			setResult(GO_PICK_CLOUND);
		} else if (id == R.id.btn_cancel) {
		} 

		// Runs for every button; cancel sets no result, so the caller receives RESULT_CANCELED
		// (0).
		finish();
	}
}

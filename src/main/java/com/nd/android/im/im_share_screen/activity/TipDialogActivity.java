/*
 * Shows a one-button tip dialog inside its own activity, which lets callers holding any context
 * show a message. The text travels as an intent extra, and the activity ends when the dialog is
 * dismissed.
 */
package com.nd.android.im.im_share_screen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.ap1538287635133.R;

public class TipDialogActivity extends Activity {

	/**
	 * 显示一个提示信息的Activity
	 * @param cxt	使用cxt调起
	 * @param tip	提示的文字
	 */
	public static void launch(Context cxt, String tip) {
		Intent intent = new Intent(cxt, TipDialogActivity.class);
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, while an
		// activity context starts it in its current task.
		if(cxt == cxt.getApplicationContext()){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(TipDialogActivity.TIP_DIALOG_TIP, tip);
		// 不显示切换动画
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		cxt.startActivity(intent);
	}
	
	// 要显示的提示文字
	private static final String TIP_DIALOG_TIP = "PARAM_TIP";

	
	@Override
	protected void onStart() {
		super.onStart();
		new MaterialDialog.Builder(this)
            .theme(Theme.LIGHT).title(R.string.im_screen_share_tip)
            .content(getIntent().getStringExtra(TIP_DIALOG_TIP))
            .positiveText(android.R.string.ok)
            .dismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Finishing here means any dismissal, by the button or the back key, also
					// closes the activity.
					TipDialogActivity.this.finish();
				}
			}).show();
	}
}

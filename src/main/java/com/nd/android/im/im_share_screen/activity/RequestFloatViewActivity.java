/*
 * Shows a light dialog asking the user to allow floating windows. On confirm, it opens the system
 * overlay-permission settings page for this package on Android M and later. Any dismissal of the
 * dialog finishes the activity, so the activity never lingers without its dialog.
 */
package com.nd.android.im.im_share_screen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;

public class RequestFloatViewActivity extends Activity {
	
	/**
	 * The cxt argument is ignored and the intent is started from the application context instead;
	 * when that context is the application context itself, FLAG_ACTIVITY_NEW_TASK is added,
	 * because an activity started from outside an activity context needs a new task.
	 */
	public static void launch(Context cxt) {
		Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
		Intent intent = new Intent(context, RequestFloatViewActivity.class);
		if(context == context.getApplicationContext()){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		context.startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The dialog is built in onStart rather than onCreate, so it is shown again each time the
		// activity becomes visible.
		new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(R.string.im_screen_share_tip)
        .content(R.string.im_screen_share_request_float_view)
        .positiveText(android.R.string.ok)
        .dismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				RequestFloatViewActivity.this.finish();
			}
		})
        .onPositive(new MaterialDialog.SingleButtonCallback() {
					
			@Override
            public void onClick(@NonNull MaterialDialog dialog,
            		@NonNull DialogAction which) {
            		// Below M the positive button opens nothing; only the dismiss listener runs,
            		// and it closes the activity.
            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
            }
        }).build().show();
	}
}

// The conference module's FloatMeetingService (the floating meeting window that
// renders the conference's video while the meeting runs in the background). The video renderer
// is not rebuilt: "action_show" puts a small "back to meeting" button over other apps (clickable
// when ENABLE_CLICK), which, like "ACTION_BACK_TO_MEETING", reopens MainConferenceActivity with the
// RECOVER_INFO it was given; stopping the service removes the button.
package com.nd.conference.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.activity.MainConferenceActivity;

public class FloatMeetingService extends Service {
    private Button floatView;
    private Parcelable recoverInfo;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is tolerated and does nothing.
        String action = intent == null ? null : intent.getAction();
        if ("action_show".equals(action)) {
            Bundle extras = intent.getExtras();
            // Each "action_show" replaces the saved recover info. If none was given, the meeting
            // reopens with null.
            recoverInfo = extras == null ? null : extras.getParcelable(MainConferenceActivity.SAVE_RECOVER_INFO);
            show(intent.getBooleanExtra("ENABLE_CLICK", true));
        } else if ("ACTION_BACK_TO_MEETING".equals(action)) {
            backToMeeting();
        }
        return START_NOT_STICKY;
    }

    private void show(boolean enableClick) {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The button is added only once. Later shows only change whether it can be clicked.
        if (floatView == null) {
            floatView = new Button(this);
            floatView.setText(R.string.conf_back_to_meeting);
            // On Android O and later, overlays must use TYPE_APPLICATION_OVERLAY. Either type
            // needs the draw-over-other-apps permission, or addView throws.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Sits at the top end corner, which is the right side in left-to-right layouts.
            params.gravity = Gravity.TOP | Gravity.END;
            windowManager.addView(floatView, params);
        }
        // A null listener leaves the button visible but inert.
        floatView.setOnClickListener(enableClick ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMeeting();
            }
        } : null);
    }

    private void backToMeeting() {
        Intent intent = new Intent(this, MainConferenceActivity.class);
        // Required to start an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MainConferenceActivity.INTENT_FROM_FLOAT_WND, true);
        intent.putExtra(MainConferenceActivity.SAVE_RECOVER_INFO, recoverInfo);
        startActivity(intent);
        // Stopping the service runs onDestroy, which removes the button.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Removed only if it was added, so stopping without a show is harmless.
        if (floatView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

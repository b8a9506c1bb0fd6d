/*
 * Asks the user for the permissions screen capture needs and reports the outcome. On Android 6.0
 * and later it first opens the overlay permission settings for this package, then asks for media
 * projection consent whatever that screen returns; older versions go straight to the consent
 * request. The consent result is posted on the default EventBus as a
 * RequestScreenshotPermissionEvent, granted or not, together with the result intent, and the
 * activity then finishes.
 */
package com.nd.screen.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.nd.eci.sdk.log.Log4jLogger;
import com.nd.screen.event.RequestScreenshotPermissionEvent;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

/**
 * @brief 用来申请安卓5.0及以上系统截屏权限的Activity。
 */
public class ScreenshotRequestPermissionActivity extends Activity {

    public ScreenshotRequestPermissionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String TAG = ScreenshotRequestPermissionActivity.class.getSimpleName();
    private static final int REQUEST_ALERT_DIALOG = 1;
    private static final int REQUEST_MEDIA_PROJECTION = 2;

    @TargetApi(Build.VERSION_CODES.M)
    private void requestAlertWindowPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the overlay setting for this app rather than the list of all apps.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_ALERT_DIALOG);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestARequestMediaProjectionPermission() {
        MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent intent = mMediaProjectionManager.createScreenCaptureIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);


    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上先申请悬浮窗权限，返回后再申请录屏权限
            requestAlertWindowPermission();
        } else {
            //低版本直接请求录屏权限
            requestARequestMediaProjectionPermission();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log4jLogger.i(TAG, "!!!!!!onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode + ", action = " + (intent != null ? intent.getAction() : "null"));
        // The overlay result code is not checked, so the projection request follows even if
        // overlay permission was refused.
        if (requestCode == REQUEST_ALERT_DIALOG) {
            //接下来应该申请录屏权限了
            requestARequestMediaProjectionPermission();
        } else if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // Only RESULT_OK counts as granted; cancel or any other code posts false, and either
            // way the activity finishes.
            if (resultCode == Activity.RESULT_OK) {
                // A granted result is posted with the intent that carries the grant the projection
                // needs. Refusal is posted as not granted.
                EventBus.getDefault().post(new RequestScreenshotPermissionEvent(true, intent));
                finish();
            } else {
                EventBus.getDefault().post(new RequestScreenshotPermissionEvent(false, intent));
                finish();
            }
        } else {
            // An unknown request code finishes without posting any event, so listeners get no
            // result.
            finish();
        }
    }


}

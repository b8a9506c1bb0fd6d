// Stand-in for the video-conference support library's PermissionCheckActivity (outside code):
// before a call or conference page opens, asks the user for the camera and microphone when the
// app doesn't hold them yet.
package com.nd.support.permission23;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckActivity extends Activity {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_CODE = 23;

    /**
     * Starts this page when a permission is missing.
     *
     * @return true when the page had to be started (the caller stops), false when all are held
     */
    public static boolean startThisActivity(Context context) {
        if (missing(context).isEmpty()) {
            return false;
        }
        Intent intent = new Intent(context, PermissionCheckActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static List<String> missing(Context context) {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = missing(this);
        if (missing.isEmpty()) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}

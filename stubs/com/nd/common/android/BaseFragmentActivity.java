// Stand-in for the nd common library's BaseFragmentActivity (outside code): a FragmentActivity that
// sets the subclass's layout, lets it set itself up, and checks the call permissions.
package com.nd.common.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private static final int PERMISSION_REQUEST_CODE = 0x7a11;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /** Layout of the page; 0 for none. */
    public abstract int getLayoutResID();

    /** Finds and sets up the views after the layout is set. */
    public abstract void initComponent();

    public abstract String getThisActivityName();

    public abstract boolean hasInnerPart();

    /** Permissions a call page needs (camera and microphone). */
    public static String[] getPermissions() {
        return PERMISSIONS.clone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseFragmentActivity", "onCreate " + getThisActivityName());
        if (initDataUponLoadXML(savedInstanceState)) {
            int layout = getLayoutResID();
            if (layout != 0) {
                setContentView(layout);
            }
            initComponent();
        }
    }

    /** Prepares data before the layout is set; returning false skips the layout and initComponent. */
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        return true;
    }

    /** Asks for the missing call permissions; the answer arrives in onPermissionsResult. */
    public void checkPermissionsWithGranted() {
        List<String> denied = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            onPermissionsResult(true);
        } else {
            requestPermissions(denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean granted = true;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            onPermissionsResult(granted);
        }
    }

    /** Whether every call permission was granted. */
    public void onPermissionsResult(boolean grantedFlag) {
    }

    /** Hides the soft keyboard if it is showing. */
    public void collapseSoftInputMethod() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

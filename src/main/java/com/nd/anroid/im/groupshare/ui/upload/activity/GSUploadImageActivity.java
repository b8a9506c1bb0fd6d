package com.nd.anroid.im.groupshare.ui.upload.activity;

import android.os.Environment;

import com.nd.app.factory.ap1538287635133.R;

import java.io.File;
import java.util.Locale;

/**
 * Uploads a picture of the device's Pictures folder into a group's folder.
 */
public class GSUploadImageActivity extends GSUploadFileActivity {

    @Override
    protected int getPageTitle() {
        return R.string.cscollection_upload_image;
    }

    @Override
    protected File getFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected boolean accepts(File pFile) {
        // Case-insensitive, and matches must cover the whole name: "IMG.JPEG" passes, "a.jpg.txt"
        // fails.
        return pFile.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)");
    }
}

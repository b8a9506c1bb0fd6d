/*
 * Chooses and sets up the fragment that shows a shared document. newInstance picks a PdfFragment
 * or an ImageFragment from the file extension and runs init, which stores the path, start page and
 * caller flag and checks that the file exists. Those three values are written to the saved-state
 * bundle and read back in onCreate, so a fragment rebuilt by the system keeps them. doExit ends
 * the sync session through _SyncDocManager, closing it on the calling side and exiting it on the
 * other, and doPageChange is a hook that subclasses override.
 */
package com.nd.conference.fragment.docFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.filesystem.utils.PdfUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.Locale;

public abstract class DocBaseFragment extends Fragment {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; both must use the same key for each
     * value.
     */
    private static final String KEY_PATH = "KEY_PATH";
    private static final String KEY_PAGE_NUM = "KEY_PAGE_NUM";
    private static final String KEY_ISCALLER = "KEY_ISCALLER";

    // 是否发起端
    protected boolean isCaller = false;
    protected String path;
    protected int pageNum;

    /**
     * Returns null when the name has no extension or one not listed, e.g. "notes.txt"; "Slide.PNG"
     * is lower-cased to "png" and gets an ImageFragment. Errors thrown by init are not caught here
     * and reach the caller.
     */
    public static DocBaseFragment newInstance(String path, int pageNum, boolean isCaller) {
        DocBaseFragment fragment = null;
        File file = new File(path);
        String extName = PdfUtils.getExtensionName(file.getName());
        if (extName != null) {
            switch (extName.toLowerCase(Locale.US)) {
                case "pdf":
                    fragment = new PdfFragment();
                    fragment.init(path, pageNum, isCaller);
                    break;
                case "jpg":
                case "jpeg":
                case "png":
                case "bmp":
                case "gif":
                    fragment = new ImageFragment();
                    fragment.init(path, pageNum, isCaller);
                    break;
            }
        }

        return fragment;
    }

    /**
     * Fields are set before validation. An empty path or a missing file throws
     * ExceptionInInitializerError. The missing-file toast uses the application context, because
     * newInstance calls this before the fragment is attached.
     */
    private void init(@NonNull String path, int pageNum, boolean isCaller) {
        this.path = path;
        this.pageNum = pageNum;
        this.isCaller = isCaller;
        if (StringUtils.isEmpty(path)) {
            throw new ExceptionInInitializerError("filePath is empty");
        }
        File fi = new File(path);
        if (!fi.exists()) {
            Context context = AppContextUtils.getContext();
            Toast.makeText(context, context.getString(R.string.doc_nofile), Toast.LENGTH_SHORT).show();
            throw new ExceptionInInitializerError("filePath is error file");
        }
    }

    public DocBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt after a state loss is created through the public constructor and
        // never passes through init, so the values come back only from this bundle, and the file
        // check in init is not repeated.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(KEY_PATH);
            pageNum = savedInstanceState.getInt(KEY_PAGE_NUM);
            isCaller = savedInstanceState.getBoolean(KEY_ISCALLER);
        }
    }

    public String getFilePath() {
        return path;
    }

    /**
     * With isSwitchDoc true nothing is sent and the session stays open.
     */
    public void doExit(boolean isSwitchDoc) {
        if (!isSwitchDoc) {
            if (isCaller) {
                _SyncDocManager.instance.closeSyncDoc();
            } else {
                _SyncDocManager.instance.exitSyncDoc();
            }
        }
    }

    public void doPageChange(int page) {
        //NOP
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, path);
        outState.putInt(KEY_PAGE_NUM, pageNum);
        outState.putBoolean(KEY_ISCALLER, isCaller);
    }
}

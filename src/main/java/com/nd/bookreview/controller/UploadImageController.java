/*
 * Uploads a local image or recording through ContentService_Upload and blocks the calling thread
 * until the listener callbacks report the result, returning the server file id. Image uploads
 * first scale the source into an "uploadTemp" cache directory, read the scaled bounds into
 * width/height metadata, upload that copy and delete it afterwards; record uploads send the source
 * file itself and then delete it. The controller passes itself as the transmit listener: onSuccess
 * or onFail sets isUploadFinish and mFid and notifies oWait, which wakes the waiting upload
 * method. The upload session is cached in a static field shared by all instances, fetched lazily
 * and cleared on failure. Uploads on one instance share isUploadFinish and mFid, so calls must not
 * overlap.
 */
package com.nd.bookreview.controller;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.bookreview.bussiness.AttachInfo;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonSdCardUtils;

@SuppressWarnings("deprecation")
public class UploadImageController implements ContentServiceTransmitListener {

    private static final String TAG = UploadImageController.class.getName();
    /**
     * Milliseconds each wait lasts before the loop re-checks isUploadFinish; the loops have no
     * overall timeout and end only on completion or interrupt.
     */
    private static final int WAIT_DURATION = 3000;
    /**
     * JSON keys for the pixel size sent as upload metadata.
     */
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    /**
     * Shared by every instance; null means the next getImageSession call fetches a new session
     * from the forum user service.
     */
    private static ForumImageSession mSessionInfo = null;
    /**
     * File id from the latest onSuccess, reset to empty by onLoadFail; an empty value after
     * waiting means the upload failed.
     */
    private String mFid = "";
    private final Object oWait = new Object();
    /**
     * Set to false before each doUpload and to true by either callback, ending the wait loop.
     */
    private boolean isUploadFinish = false;

    public UploadImageController() {
        // The condition is always false, so this only references Hack and prints nothing.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("deprecation")
    public String[] uploadImage(String filePath) throws Exception {
        ForumImageSession imageSession = getImageSession();
        return uploadImage(filePath, imageSession);
    }

    /**
     * Returns {fid, width, height} as strings, or null when the path is empty, no temp directory
     * is available or no fid came back; sessionInfo must be non-null.
     */
    public String[] uploadImage(String filePath, ForumImageSession sessionInfo) throws Exception {
        String[] result = null;
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }
        File srcImage = new File(filePath);
        Context context = SdkManager.sharedManager().getApp();
        String uploadTempDirPath = getUploadTempDirPath(context);
        if (TextUtils.isEmpty(uploadTempDirPath)) {
            return result;
        }
        // The scaled copy keeps the source file name, so an existing temp file with that name is
        // reused and overwritten by the scaling step.
        File scaled = new File(uploadTempDirPath + File.separator + srcImage.getName());
        if (!scaled.exists()) {
            try {
                scaled.createNewFile();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                throw e;
            }
        }
        try {
            Utils.scaleImage(context, filePath, scaled.getAbsolutePath());
        } catch (ScaleException e) {
            // Removes the partial copy so a failed scale leaves nothing in the temp directory.
            if (!scaled.delete()) {
                Logger.e(TAG, "delete file failed filepath:" + scaled.getAbsolutePath());
            }
            throw e;
        }
        ContentService_Upload impl = new ContentService_Upload();
        ContentServiceUploadEntity en = new ContentServiceUploadEntity();
        en.fileName = scaled.getName();
        en.file = scaled;
        en.session = sessionInfo.getSession();
        en.path = sessionInfo.getPath();
        en.isNeedFlashSend = false;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated; Android sets outWidth and
        // outHeight to -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaled.toString(), options);

        // Slot 0 is filled with the fid after the upload; slots 1 and 2 hold the size, e.g. an
        // 800x600 result gives {fid, "800", "600"}.
        result = new String[3];
        JSONObject meta;
        try {
            meta = new JSONObject();
            meta.put(WIDTH, options.outWidth);
            result[1] = String.valueOf(options.outWidth);
            meta.put(HEIGHT, options.outHeight);
            result[2] = String.valueOf(options.outHeight);
            en.metaJson = meta;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            throw e;
        }

        try {
            // Reset before doUpload rather than after, so a callback that arrives quickly is not
            // overwritten by a stale false.
            isUploadFinish = false;
            impl.doUpload(context, en, this, null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (!scaled.delete()) {
                Logger.e(TAG, "delete file failed filepath:" + scaled.getAbsolutePath());
            }
            throw e;
        }

        // block until the upload callback reports completion
        synchronized (oWait) {
            try {
                Logger.d(TAG, "before wait in loop");
                // The loop re-checks the flag after each notify or timeout, so a wake-up without
                // completion keeps waiting; if the flag was already set, no wait happens at all.
                while (!isUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }
                Logger.d(TAG, "after wait in loop");
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
                throw e;
            }
        }
        // The temp copy is deleted whether the upload succeeded or failed.
        if (!scaled.delete()) {
            Logger.e(TAG, "delete file failed filepath:" + scaled.getAbsolutePath());
        }
        if (!TextUtils.isEmpty(mFid)) {
            result[0] = mFid;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Uses the external cache when the SD card exists and the directory is available, otherwise
     * the internal cache, then appends "/uploadTemp".
     */
    private String getUploadTempDirPath(Context context) {
        String result;
        StringBuilder path = new StringBuilder();
        if (CommonSdCardUtils.isSdCardExist() && context.getExternalCacheDir() != null) {
            path.append(context.getExternalCacheDir()
                    .getAbsolutePath());
        } else {
            path.append(context.getCacheDir().getAbsolutePath());
        }
        // Null is returned only when the base cache path is empty.
        if (TextUtils.isEmpty(path.toString())) {
            result = null;
        } else {
            path.append("/uploadTemp");
            File tempDir = new File(path.toString());
            if (!tempDir.exists()) {
                if (!tempDir.mkdirs()) {
                    Logger.e(TAG, "mkdirs failed dir:" + tempDir.getAbsolutePath());
                }
            }
            // The path is returned even if mkdirs failed; in that case createNewFile in the caller
            // throws.
            result = tempDir.getAbsolutePath();
        }
        return result;
    }

    @Override
    public void onSuccess(String fieldName, String fid, String object) {
        Logger.d(TAG, " onSuccess");
        isUploadFinish = true;
        if (null != oWait) {
            synchronized (oWait) {
                mFid = fid;
                oWait.notify();
            }
        }
    }

    @Override
    public void onFail(String fieldName, String msg, int errCode) {
        Logger.d(TAG, " onFail");
        onLoadFail();
    }

    @Override
    public void onProgressed(String fieldName, long cur_num, long countNum) {
    }

    @Override
    public boolean isCancelled(String arg0) {
        return false;
    }

    @Override
    public void onRefreshSession(ContentServiceUploadEntity en) throws ResourceException {

    }

    /**
     * Clears the fid and the static session, so the next getImageSession call fetches a fresh
     * session.
     */
    private void onLoadFail() {
        isUploadFinish = true;

        if (null != oWait) {
            synchronized (oWait) {
                mFid = "";
                clearSession();
                oWait.notify();
            }
        }
    }

    /**
     * Synchronized on the class, the same lock as any other static synchronized method.
     */
    public static synchronized void clearSession() {
        mSessionInfo = null;
    }

    /**
     * Throws DaoException with code 400 when the service returns no session or an empty session
     * string.
     */
    public static ForumImageSession getImageSession() throws DaoException {
        if (mSessionInfo == null) {
            mSessionInfo = ForumServiceFactory.INSTANCE.getForumUserService().getImageSession();
            if (mSessionInfo == null || TextUtils.isEmpty(mSessionInfo.getSession())) {
                throw new DaoException(400, "uploadSid is empty");
            }
        }
        return mSessionInfo;
    }

    /**
     * Fetches the session before delegating, so a DaoException can occur even for an empty path.
     */
    public String uploadRecord(String filePath, JSONObject extension) throws DaoException {

        ForumImageSession imageSession = getImageSession();
        return uploadRecord(filePath, extension, imageSession);
    }

    /**
     * Uploads the source file itself under its own name with the extension as metadata, then
     * deletes the source; returns mFid, which is an empty string rather than null after a failure.
     */
    public String uploadRecord(String filePath, JSONObject extension, ForumImageSession sessionInfo) {
        String result = null;
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }
        File srcRecord = new File(filePath);
        Context context = SdkManager.sharedManager().getApp();
        ContentService_Upload impl = new ContentService_Upload();
        ContentServiceUploadEntity en = new ContentServiceUploadEntity();
        en.fileName = srcRecord.getName();
        en.file = srcRecord;
        en.session = sessionInfo.getSession();
        en.path = sessionInfo.getPath();
        en.metaJson = extension;

        // Reset before doUpload for the same reason as in uploadImage.
        isUploadFinish = false;
        impl.doUpload(context, en, this, null);

        synchronized (oWait) {
            try {
                Logger.d(TAG, "before wait in loop");
                while (!isUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }
                Logger.d(TAG, "after wait in loop");
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (!srcRecord.delete()) {
            Logger.e(TAG, "delete file failed filepath:" + srcRecord.getAbsolutePath());
        }
        result = mFid;
        return result;
    }

    /**
     * Same flow as uploadImage(String, ForumImageSession), but the size is written onto attachInfo
     * and the fid through setTempNewUri; returns the same object, or null on an empty uri, missing
     * temp directory or missing fid.
     */
    public AttachInfo uploadImage(AttachInfo attachInfo) throws Exception {
        // The session is fetched before the uri check, so a DaoException can be thrown even when
        // there is nothing to upload.
        ForumImageSession imageSession = getImageSession();
        AttachInfo result = attachInfo;
        if (TextUtils.isEmpty(result.getUri())) {
            result = null;
        } else {
            File srcImage = new File(result.getUri());
            Context context = SdkManager.sharedManager().getApp();
            String uploadTempDirPath = getUploadTempDirPath(context);
            if (TextUtils.isEmpty(uploadTempDirPath)) {
                result = null;
            } else {
                File scaled = new File(uploadTempDirPath + File.separator + srcImage.getName());
                if (!scaled.exists()) {
                    try {
                        scaled.createNewFile();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                        throw e;
                    }
                }
                try {
                    Utils.scaleImage(context, result.getUri(), scaled.getAbsolutePath());
                } catch (ScaleException e) {
                    if (!scaled.delete()) {
                        Logger.e(TAG, "delete file failed filepath:" + scaled.getAbsolutePath());
                    }
                    throw e;
                }
                ContentService_Upload impl = new ContentService_Upload();
                ContentServiceUploadEntity en = new ContentServiceUploadEntity();
                en.fileName = scaled.getName();
                en.file = scaled;
                en.session = imageSession.getSession();
                en.path = imageSession.getPath();
                en.isNeedFlashSend = false;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(scaled.toString(), options);

                JSONObject meta;
                try {
                    meta = new JSONObject();
                    meta.put(WIDTH, options.outWidth);
                    // The size is stored on attachInfo before the upload, so it stays set even if
                    // the method later returns null.
                    result.width = options.outWidth;
                    meta.put(HEIGHT, options.outHeight);
                    result.height = options.outHeight;
                    en.metaJson = meta;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    throw e;
                }

                try {
                    isUploadFinish = false;
                    impl.doUpload(context, en, this, null);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    if (!scaled.delete()) {
                        Logger.e(TAG, "delete file failed filepath:" + scaled.getAbsolutePath());
                    }
                    throw e;
                }

                synchronized (oWait) {
                    try {
                        Logger.d(TAG, "before wait in loop");
                        while (!isUploadFinish) {
                            oWait.wait(WAIT_DURATION);
                        }
                        Logger.d(TAG, "after wait in loop");
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                        throw e;
                    }
                }
                // The scaled copy is deleted whether the upload succeeded or failed.
                if (!scaled.delete()) {
                    Logger.e(TAG, "delete file failed filepath:" + scaled.getAbsolutePath());
                }
                if (!TextUtils.isEmpty(mFid)) {
                    result.setTempNewUri(mFid);
                } else {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Uploads the recording named by attachInfo's uri with its duration as metadata and deletes
     * that source file afterwards; returns attachInfo carrying the fid, or null.
     */
    public AttachInfo uploadRecord(AttachInfo attachInfo) throws Exception {
        ForumImageSession imageSession = getImageSession();
        AttachInfo result = attachInfo;
        if (TextUtils.isEmpty(result.getUri())) {
            result = null;
        } else {
            JSONObject extension = new JSONObject();
            // A JSONException only leaves the duration out; the upload still proceeds with the
            // empty object.
            try {
                extension.put("duration", result.duration);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            File srcRecord = new File(result.getUri());
            Context context = SdkManager.sharedManager().getApp();
            ContentService_Upload impl = new ContentService_Upload();
            ContentServiceUploadEntity en = new ContentServiceUploadEntity();
            en.fileName = srcRecord.getName();
            en.file = srcRecord;
            en.session = imageSession.getSession();
            en.path = imageSession.getPath();
            en.metaJson = extension;

            isUploadFinish = false;
            impl.doUpload(context, en, this, null);

            synchronized (oWait) {
                try {
                    Logger.d(TAG, "before wait in loop");
                    while (!isUploadFinish) {
                        oWait.wait(WAIT_DURATION);
                    }
                    Logger.d(TAG, "after wait in loop");
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (!srcRecord.delete()) {
                Logger.e(TAG, "delete file failed filepath:" + srcRecord.getAbsolutePath());
            }
            // An empty fid, set by onLoadFail, turns the result into null.
            if (!TextUtils.isEmpty(mFid)) {
                result.setTempNewUri(mFid);
            } else {
                result = null;
            }
        }
        return result;
    }
}

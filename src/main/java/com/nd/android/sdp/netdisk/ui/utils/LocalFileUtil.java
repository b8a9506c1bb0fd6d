/*
 * Builds the local paths where net disk files are stored and opens, checks and deletes those
 * files. The application context and user id are injected through ComponentHolder in the
 * constructor, and getBasePath caches its first result. Both getPath overloads prefix the file
 * name with the dentry id, so two entries with the same name get separate local files.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocalFileUtil {
    public static final String PATH_UNDERLINE = "_";
    /**
     * This evaluates to "/Download/", since the constant is the standard downloads folder name; it
     * is used as the per-user subfolder in the cache path.
     */
    public static final String PATH_SUFFIX_NETDISK = "/" + Environment.DIRECTORY_DOWNLOADS + "/";

    @Inject
    @Named("application_context")
    Context mContext;
    @Inject
    long mUid;

    private File mBasePath;

    public LocalFileUtil() {
        // Injection must happen before any other method, because getBasePath needs mContext and
        // mUid.
        ComponentHolder.INSTANCE.getComponent().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 外部存储可用时返回公共下载目录，否则返回缓存目录下的 mUid/Download/
     *
     * @return
     */
    public File getBasePath() throws IOException {
        // The directory is chosen once per instance; if the storage state changes later, the
        // cached path is kept.
        if (mBasePath == null) {
            String uidSuffix = mUid + PATH_SUFFIX_NETDISK;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mBasePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                mBasePath = new File(mContext.getCacheDir(), uidSuffix);
            }
            // If no directory was produced, an IOException with a localised message is thrown.
            if (mBasePath == null) {
                throw new IOException(mContext.getString(R.string.netdisk_file_system_unavailable));
            }
        }
        return mBasePath;
    }

    public File getPath(NetDiskDentry netDiskDentry) throws IOException {
        String fileName;
        // The name is kept whole unless the extension occurs in it past index 60. Example: with
        // the extension found at index 70, the file becomes dentryId + "_" + the first 60 chars of
        // the name + the extension.
        if (netDiskDentry == null || TextUtils.isEmpty(netDiskDentry.getName()) || TextUtils.isEmpty(netDiskDentry.getExt())
                || netDiskDentry.getName().lastIndexOf(netDiskDentry.getExt()) <= 60) {
            // With a null entry the file name is just "_" inside the base directory.
            fileName = (netDiskDentry == null ? "_" : netDiskDentry.getDentryId().toString() + "_" + netDiskDentry.getName());
            return new File(getBasePath(), fileName);
        } else {
            return new File(getBasePath(), netDiskDentry.getDentryId().toString()+"_" + (netDiskDentry.getName().substring(0, 60)
                    + netDiskDentry.getExt()));
        }
    }

    /**
     * The same naming rule as above, but the base name comes from fileName and the prefix in the
     * short case comes from the dentryId argument.
     */
    public File getPath(String dentryId, String fileName, NetDiskDentry netDiskDentry) throws IOException {
        if (netDiskDentry == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(netDiskDentry.getExt())
                || fileName.lastIndexOf(netDiskDentry.getExt()) <= 60) {
            return new File(getBasePath(), dentryId + PATH_UNDERLINE + fileName);
        } else {
            return new File(getBasePath(), netDiskDentry.getDentryId().toString()+"_" + (fileName.substring(0, 60)
                    + netDiskDentry.getExt()));
        }
    }

    /**
     * 打开本地文件
     *
     * @param netDiskDentry
     */
    public void openFile(NetDiskDentry netDiskDentry) {
        // A null entry is ignored. ActivityNotFoundException means no app can open the file and
        // shows a toast; other errors are only printed.
        if (netDiskDentry != null) {
            try {
                File file = getPath(netDiskDentry);
                FileUtil.openFile(mContext, file);
            } catch (ActivityNotFoundException e) {
                NDToastManager.showToast(mContext, R.string.netdisk_can_not_open_file, Toast.LENGTH_LONG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFile(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl))
            deleteOneFile(fileUrl);
    }

    /**
     * A missing file is skipped; the result of delete is not checked, and only SecurityException
     * is caught and logged.
     */
    public static final void deleteOneFile(String fileUrl) {
        try {
            File localFile = new File(fileUrl);
            if (localFile.exists()) {
                localFile.delete();
            }
        } catch (SecurityException e) {
            Log.e("LocalFileUtil", "deleteOneFile Exception-->", e);
        }
    }

    /**
     * This takes the text from the last dot, after dropping any query string and cutting at '%' or
     * '/', then lowercases it. Example: "a/b.JPG?x=1" gives ".jpg"; a path with no dot gives null.
     */
    private String fileExt(String fileUrl) {
        if (fileUrl.indexOf("?") > -1) {
            fileUrl = fileUrl.substring(0, fileUrl.indexOf("?"));
        }
        if (fileUrl.lastIndexOf(".") == -1) {
            return null;
        }
        String fileExt = fileUrl.substring(fileUrl.lastIndexOf("."));
        if (fileExt.indexOf("%") > -1) {
            fileExt = fileExt.substring(0, fileExt.indexOf("%"));
        }
        if (fileExt.indexOf("/") > -1) {
            fileExt = fileExt.substring(0, fileExt.indexOf("/"));
        }
        return fileExt.toLowerCase();
    }

    /**
     * 判断文件是否存在
     * @param filePath
     * @return
     */
    public static boolean isFileExists(String filePath){
        // Null or empty paths count as not existing, so no File is built for them.
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        boolean flag = false;
        File file = new File(filePath);
        if(file.exists()){
            flag = true;
        }
        return flag;
    }
}

/*
 * Builds and creates per-user storage folders for emotion packages under the app's internal files
 * directory. Every path getter goes through getEmotionDir. That method picks files/emotion/<uid>
 * or files/emotion/<environment>/<uid>, creates it, and places a .nomedia file in it. The download
 * and installed folders, and one folder per package id, sit below that root. The environment
 * segment appears only after getEnvironment2 has filled the field, so the call order changes which
 * root the other getters return.
 */
package com.nd.module_emotionmall.sdk.helper;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;

/**
 * @desc 本地缓存路径管理
 */
public final class LocalPathManager {
    private static final String ROOT_FOLDER = "emotion";
    private static final String DOWNLOAD_FOLDER = "download";
    private static final String INSTALLED_FOLDER = "installed";
    private static final String FILE_NOMEDIA = ".nomedia";

    /**
     * Lazily created single instance, shared by every caller of getInstance.
     */
    private static volatile LocalPathManager instance = null;
    /**
     * cmp环境名称
     */
    private String environment;

    private LocalPathManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LocalPathManager getInstance() {
        if (instance == null) {
            instance = new LocalPathManager();
        }
        return instance;
    }

    /**
     * Creates the folder and any missing parents when absent; null or empty paths are ignored, and
     * the result of mkdirs is not checked.
     */
    private static void ensureDirectory(String downUrl) {
        if (!TextUtils.isEmpty(downUrl)) {
            File file = new File(downUrl);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * 获取表情包安装路径
     *
     * @return installedPath
     */
    private String getInstalledDir() {
        String installedPath = getEmotionDir() + File.separator + INSTALLED_FOLDER;
        ensureDirectory(installedPath);
        return installedPath;
    }

    /**
     * 获取表情包根目录
     *
     * @return FolderName
     */
    private final String getEmotionDir() {
        // For example, with uid 123 and no environment the root is <filesDir>/emotion/123; with
        // environment X it becomes <filesDir>/emotion/X/123.
        String rootFolderName;
        if (TextUtils.isEmpty(environment)) {
            rootFolderName = AppContextUtils.getContext().getFilesDir().getAbsolutePath() + File.separator +
                    ROOT_FOLDER + File.separator + CurrentUserUtils.getCurrentUid();
        } else {
            rootFolderName = AppContextUtils.getContext().getFilesDir().getAbsolutePath() + File.separator +
                    ROOT_FOLDER + File.separator + environment + File.separator + CurrentUserUtils.getCurrentUid();
        }

        ensureDirectory(rootFolderName);
        // Marks the root with .nomedia so media scanners skip its images; a failure to create the
        // file is only logged.
        File noMediaFile = new File(rootFolderName + "/" + FILE_NOMEDIA);
        if (!noMediaFile.exists() || noMediaFile.isDirectory()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                Log.e("LocalPathUtil", "getEmotionFolder: ", e);
            }
        }
        return rootFolderName;
    }

    /**
     * 根据表情包ID获取表情包安装路径
     *
     * @param pkgId 表情包ID
     * @return 安装路径
     */
    public String getInstalledFile(String pkgId) {
        // Returns null instead of a path for an empty id, so callers must handle null.
        if (TextUtils.isEmpty(pkgId)) {
            return null;
        }
        // Each package gets its own folder under installed, created on demand.
        String installedFolderName = getInstalledDir() + File.separator + pkgId;
        ensureDirectory(installedFolderName);
        return installedFolderName;
    }

    public String getEnvironment2() {
        try {
            // Reads the environment name from the config manager once and caches it in the field
            // that getEmotionDir uses. A failure is logged and leaves the field as it was,
            // possibly null.
            if (TextUtils.isEmpty(environment)) {
                environment = AppFactory.instance().getConfigManager().getEnvironment().name();
            }
        } catch (Exception e) {
            Log.i("LocalPathUtil", "getEnv Exception", e);
        }
        return environment;
    }

    /**
     * 获取下载路径
     *
     * @return downFolderName
     */
    public String getDownloadDir() {
        // After this call the returned <root>/download path exists as a folder, unless mkdirs
        // failed.
        String downFolderName = getEmotionDir() + File.separator + DOWNLOAD_FOLDER;
        ensureDirectory(downFolderName);
        return downFolderName;
    }

}

/*
 * Starts an attachment download through the shared DownloadManager and sets how the saved file is
 * opened afterwards. A caller builds an instance with the target file name, then calls
 * startDownLoad with a context, the URL and a listener. OpnAction is handed to the download
 * options as a class, as the action that opens the finished file with the viewer intent from
 * ActFileHelp.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 下载附件的管理器
 *
 */
public class ActAttachDownloadManager {
    private DownloadOptions mOptions;
    private final String mFileName;
    private Context mContext;

    public ActAttachDownloadManager(String fileName) {
        this.mFileName = fileName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An empty URL or an empty file name stops here: the listener gets onCancel with the
     * load-error text, and no download starts.
     */
    public void startDownLoad(Context pContext, String url, DownloadObserver.OnDownloadLisener lisener) {
        if (TextUtils.isEmpty(url)) {
            lisener.onCancel(pContext.getString(R.string.act_load_exception));
            return;
        }
        if (TextUtils.isEmpty(mFileName)) {
            lisener.onCancel(pContext.getString(R.string.act_load_exception));
            return;
        }
        this.mContext = pContext;
        // Each call replaces the stored context and options. The file goes under the app's root SD
        // card directory, and no notification bar is shown.
        this.mOptions = new DownloadOptionsBuilder()
                .fileName(mFileName)
                .parentDirPath(AppFactory.instance().getAppRootSdCardDir(this.mContext))
                .openAction(OpnAction.class)
                .needNotificationBar(false)
                .build();
        DownloadManager.INSTANCE.start(pContext, url, this.mOptions);
    }

    /**
     * 下载成功后打开文件的方式
     */
    public static class OpnAction implements OpenAction {
        public OpnAction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void open(Context pContext, String filePath) {
            Intent intent = ActFileHelp.openFile(pContext, filePath);
            pContext.startActivity(intent);
        }
    }
}

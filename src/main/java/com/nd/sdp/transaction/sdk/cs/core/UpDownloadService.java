/*
 * Runs as a started, unbound background service that keeps upload and download tasks in a shared
 * map and reports their state through local broadcasts. Start intents and network changes go to
 * CsServiceHelper together with the task map, this service as both upload and download listener,
 * and the handler. Transfer callbacks find the task bean by local path, update its progress or
 * status, and pass it with the handler to CsServiceHelper.sendBroadCast. SendHandler runs on its
 * own background HandlerThread and sends each Intent carried under message code 100 through
 * LocalBroadcastManager. onCreate must run before anything else, since it builds the thread,
 * handler and broadcast manager that the other methods use.
 */
package com.nd.sdp.transaction.sdk.cs.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.cs.bean.TransferBean;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：  上传下载服务
 */
public class UpDownloadService extends Service implements NetWorkMonitor.INetWorkStatusChangeListener, IUploadProcessListener,
        IDownLoadProcessListener {

    public static final String TAG = "UpDownloadService";

    /**
     * Shared by start commands, network callbacks and transfer callbacks; the synchronized wrapper
     * makes each single map call atomic, and onDestroy empties it.
     */
    private final Map<String, TransferBean> mTaskMap = Collections.synchronizedMap(new HashMap<String, TransferBean>());
    private HandlerThread mThread;
    private Handler mHandler;
    private LocalBroadcastManager localBroadcastManager;


    public UpDownloadService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound, so it is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // CsServiceHelper is initialised with this service before any intent or callback can reach
        // it.
        CsServiceHelper.init(this);
        NetWorkMonitor.instance().registerNetWorkStatusChangeInform(this);
        // A background-priority thread whose looper backs SendHandler, so broadcasts are sent off
        // the main thread.
        mThread = new HandlerThread("send thread", Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
        mHandler = new SendHandler(mThread.getLooper());
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        NetWorkMonitor.instance().registerNetWorkStatusChangeInform(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(this);
        if (mTaskMap != null) {
            mTaskMap.clear();
        }
        if (mHandler != null) {
            // Drops broadcasts still queued under code 100 so none goes out after teardown; the
            // thread's looper is then quit and both references are cleared.
            mHandler.removeMessages(100);
            mHandler = null;
        }
        if (mThread != null) {
            mThread.quit();
            mThread = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may pass a null intent when it restarts the service, so only real intents are
        // dispatched.
        if (intent != null) {
            CsServiceHelper.dealWithOrder(intent, mTaskMap, this, this,
                    mHandler);
        }

        // Keeps the base Service restart mode.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 网络监听回调
     *
     * @param isConnected
     */
    @Override
    public void onNetWorkChange(boolean isConnected) {
        // Any exception from the helpers is caught and logged, so a network change never crashes
        // the service.
        try {
            // Connected with type 1 goes to dealWifi and type 0 to dealMobile; a disconnect or any
            // other type falls through to dealNetworkUnused.
            if (isConnected && 1 == NetWorkMonitor.instance().getCurrentType()) {
                //wifi网络
                CsServiceHelper.dealWifi(mTaskMap, this, this,
                        mHandler);
            } else if (isConnected && NetWorkMonitor.instance().getCurrentType() == 0) {
                //手机网络
                CsServiceHelper.dealMobile(mTaskMap, this, this,
                        mHandler);
            } else {
                //网络不可用
                CsServiceHelper.dealNetworkUnused(mTaskMap, mHandler);
            }
        } catch (Exception e) {
            Log.e(TAG, "onNetWorkChange: " + e);
        }


    }

    /**
     * 下载文件成功回调
     *
     * @param localPath
     */
    @Override
    public void onNotifySuccess(String localPath, File file) {
        Log.e(TAG, "onNotifySuccess 下载成功回调 111");
        TransferBean bean = CsServiceHelper.getBeanByTaskId(localPath, mTaskMap);
        if (bean != null) {
            // Statuses 3, 4 and 5 are left unchanged; any other status becomes 8, and the bean is
            // broadcast in every case.
            if (bean.getStatus() != 3 && bean.getStatus() != 4 &&
                    bean.getStatus() != 5) {
                bean.setStatus(8);
            }
            Log.e(TAG, "onNotifySuccess 下载成功回调 112");
            CsServiceHelper.sendBroadCast(bean, mHandler);
        }

    }

    @Override
    public void onNotifyProgress(String localPath, long currSize, long totalSize, float speed) {
        Log.e(TAG, "onNotifyProgress: 111");
        TransferBean bean = CsServiceHelper.getBeanByTaskId(localPath, mTaskMap);
        if (bean == null) {
            return;
        }
        long currTime = System.currentTimeMillis();
        // Progress is throttled per task: it is sent only when at least getProgressDelay
        // milliseconds have passed since the last send, or when the transfer is complete, so the
        // final value always goes out.
        if ((currTime - bean.getLastSendProgressTimeMill()) >= bean.getProgressDelay() || currSize == totalSize) {
            // The percentage is truncated to an int, e.g. 700 of 1024 bytes gives 68.359...,
            // stored as 68.
            bean.setProgress((int) (currSize * 1.0 / totalSize * 100.0));
            bean.setStatus(1);
            bean.setLastSendProgressTimeMill(currTime);
            Log.e(TAG, "onNotifyProgress: 112");
            CsServiceHelper.sendBroadCast(bean, mHandler);
        }
    }


    /**
     * 上传文件成功回调
     *
     * @param dentry
     */
    @Override
    public void onNotifySuccess(String localPath, Dentry dentry) {
        Log.d(TAG, "onNotifySuccess 上传成功回调 111");
        TransferBean bean = CsServiceHelper.getBeanByTaskId(localPath, mTaskMap);
        if (bean != null) {
            if (bean.getStatus() != 3 && bean.getStatus() != 4 &&
                    bean.getStatus() != 5) {
                bean.setStatus(8);
                // Only upload tasks leave the map on success; a download bean stays in the map
                // after finishing.
                if (bean.isUpload()) {
                    CsServiceHelper.removeTask(bean.getTaskId(), mTaskMap);
                }
            }
            Log.e(TAG, "onNotifySuccess 上传成功回调 112");
            CsServiceHelper.sendBroadCast(bean, mHandler);
        }
    }

    @Override
    public void onNotifyFail(String localPath, Exception e) {
        Log.e(TAG, "onNotifyFail 111");
        TransferBean bean = CsServiceHelper.getBeanByTaskId(localPath, mTaskMap);
        if (bean != null) {
            // A failing task with status 5 is removed from the map instead of being marked failed
            // (3); either way the bean is still broadcast.
            if (bean.getStatus() == 5) {
                CsServiceHelper.removeTask(bean.getTaskId(), mTaskMap);
            } else {
                bean.setStatus(3);
            }
            Log.e(TAG, "onNotifyFail 112");
            CsServiceHelper.sendBroadCast(bean, mHandler);
        }
    }

    /**
     * 消息处理
     */
    private final class SendHandler extends Handler {
        public SendHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Only Intent payloads under code 100 are broadcast; any other message is ignored.
            if (msg.what == 100 && null != msg.obj && msg.obj instanceof Intent) {
                Intent intent = (Intent) msg.obj;
                localBroadcastManager.sendBroadcast(intent);
            }
        }
    }
}

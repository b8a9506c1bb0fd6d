/*
 * Downloads one net-disk entry by passing its id, rev and local path to
 * NetDiskDaoManager.downloadFile on a new thread, with this object as the listener. The manager
 * then drives it through the progress, success and failure callbacks. start resets state and
 * subscribes. The task id is stored once downloadFile returns, and pause and stop reach the
 * manager only after that id exists. Progress reports to the listener are thinned to roughly one
 * per 2.5% of the total.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.transmitter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadTransmitter extends AbstractTransmitter implements IDownLoadProcessListener {

    /**
     * Volatile because it is written on the worker thread that calls downloadFile and read by
     * pause and stop.
     */
    protected volatile String taskId;
    private long lastProgress = 0;
    private Subscriber<String> subscriber;

    /***
     * 异步下载文件
     */
    Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
        // Built once per transmitter and cold: each start reruns this block on a new thread and
        // delivers its results on the Android main thread.
        @Override
        public void call(Subscriber<? super String> subscriber) {
            try {
                long dentryId = dentry.getId();
                String rev = dentry.getRev();
                String defaultSuffix = dentry.getLocalPath();
                // Blocks the worker thread until the manager returns an id; until then taskId is
                // null from reset, so pause or stop in that window return false.
                taskId = NetDiskDaoManager.downloadFile(dentryId,rev,defaultSuffix,targetPath, DownloadTransmitter.this);
                subscriber.onNext(taskId);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }

        }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());

    public DownloadTransmitter(TransmitDentry dentry, String targetPath) {
        super(dentry, targetPath);
    }


    @Override
    public boolean start() {
        reset();
        // A fresh subscriber is needed for each start, since one unsubscribed by pause or stop
        // stays unsubscribed.
        subscriber = createTaskSubscriber();
        addSubscription(subscriber);
        observable.subscribe(subscriber);
        return true;
    }

    /**
     * 暂停
     */
    @Override
    public boolean pause() {
        boolean result = false;
        // With no task id yet, this returns false without touching the manager or the status.
        if(!TextUtils.isEmpty(taskId)) {
            result = NetDiskDaoManager.pauseTask(taskId);
            Log.i("DownloadTransmitter", "pause :: taskId-->" + taskId + " , paused-->" + result);
            if (result) {
                unsubscribeAll();
                // 0: running, 1: paused
                if (dentry.getStatus() == 0) {
                    updateStatus(1);
                }

            }
        }
        return result;
    }

    /**
     * 停止
     */
    @Override
    public boolean stop() {
        boolean result = false;
        if(!TextUtils.isEmpty(taskId)) {
            result = NetDiskDaoManager.stopTask(taskId);
            Log.i("DownloadTransmitter", "stop :: taskId-->" + taskId + " , stopped-->" + result);
            if (result) {
                unsubscribeAll();
                // Cleared so that later pause or stop calls return false without asking the
                // manager again.
                taskId = null;
                // 0: running, 3: failed
                if (dentry.getStatus() == 0) {
                    updateStatus(3);
                }
            }
        }
        return result;
    }

    @Override
    public int getTransmitType() {
        return 0;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void reset() {
        super.reset();
        // Zeroing lastProgress restarts the 2.5% throttle, so the first callback after a new start
        // can be reported.
        lastProgress = 0;
        taskId = null;
    }

    @Override
    public void onNotifySuccess(String taskId, File resultObj) {
        this.taskId = taskId;
        Log.i("DownloadTransmitter", "onNotifySuccess :: taskId-->" + taskId + " , name-->" + ((resultObj == null) ? "null" : resultObj.getAbsolutePath()));
        // 2: success
        updateStatus(2);
    }

    @Override
    public void onNotifyProgress(String taskId, long progress, long total, float speed) {
        this.taskId = taskId;
        Log.i("DownloadTransmitter", "onNotifyProgress :: taskId-->" + taskId + " , progress-->" + progress + " , total-->" + total + " , speed-->" + speed);
        //2.5%更新一次
        if(progress - lastProgress >= total / 40){
            lastProgress = progress;
            updateProgress(progress, total, speed);
        }
    }

    @Override
    public void onNotifyFail(String taskId, Exception e) {
        Log.e("DownloadTransmitter", "onNotifyFail", e);
        // A pause that arrives as a TaskPauseException marks the dentry paused, yet the listener
        // still gets onFailed for it because e is non-null.
        if (e instanceof TaskPauseException) {
            updateStatus(1);
        } else {
            updateStatus(3);
        }
        if (e != null && listener != null) {
            listener.onFailed(getTransmitType(), dentry,e);
        }
    }

}

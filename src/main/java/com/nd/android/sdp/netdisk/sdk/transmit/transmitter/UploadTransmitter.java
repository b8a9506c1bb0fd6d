/*
 * Uploads one local file. On a new thread it takes the file name from the local path and, unless
 * the dentry is marked original, compresses the file into a temporary copy. On the main thread it
 * then passes the chosen path and name to NetDiskDaoManager.uploadFile and keeps the returned task
 * id, while the manager reports progress, success or failure back to this object. On success the
 * uploaded entry is looked up through FileRxApi, and its id is copied into the transmit dentry
 * before the dentry is marked successful and the listener is told. The temporary copy is deleted
 * on both success and failure.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.transmitter;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.api2.FileRxApi;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.task.TransmitTask;
import com.nd.android.sdp.netdisk.ui.utils.BitmapUtils;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadTransmitter extends AbstractTransmitter implements IUploadProcessListener {

    protected volatile String taskId;
    /**
     * Set only when a compressed copy is made; deleteLocalFile removes the file named here.
     */
    private String compressedPath;
    private Subscriber<Pair<String, String>> subscriber;
    /***
     * 异步上传文件
     */
    Observable<Pair<String, String>> observable = Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
        // Built once and cold, so each start reruns this block on a new thread. It only prepares a
        // pair of upload path and file name; the upload itself begins in the subscriber's onNext
        // on the main thread.
        @Override
        public void call(Subscriber<? super Pair<String, String>> subscriber) {
            try {
                String path = dentry.getLocalPath();
                // The name is the last segment after '/': "/sdcard/DCIM/a.jpg" splits into "",
                // "sdcard", "DCIM", "a.jpg" and gives "a.jpg".
                String[] pathContents = path.split("/");
                String name = pathContents[pathContents.length - 1];
                boolean isImage = dentry.isOriginal();
                // Compression runs only when isOriginal() is false, so the isImage flag passed in
                // here is always false.
                if( !isImage){
                    compressedPath = BitmapUtils.compressImageByPixel(AppFactory.instance().getApplicationContext(), path,isImage);
                }
                // Falls back to the original path when no compression ran or it produced an empty
                // path.
                String key = !TextUtils.isEmpty(compressedPath) ? compressedPath : path;
                subscriber.onNext(new Pair<String, String>(key, name));
            } catch (Exception e) {
                Log.w("UploadTransmitter", "UploadTask error", e);
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }

        }
    })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());



    public UploadTransmitter(TransmitDentry dentry, String targetPath) {
        super(dentry, targetPath);
    }

    /**
     * 删除上传列表的本地临时文件
     */
    private void deleteLocalFile() {
        LocalFileUtil.deleteFile(compressedPath);
    }

    @Override
    public boolean start() {
        reset();
        subscriber = createUploadSubscriber();
        addSubscription(subscriber);
        observable.subscribe(subscriber);
        return true;
    }

    @Override
    public boolean pause() {
        // Unsubscribing first keeps a pair that has not yet been delivered from reaching onNext,
        // so a start that is still preparing its file does not go on to call uploadFile.
        unsubscribeAll();
        boolean result = NetDiskDaoManager.pauseTask(taskId);
        Log.i("UploadTransmitter", "pause :: taskId-->" + taskId + " , result-->" + result);
        // 0: running, 1: paused
        if (dentry.getStatus() == 0) {
            updateStatus(1);
        }
        return result;
    }

    @Override
    public boolean stop() {
        unsubscribeAll();
        boolean result = NetDiskDaoManager.stopTask(taskId);
        Log.i("UploadTransmitter", "stop :: taskId-->" + taskId + " , result-->" + result);
        // Cleared whatever stopTask returned, so the stopped task's id is not kept.
        taskId = null;
        // 0: running, 3: failed
        if (dentry.getStatus() == 0) {
            updateStatus(3);
        }
        return result;
    }

    @Override
    public int getTransmitType() {
        return 1;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void reset() {
        super.reset();
        // Only the task id is cleared here, on top of the base progress and speed; compressedPath
        // keeps its value.
        taskId = null;
    }

    Subscriber<Pair<String, String>> createUploadSubscriber() {
        return new Subscriber<Pair<String, String>>() {


            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.w("UploadTransmitter", "createUploadTransmitSubscriber error", e);
                // The listener is read before updateStatus, so the listener present when the error
                // arrived gets onFailed even if the status callback replaces it through
                // setListener.
                TransmitTask.TransmitListener localListener = listener;
                updateStatus(3);
                if (localListener != null) {
                    localListener.onFailed(getTransmitType(), dentry, e);
                }
            }

            @Override
            public void onNext(Pair<String, String> info) {
                if (info != null) {
                    String path = info.first;
                    String name = info.second;
                    // Runs on the main thread. The id kept here is later overwritten by the id
                    // that each manager callback carries.
                    taskId = NetDiskDaoManager.uploadFile(path, name, targetPath, UploadTransmitter.this);
                }
            }
        };
    }

    @Override
    public void onNotifySuccess(String taskId, Dentry resultObj) {
        this.taskId = taskId;
        deleteLocalFile();
        Log.i("UploadTransmitter", "onNotifySuccess :: taskId-->" + taskId + " , name-->" + ((resultObj == null) ? "null" : resultObj.getName()));
        // A missing result or an empty dentry id marks the upload failed without calling onFailed.
        if (resultObj != null && !TextUtils.isEmpty(resultObj.getDentryId().toString())) {
            // The variable named iNode holds the result's dentry id as a string, and that is the
            // first argument passed to getDentryObservable.
            String iNode = resultObj.getDentryId().toString();
            long parentId = dentry.getParentId();
            String newName = resultObj.getName();
            // md5 falls back to an empty string when the result has no INode.
            String md5 = resultObj.getINode() != null ? resultObj.getINode().getMd5() : "";
            Subscriber<NetDiskDentry> subscriber = new Subscriber<NetDiskDentry>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    updateStatus(3);
                    if (listener != null) {
                        listener.onFailed(getTransmitType(), dentry,e);
                    }
                }

                @Override
                public void onNext(NetDiskDentry dentry) {
                    // With no listener attached the upload is still marked successful when the
                    // server returned a dentry.
                    if (dentry != null) {
                        TransmitTask.TransmitListener localListener = listener;
                        // The server's dentry id is copied before updateStatus(2), so the status
                        // listener already sees it.
                        UploadTransmitter.this.dentry.setDentryId(dentry.getDentryId());
                        // 2: success
                        updateStatus(2);
                        if (localListener != null) {
                            localListener.onSuccess(getTransmitType(), UploadTransmitter.this.dentry, dentry);
                        }
                    } else {
                        // A null entry from the lookup marks the upload failed silently, with no
                        // onFailed call.
                        updateStatus(3);
                    }
                }
            };
            // No schedulers are set here, so this subscriber runs on whatever thread
            // getDentryObservable emits on.
            FileRxApi.getDentryObservable(iNode, parentId, newName, md5)
                    .subscribe(subscriber);
        } else {
            updateStatus(3);
        }
    }

    @Override
    public void onNotifyProgress(String taskId, long progress, long total, float speed) {
        this.taskId = taskId;
        Log.i("UploadTransmitter", "onNotifyProgress :: taskId-->" + taskId + " , progress-->" + progress + " , total-->" + total + " , speed-->" + speed);
        // Every callback is forwarded, with no throttling as on the download side.
        updateProgress(progress, total, speed);
    }

    @Override
    public void onNotifyFail(String taskId, Exception e) {
        Log.w("UploadTransmitter", "onNotifyFail", e);
        deleteLocalFile();
        // Every failure is marked failed here, with no separate paused case as on the download
        // side.
        updateStatus(3);
        if (e != null && listener != null) {
            listener.onFailed(getTransmitType(), dentry,e);
        }
    }

}

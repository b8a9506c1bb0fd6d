/*
 * Holds the shared state of one transfer: a TransmitDentry whose status, progress and speed get
 * rewritten, a target path, one listener and a lazily built CompositeSubscription. Subclasses
 * report back through updateStatus and updateProgress, which write the dentry first and then call
 * the listener with getTransmitType(). Subscriptions added during a transfer are dropped together
 * by unsubscribeAll, and the next addSubscription then starts a fresh composite.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.transmitter;

import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.task.TransmitTask;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public abstract class AbstractTransmitter implements TransmitTask {

    protected TransmitDentry dentry;
    protected String targetPath;
    protected TransmitTask.TransmitListener listener;
    protected CompositeSubscription subscriptions;

    public AbstractTransmitter(TransmitDentry dentry, String targetPath) {
        this.dentry = dentry;
        this.targetPath = targetPath;
    }

    /**
     * 更新状态
     *
     * @param newStatus 新状态
     */
    protected void updateStatus(int newStatus) {
        // With a null dentry nothing is written and no status event reaches the listener.
        if (dentry != null) {
            int oldStatus = dentry.getStatus();
            dentry.setStatus(newStatus);
            if(listener!=null){
                listener.onStatusChanged(getTransmitType(), dentry,  oldStatus, newStatus);
            }
        }
    }

    /**
     * 更新进度
     *
     * @param current 当前进度
     * @param total   总大小
     * @param speed   速率
     */
    public void updateProgress(long current, long total, float speed) {
        if (dentry != null) {
            dentry.setProgress(current);
            dentry.setSpeed(speed);
        }
        // Unlike updateStatus, the listener is called even when dentry is null, and it receives
        // that null dentry.
        if (listener != null) {
            listener.onProgress(getTransmitType(), dentry, current, total);
        }
    }

    /**
     * 设置传输任务监听器
     *
     * @param listener 传输任务监听器
     */
    @Override
    public void setListener(TransmitTask.TransmitListener listener) {
        this.listener = listener;
    }

    public void addSubscription(Subscriber sp) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(sp);
    }

    @Override
    public TransmitDentry getDentry() {
        return dentry;
    }

    public void reset() {
        if (dentry != null) {
            dentry.setProgress(0);
            dentry.setSpeed(0);

        }
    }

    public void unsubscribeAll() {
        if (subscriptions != null) {
            if (!subscriptions.isUnsubscribed()) {
                subscriptions.unsubscribe();
            }
            // Nulled because a composite that is already unsubscribed also unsubscribes anything
            // added to it later, so addSubscription must build a new one for the next start.
            subscriptions = null;
        }
    }
    /**
     * Shared error path for a start: the dentry is marked failed before onFailed runs, so the
     * listener already sees the new status; the emitted task id is ignored because subclasses
     * store taskId themselves.
     */
    Subscriber<String> createTaskSubscriber() {
        return new Subscriber<String>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 3: failed
                updateStatus(3);
                if (listener != null) {
                    listener.onFailed(getTransmitType(), dentry,e);
                }
            }

            @Override
            public void onNext(String taskId) {

            }
        };
    }
}

/*
 * Provides the task operations shared by every task the user sees, on top of TDLBaseTask's fields:
 * downloading an attachment, reporting progress, refusing, editing info and accepting. Building
 * from a stored BaseTask wraps its file beans as TDLFile objects, using TDLImageFile for images.
 * The network-bound methods follow the same order as in TDLMyCreateTask. Each checks connectivity,
 * calls the HTTP operator with the sequence ID, updates this object, saves it through the DB
 * operator, publishes a TDLTaskChanged and then emits this instance.
 */
package com.nd.sdp.android.todosdk.data;

import android.content.Context;

import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.android.todosdk.dao.utils.NetWorkUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskAction;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todosdk.params.ModifyTaskParams;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todosdk.taskData.TDLPublishManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 任务基类, 对外暴露方法
 */

public class TDLTask extends TDLBaseTask {

    public TDLTask() {
        super();
    }

    /**
     * Attachments are always replaced with a new list, which is empty when the bean has no files,
     * so getAttachments() holds only these wrapper objects.
     */
    public TDLTask(BaseTask baseTask) {
        super(baseTask);
        List<TDLFile> tdlFiles = new ArrayList<>();
        if (baseTask.getAttachFiles() != null && baseTask.getAttachFiles().size() > 0) {
            for (BaseFile baseFile : baseTask.getAttachFiles()) {
                TDLFile tdlFile;
                // File types are compared by numeric value: the image type gets a TDLImageFile,
                // and every other type becomes a plain TDLFile.
                if (baseFile.getFileType() == TDLFileType.Image.getValue()) {
                    tdlFile = new TDLImageFile(baseFile);
                } else {
                    tdlFile = new TDLFile(baseFile);
                }
                tdlFiles.add(tdlFile);
            }
        }
        this.setAttachments(tdlFiles);
    }

    /**
     * Every network check and file transfer in these classes uses the context held by
     * TDLDaoFactory.INSTANCE.
     */
    protected Context getContext() {
        return TDLDaoFactory.INSTANCE.getContext();
    }

    /**
     * Passes through every progress event from the file's download. Only an event reporting
     * exactly 100 updates the attachment's local path, saves the task and publishes ModifyFile.
     * Example: for events 30, 70 and 100 all three are emitted, but only the third writes to the
     * database.
     */
    public Observable<TDLFileProgress> getDownloadFileObservable(final TDLFile tdlFile) {
        return tdlFile.getDownloadObservable(getContext(), this)
                .flatMap(new Func1<TDLFileProgress, Observable<TDLFileProgress>>() {
                    @Override
                    public Observable<TDLFileProgress> call(TDLFileProgress tdlFileProgress) {
                        if (tdlFileProgress.getProgress() == 100) {
                            TDLTask.this.restLocalPath(tdlFileProgress.getFile());
                            TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLTask.this.toBaseTask());
                            TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLTask.this, TDLTaskAction.ModifyFile));
                        }
                        return Observable.just(tdlFileProgress);
                    }
                });
    }

    /**
     * 下载完成后, 修改文件路径
     */
    private void restLocalPath(TDLFile completeDownloadFile) {
        // Each attachment whose dentry ID equals the downloaded file's, ignoring case, gets the
        // new local path. getDentryID() is called on every attachment, so none may return null,
        // and the edited list is then set back.
        List<TDLFile> originFiles = getAttachments();
        for (TDLFile itemTdlFile: originFiles) {
            if (itemTdlFile.getDentryID().equalsIgnoreCase(completeDownloadFile.getDentryID())) {
                itemTdlFile.setLocalFilePath(completeDownloadFile.getLocalFilePath());
            }
        }
        setAttachments(originFiles);
    }

    /**
     * Two tasks match when their sequence IDs are equal by equals() and their owner UIDs by ==.
     * Because the parameter is a TDLTask, this method is an overload separate from equals(Object).
     */
    public boolean equals(TDLTask tdlTask) {
        return getSeqID().equals(tdlTask.getSeqID()) && getOwnerUID() == tdlTask.getOwnerUID();
    }

    /**
     * Sends the progress as given; the returned TaskInfo replaces local fields, then the task is
     * saved and ModifyProgress is published.
     */
    public Observable<TDLTask> getModifyTaskProgressObservable(final double progress) {
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                try {
                    if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    final TaskInfo taskInfo = TDLDaoFactory.INSTANCE.getHttpOperator().modifyTaskProgress(getSeqID(),
                            progress);

                    TDLTask.this.copyFrom(taskInfo);
                    TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLTask.this, TDLTaskAction.ModifyProgress));
                    subscriber.onNext(TDLTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<TDLTask> getRefuseObservable() {
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                try {
                    if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    // The server's reply is not used; myStatus is set to Refused locally before
                    // the task is saved and Refuse is published.
                    TDLDaoFactory.INSTANCE.getHttpOperator().refuseTask(getSeqID());
                    TDLTask.this.setMyStatus(TDLMyTaskStatus.Refused.getValue());

                    TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLTask.this, TDLTaskAction.Refuse));

                    subscriber.onNext(TDLTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<TDLTask> getModifyInfoObservable(final ModifyTaskParams modifyTaskParams) {
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                try {
                    if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    // Sends modifyTaskParams.getArguments() as the change set, so modifyTaskParams
                    // must be non-null. The returned task becomes the local state before
                    // ModifyInfo is published.
                    TaskInfo taskInfo = TDLDaoFactory.INSTANCE.getHttpOperator().modifyTaskInfo(getSeqID(), modifyTaskParams.getArguments());
                    TDLTask.this.copyFrom(taskInfo);
                    TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLTask.this, TDLTaskAction.ModifyInfo));

                    subscriber.onNext(TDLTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<TDLTask> getAcceptObservable() {
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                try {
                    if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    // Unlike refusing, accepting takes the new local state from the TaskInfo the
                    // server returns, then saves it and publishes Accept.
                    TaskInfo taskInfo = TDLDaoFactory.INSTANCE.getHttpOperator().acceptTask(getSeqID());
                    TDLTask.this.copyFrom(taskInfo);

                    TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLTask.this, TDLTaskAction.Accept));

                    subscriber.onNext(TDLTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}

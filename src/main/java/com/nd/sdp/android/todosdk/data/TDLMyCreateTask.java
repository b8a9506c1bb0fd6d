/*
 * Runs the server-side operations on a task the current user created: changing attachments,
 * reporting completion, adding or removing receivers, deleting it and marking it read. Each method
 * returns an Observable that does nothing until subscribed. On subscription it fails with
 * NetworkUnavailable when offline, then calls the HTTP operator with the task's sequence ID. It
 * then updates this same object, writes it through the DB operator, publishes a TDLTaskChanged
 * through TDLPublishManager and emits this instance, so all pipelines share this object's state.
 * The attachment pipeline first uploads the new files, then sends the added and removed lists in
 * one request.
 */
package com.nd.sdp.android.todosdk.data;

import android.util.Log;

import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.android.todosdk.dao.utils.NetWorkUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskAction;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todosdk.taskData.TDLPublishManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 我创建的任务
 *
 */
public class TDLMyCreateTask extends TDLTask {

    public TDLMyCreateTask() {
        super();
    }

    /**
     * Builds the task from a stored BaseTask; the TDLTask constructor also wraps its attached file
     * beans as TDLFile or TDLImageFile objects.
     */
    public TDLMyCreateTask(BaseTask baseTask) {
        super(baseTask);
    }

    /**
     * Emits the updated task once every new file is uploaded and the server has accepted the
     * change. It fails with InvalidFileArgument when both lists are null or empty, and with
     * NetworkUnavailable when offline. A failing upload or a DaoException from the request ends
     * the stream with that error, and the local attachment list is then left as it was.
     */
    public Observable<TDLMyCreateTask> getUpdateAttachmentObservable(final List<TDLFile> addFiles, final List<TDLFile> removeFiles) {
        return Observable.create(new Observable.OnSubscribe<List<TDLFile>>() {
            @Override
            public void call(Subscriber<? super List<TDLFile>> subscriber) {
                if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                    subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                    return;
                }

                // Only the add list travels downstream, while removeFiles is captured by the later
                // steps. When only removals are requested, addFiles may be null or empty and is
                // still emitted unchanged.
                if ((addFiles != null && addFiles.size() != 0) ||
                        (removeFiles != null && removeFiles.size() != 0)) {
                    subscriber.onNext(addFiles);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new TodoException(TDLExceptionCode.InvalidFileArgument,
                            "Param addFiles and removeFiles can not both be null."));
                }
            }
        })
                .flatMap(new Func1<List<TDLFile>, Observable<List<TDLFile>>>() {
                    @Override
                    public Observable<List<TDLFile>> call(List<TDLFile> tdlfiles) {
                        // 仅删除附件时没有需要上传的文件
                        if (tdlfiles == null) {
                            return Observable.just((List<TDLFile>) null);
                        }
                        // Subscribes to one upload per new file through merge, and toList emits a
                        // single list of everything the uploads emitted, in arrival order, after
                        // all of them finish. An empty add list yields an empty list, and any
                        // upload error skips the attachment request.
                        List<Observable<TDLFile>> obList = new ArrayList<>();
                        for (TDLFile tdlFile : tdlfiles) {
                            obList.add(tdlFile.getUploadObservable(getContext(), TDLMyCreateTask.this));
                        }
                        return Observable.merge(obList).toList();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<List<TDLFile>, Observable<TaskInfo>>() {
                    @Override
                    public Observable<TaskInfo> call(final List<TDLFile> tdlFiles) {
                        return Observable.create(new Observable.OnSubscribe<TaskInfo>() {
                            @Override
                            public void call(Subscriber<? super TaskInfo> subscriber) {
                                try {
                                    // downStreamFileList keeps null as null, so the side that was
                                    // not requested reaches modifyTaskAttachment as null rather
                                    // than as an empty list.
                                    TaskInfo task = TDLDaoFactory.INSTANCE.getHttpOperator().modifyTaskAttachment(getSeqID(), downStreamFileList(tdlFiles), downStreamFileList(removeFiles));
                                    // Local attachments change only after the request returns
                                    // without a DaoException, so a failed request leaves
                                    // getAttachments() untouched.
                                    updateAttachments(tdlFiles, removeFiles);
                                    subscriber.onNext(task);
                                    subscriber.onCompleted();
                                } catch (DaoException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }

                            }
                        });
                    }
                })
                .flatMap(new Func1<TaskInfo, Observable<TDLMyCreateTask>>() {
                    @Override
                    public Observable<TDLMyCreateTask> call(TaskInfo baseTask) {
                        // The server's TaskInfo is merged into this object, and the merged state
                        // is saved and broadcast with the ModifyFile action before the task is
                        // emitted.
                        TDLMyCreateTask.this.copyFrom(baseTask);
                        TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLMyCreateTask.this.toBaseTask());
                        TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLMyCreateTask.this, TDLTaskAction.ModifyFile));
                        return Observable.just(TDLMyCreateTask.this);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Appends every uploaded file, then for each file to remove deletes the first attachment whose
     * MD5 matches, ignoring case. Example: with attachments A (md5 "ab") and B (md5 "AB") and one
     * removal with md5 "ab", only A is removed, because the inner loop breaks after the first
     * match. Additions run first, so a file just added can itself match a removal.
     */
    private void updateAttachments(List<TDLFile> tdlFiles, List<TDLFile> removeFiles) {
        if (tdlFiles != null && tdlFiles.size() > 0) {
            for (TDLFile tdlFile : tdlFiles) {
                Log.e("TDLFile", "updateAttachments name:" + tdlFile.getFileName() + " md5:" + tdlFile.getMd5());
                getAttachments().add(tdlFile);
            }
        }
        if (removeFiles != null && removeFiles.size() > 0) {
            for (TDLFile removeFile : removeFiles) {
                for (Iterator iterator = getAttachments().iterator(); iterator.hasNext(); ) {
                    TDLFile tdlFile = (TDLFile) iterator.next();
                    // getMd5() is called on each file to remove, so every such file needs a
                    // non-null MD5.
                    if (removeFile.getMd5().equalsIgnoreCase(tdlFile.getMd5())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Converts TDLFile objects to HTTP FileInfo beans; a null list maps to null and an empty list
     * to an empty list.
     */
    private List<FileInfo> downStreamFileList(List<TDLFile> tdlFiles) {
        List<FileInfo> fileInfos = null;
        if (tdlFiles != null) {
            fileInfos = new ArrayList<>();
            for (TDLFile tdlFile : tdlFiles) {
                fileInfos.add(tdlFile.toHttpFile());
            }
        }
        return fileInfos;
    }

    /**
     * 上报完成状态
     */
    public Observable<TDLTask> getUpdateStatusObservable(final int isFinished) {
        // Sends isFinished unchanged to modifyTaskStatus, takes the returned TaskInfo as the new
        // local state, saves it and publishes ModifyStatus.
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                try {
                    if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }
                    final TaskInfo taskInfo = TDLDaoFactory.INSTANCE.getHttpOperator().modifyTaskStatus(getSeqID(),
                            isFinished);
                    TDLMyCreateTask.this.copyFrom(taskInfo);
                    TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLMyCreateTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLMyCreateTask.this, TDLTaskAction.ModifyStatus));

                    subscriber.onNext(TDLMyCreateTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Adds and removes receivers by user ID in one request. Either list may be null when the other
     * has entries, but both being null or empty fails with InvalidArgument before any request is
     * made. The returned TaskInfo becomes the local state and ModifyReceiver is published.
     */
    public Observable<TDLTask> getUpdateMemberObservable(final List<Long> addUids, final List<Long> removeUids) {
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                try {
                    if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }
                    if ((addUids == null || addUids.isEmpty()) && (removeUids == null || removeUids.isEmpty())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.InvalidArgument, "invalid uids"));
                        return;
                    }

                    final TaskInfo taskInfo = TDLDaoFactory.INSTANCE.getHttpOperator().modifyTaskReceiver(getSeqID(), addUids, removeUids);
                    TDLMyCreateTask.this.copyFrom(taskInfo);
                    TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLMyCreateTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLMyCreateTask.this, TDLTaskAction.ModifyReceiver));

                    subscriber.onNext(TDLMyCreateTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 删除任务
     */
    public Observable<TDLTask> getDeleteObservable() {
        // Removes the task on the server, then removes its stored row with deleteTask instead of
        // saving it, and publishes the Deleted action.
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                try {
                    if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                        subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }
                    TDLDaoFactory.INSTANCE.getHttpOperator().DeleteTask(getSeqID());
                    // Set before toBaseTask so that both the bean passed to deleteTask and the
                    // published task carry the Deleted status.
                    setMyStatus(TDLMyTaskStatus.Deleted.getValue());

                    TDLDaoFactory.INSTANCE.getDbOperator().deleteTask(TDLMyCreateTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLMyCreateTask.this, TDLTaskAction.Deleted));

                    subscriber.onNext(TDLMyCreateTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 将该任务标记为已读
     */
    public Observable<TDLTask> getMakeReadObservable() {
        // The network check sits outside the try because it raises nothing. makeTaskRead takes a
        // list, so a one-element list holding this task's sequence ID is built for it.
        return Observable.create(new Observable.OnSubscribe<TDLTask>() {
            @Override
            public void call(Subscriber<? super TDLTask> subscriber) {
                if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                    subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                    return;
                }
                List<Long> listSeqID = new ArrayList<Long>();
                listSeqID.add(getSeqID());

                try {
                    TDLDaoFactory.INSTANCE.getHttpOperator().makeTaskRead(listSeqID);
                    // The status is set locally to FinishedAndRead because nothing returned by
                    // makeTaskRead is used; unlike the other operations, no server state is merged
                    // in.
                    setStatus(TDLTaskStatus.FinishedAndRead.getValue());

                    TDLDaoFactory.INSTANCE.getDbOperator().saveTask(TDLMyCreateTask.this.toBaseTask());
                    TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(TDLMyCreateTask.this, TDLTaskAction.MarkRead));

                    subscriber.onNext(TDLMyCreateTask.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}

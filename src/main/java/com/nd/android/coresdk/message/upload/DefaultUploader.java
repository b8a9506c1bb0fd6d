/*
 * Uploads a conversation file through the transmit SDK and reports start, progress, success and
 * failure to registered listeners. `upload` checks the file, then on an IO thread resolves the
 * entity group id (cached in `mGid`), unwraps a `TransmitBody` into the file it really sends, and
 * builds the remote path. `startUpload` then builds and submits a public upload task and follows
 * its status stream. Subclasses can change the service name, remote path, token source and
 * post-upload step through the protected hooks. Listeners are shared by every upload on this
 * instance and are dropped after a success or failure.
 */
package com.nd.android.coresdk.message.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.common.transmit.request.normal.GetTokenImpl;
import com.nd.android.coresdk.common.transmit.request.normal.RegisterConversationFile;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.TransmitBody;
import com.nd.android.coresdk.message.file.FileInfo;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.p2PEntityGroup.P2PEntityGroup;
import com.nd.android.coresdk.p2PEntityGroup.P2PEntityGroupCom;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 默认的会话上传File对象
 */
public class DefaultUploader implements IUploader<Dentry, String>, Serializable {

    /**
     * Copy-on-write, so the notify loops iterate a snapshot and can remove listeners while
     * iterating without a concurrent modification error.
     */
    private final List<IUploadListener<Dentry, String>> uploadListeners = new CopyOnWriteArrayList<>();
    protected String mConversationId;
    /**
     * Entity group id as a string. It is loaded lazily on the first upload and then reused by
     * later uploads on this instance.
     */
    protected String mGid;

    public DefaultUploader(String conversationId) {
        mConversationId = conversationId;
    }

    @Override
    public void upload(final IFile uploadFile) {
        if (uploadFile == null) {
            throw new IllegalArgumentException("file can't be null when create a default upload");
        }
        String localFilePath = uploadFile.getPath();
        String md5 = uploadFile.getMd5();
        // A file with only an MD5 can still go, since the task is given that MD5 for quick
        // transmit. With neither, failure is reported at once on the caller's thread.
        if (TextUtils.isEmpty(localFilePath) && TextUtils.isEmpty(md5)) {
            notifyFail(uploadFile, new IMCoreException("can't upload a file has neither md5 nor local path"));
            return;
        }
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Read before the group id is loaded, but getRemotePath reads the service name
                    // again itself.
                    String serviceName = getServiceName();
                    if (TextUtils.isEmpty(mGid)) {
                        loadEntityGroupId();
                    }
                    IFile actuallUploadFile = uploadFile;
                    if (uploadFile instanceof TransmitBody) {
                        actuallUploadFile = ((TransmitBody) uploadFile).getActualUploadFile();
                    }
                    // Built from the file as passed in, not the unwrapped one, so its type and
                    // name decide the remote location.
                    String remotePath = getRemotePath(uploadFile);
                    startUpload(actuallUploadFile, serviceName, remotePath);
                } catch (ResourceException | IMCoreException e) {
                    // Failures from resolving the group id land here and reach listeners as
                    // onFail. Exceptions from startUpload are caught inside it.
                    e.printStackTrace();
                    notifyFail(uploadFile, e);
                } finally {
                    // Completes this one-shot observable whatever happened. Upload progress keeps
                    // arriving through the task's own subscription in startUpload.
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
        );
    }

    /**
     * Takes the id from the cached conversation first. If that is empty, it falls back to the P2P
     * entity group looked up by conversation id, and a gid of 0 counts as not found and throws. A
     * gid found this way is written back to the conversation and saved to the database, so later
     * lookups skip the fallback.
     */
    private void loadEntityGroupId() throws ResourceException, IMCoreException {
        IMConversationImpl imConversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(mConversationId);
        if (imConversation != null) {
            mGid = imConversation.getEntityGroupId();
        }
        if (TextUtils.isEmpty(mGid)) {
            P2PEntityGroup p2PEntityGroup = P2PEntityGroupCom.getP2PEntityGroupByConversation(mConversationId);
            if (p2PEntityGroup == null || p2PEntityGroup.getGid() == 0) {
                throw new IMCoreException("get entity group info failed:" + mConversationId);
            }
            mGid = "" + p2PEntityGroup.getGid();
            if (imConversation != null) {
                imConversation.setEntityGroupId(mGid);
                ConversationDbOperator.saveOrUpdateConversation(imConversation);
            }
        }
    }

    @NonNull
    protected String getRemotePath(IFile uploadFile) throws IMCoreException {
        TransmitFileType fileType = uploadFile.getFileType();
        // For example, service name S, gid 42, a file type whose name is T and file name a.png
        // give "S/42/T/a.png". mGid must already be loaded, or the segment reads "null".
        return getServiceName() + "/" + mGid + "/" + fileType.getName() + "/" + uploadFile.getName();
    }

    @Override
    public void registerUploadListener(IUploadListener<Dentry, String> listener) {
        // Null and duplicate listeners are ignored, so each listener gets each event at most once.
        if (listener == null || uploadListeners.contains(listener)) {
            return;
        }
        uploadListeners.add(listener);
    }

    @Override
    public void removeUploadListener(IUploadListener<Dentry, String> listener) {
        if (listener == null) {
            return;
        }
        uploadListeners.remove(listener);
    }

    protected String getServiceName() {
        return TransmitConfig.getServiceName();
    }

    /**
     * The task is public and uses the file's MD5 for quick transmit. It gets its token per
     * conversation and file type, is grouped under the conversation id, and registers the file
     * with the conversation once uploaded.
     */
    private void startUpload(final IFile file, String serviceName, String remotePath) {
        TransmitFileType fileType = file.getFileType();
        final String name = file.getName();
        FileInfo fileInfo = new FileInfo();
        fileInfo.setType(fileType.getType());
        fileInfo.setName(name);
        IUploadTaskBuilder builder = TransmitManager.taskBuilder(serviceName).forUpload();
        IUploadTask task = builder.doAfterUpload(getDoAfterTransmit(fileInfo))
                .setPublic().fromPath(file.getPath()).toPath(remotePath).quickTransmitBy(file.getMd5())
                .getTokenBy(getToken(file))
                .groupBy(mConversationId)
                .build();
        try {
            // The token returned by submit is what listeners receive in onStart.
            String taskToken = task.submit();
            notifyStart(file, taskToken);
            final Observable<IUploadTaskInfo> uploadInfoObservalbe = task.getBean().asObservable();
            uploadInfoObservalbe
                    .takeUntil(new Func1<IUploadTaskInfo,Boolean>(){

                        @Override
                        public Boolean call(IUploadTaskInfo taskInfo) {
                            TransmitStatus transmitStatus = taskInfo.getTransmitStatus();
                            return transmitStatus == TransmitStatus.SUCCESS || transmitStatus == TransmitStatus.FAIL;
                        }
                    })
                    .subscribe(new Action1<IUploadTaskInfo>() {
                               @Override
                               public void call(IUploadTaskInfo uploadTaskInfo) {
                                   TransmitStatus transmitStatus = uploadTaskInfo.getTransmitStatus();
                                   switch (transmitStatus) {
                                       case SUCCESS:
                                           notifySuccess(file, uploadTaskInfo);
                                           break;
                                       case FAIL:
                                           notifyFail(file, uploadTaskInfo.getError());
                                           break;
                                       // Every non-terminal status is forwarded as progress.
                                       default:
                                           notifyProgress(file, uploadTaskInfo);
                                   }
                               }
                           }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    notifyFail(file, e);
                                }
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
            notifyFail(file, e);
        }
    }

    private void notifyStart(IFile file, String taskToken) {
        for (IUploadListener<Dentry, String> uploadListener : uploadListeners) {
            uploadListener.onStart(file, taskToken);
        }
    }

    private void notifySuccess(IFile file, IUploadTaskInfo uploadTaskInfo) {
        for (IUploadListener<Dentry, String> uploadListener : uploadListeners) {
            // Removed before onSuccess runs, whereas notifyFail removes after onFail. In both
            // cases the snapshot loop still reaches every listener present when the loop began.
            removeUploadListener(uploadListener);
            uploadListener.onSuccess(file, uploadTaskInfo.getData());
        }
    }

    private void notifyProgress(IFile file, IUploadTaskInfo uploadTaskInfo) {
        for (IUploadListener<Dentry, String> uploadListener : uploadListeners) {
            uploadListener.onProgress(file, uploadTaskInfo.getProgress(), uploadTaskInfo.getTotal(), uploadTaskInfo.getSpeed());
        }
    }


    private void notifyFail(IFile file, Throwable throwable) {
        for (IUploadListener<Dentry, String> uploadListener : uploadListeners) {
            uploadListener.onFail(file, throwable);
            removeUploadListener(uploadListener);
        }
    }

    @NonNull
    protected IGetToken getToken(IFile file) {
        TransmitFileType fileType = file.getFileType();
        // The token source depends on the conversation and the numeric file type, so files of
        // different types in one conversation get separate token requests.
        return new GetTokenImpl(mConversationId, fileType.getType());
    }

    @NonNull
    protected IDoAfterTransmit<Dentry> getDoAfterTransmit(FileInfo fileInfo) {
        return new RegisterConversationFile(mConversationId, fileInfo);
    }
}

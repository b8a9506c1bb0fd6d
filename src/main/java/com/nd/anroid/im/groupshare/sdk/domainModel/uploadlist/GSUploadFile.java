package com.nd.anroid.im.groupshare.sdk.domainModel.uploadlist;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.http.IDirHttpOperator;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.ITransmitDbService;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.IUploadFile;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.IUploadListener;

import java.io.File;
import java.util.Map;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;
import rx.functions.Action1;

/**
 * One file uploaded into a group's folder: the content service upload, then the file added to
 * the folder on the group share service. The record keeps the task and how it ended.
 */
public class GSUploadFile implements IUploadFile {

    private final IDirHttpOperator mOperator;
    private final ITransmitDbService mDbService;
    private final IUploadTask mTask;
    private final IUploadListener mListener;
    private final UploadEntity mEntity;

    public GSUploadFile(IDirHttpOperator pOperator, ITransmitDbService pDbService, IUploadTask pTask,
                        IUploadListener pListener, UploadEntity pEntity) {
        mOperator = pOperator;
        mDbService = pDbService;
        mTask = pTask;
        mListener = pListener;
        mEntity = pEntity;
    }

    @Override
    public UploadEntity getData() {
        return mEntity;
    }

    @Override
    public void start() {
        try {
            // The task ID is saved with the record. If submitting or saving throws, the record is
            // marked failed and the task is not watched.
            mEntity.setTaskID(mTask.submit());
            mDbService.saveUploadEntity(mEntity);
        } catch (Exception e) {
            failed(e);
            return;
        }
        // Only SUCCESS and FAIL are acted on; every other status, such as progress, is ignored.
        mTask.getBean().asObservable().subscribe(new Action1<IUploadTaskInfo>() {
            @Override
            public void call(IUploadTaskInfo pInfo) {
                if (pInfo.getTransmitStatus() == TransmitStatus.SUCCESS) {
                    added(pInfo);
                } else if (pInfo.getTransmitStatus() == TransmitStatus.FAIL) {
                    failed(pInfo.getError());
                }
            }
        });
    }

    /** Adds the uploaded content to the folder. */
    private void added(IUploadTaskInfo pInfo) {
        // The md5 is taken only from Map data under the key "md5"; otherwise null is sent.
        Object md5 = pInfo.getData() instanceof Map ? ((Map<?, ?>) pInfo.getData()).get("md5") : null;
        try {
            // The size is the local file's length at this moment; File.length gives 0 for a file
            // that is gone.
            mOperator.addFile(mEntity.getDirId(), mEntity.getFileName(), pInfo.getDentryId(),
                    md5 == null ? null : md5.toString(), new File(mEntity.getLocalPath()).length());
        } catch (Exception e) {
            // The content is already uploaded, but the record is still marked failed when the
            // folder add fails.
            failed(e);
            return;
        }
        // The record is marked done only after the service has added the file to the folder.
        mEntity.setStatus(UploadEntity.STATUS_DONE);
        mDbService.saveUploadEntity(mEntity);
        mListener.onSuccess(this);
    }

    /**
     * Every failure path ends here: the record is saved as failed, then the listener is told.
     */
    private void failed(Throwable pThrowable) {
        mEntity.setStatus(UploadEntity.STATUS_FAILED);
        mDbService.saveUploadEntity(mEntity);
        mListener.onFailed(this, pThrowable);
    }
}

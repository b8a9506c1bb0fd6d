/*
 * Stand-in for the file collection SDK's UploadFileList, which is outside code: a tenant's uploads: the stored records, started again when read, and new ones.
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.ITransmitDbService;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class UploadFileList implements IUploadListener {

    protected final Context mContext;
    protected final ITenant mTenant;
    private final ITransmitDbService mDbService;
    private List<IUploadFile> mFiles;

    public UploadFileList(Context context, ITenant tenant, ITransmitDbService dbService) {
        mContext = context.getApplicationContext();
        mTenant = tenant;
        mDbService = dbService;
    }

    /** The uploads, the stored ones first; an unfinished stored upload starts again. */
    public synchronized List<IUploadFile> getFiles() {
        if (mFiles == null) {
            mFiles = new ArrayList<>();
            for (UploadEntity entity : mDbService.getUploadEntities(mTenant.getTenantID())) {
                IUploadFile file = genFile(entity);
                mFiles.add(file);
                if (entity.getStatus() == UploadEntity.STATUS_WAITING) {
                    file.start();
                }
            }
        }
        return new ArrayList<>(mFiles);
    }

    /** Records the upload and starts it. */
    public IUploadFile upload(UploadEntity entity) {
        getFiles();
        entity.setLocalId(UUID.randomUUID().toString());
        entity.setTenantId(mTenant.getTenantID());
        entity.setStatus(UploadEntity.STATUS_WAITING);
        mDbService.saveUploadEntity(entity);
        IUploadFile file = genFile(entity);
        synchronized (this) {
            mFiles.add(file);
        }
        file.start();
        return file;
    }

    @Override
    public void onSuccess(IUploadFile file) {
        for (IUploadFile each : getFiles()) {
            if (each.getData().getStatus() == UploadEntity.STATUS_WAITING) {
                return;
            }
        }
        showAllFileCompleted();
    }

    @Override
    public void onFailed(IUploadFile file, Throwable throwable) {
    }

    protected abstract IUploadFile genFile(UploadEntity entity);

    protected abstract void showAllFileCompleted();
}

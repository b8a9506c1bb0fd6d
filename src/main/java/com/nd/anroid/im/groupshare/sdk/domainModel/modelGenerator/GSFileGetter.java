package com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst.StorageType;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.baseService.GSDirHttpOperator;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareServiceFactory;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;

import java.util.List;

/**
 * Reads a page of a folder from the group share service; with StorageType.Override the page
 * becomes the folder's stored listing (in this session and on the device).
 */
public class GSFileGetter implements IFileGetter {

    private final Context mContext;
    private final ITenant mTenant;
    private final String mConvId;
    private final CSBaseDir mDir;
    private final DirGetterInfo mInfo;
    private final StorageType mStorageType;

    public GSFileGetter(Context pContext, ITenant pTenant, String pConvId, CSBaseDir pDir, DirGetterInfo pInfo,
                        StorageType pStorageType) {
        // The application context is kept so that an activity passed in is not held by the getter.
        mContext = pContext.getApplicationContext();
        mTenant = pTenant;
        mConvId = pConvId;
        mDir = pDir;
        mInfo = pInfo;
        mStorageType = pStorageType;
    }

    @Override
    public List<ICSEntity> getFiles() throws Exception {
        // The tenant's operator must be a GSDirHttpOperator. A failed request throws before
        // anything is stored.
        List<CSEntityBean> beans = ((GSDirHttpOperator) mTenant.getDirHttpOperator()).list(mInfo, mConvId);
        List<ICSEntity> entities = GSTenant.toEntities(beans);
        // Any other storage type, such as No on the move screen, leaves both stored listings as
        // they were.
        if (mStorageType == StorageType.Override) {
            ((GSTenant) mTenant).putListing(mDir.getID(), entities);
            // Runs after the session listing is replaced, so if this save throws, the session
            // already holds the new page.
            GroupShareServiceFactory.getInstance().getDatabase(mContext).saveEntities(mConvId, mDir.getID(), beans);
        }
        return entities;
    }
}

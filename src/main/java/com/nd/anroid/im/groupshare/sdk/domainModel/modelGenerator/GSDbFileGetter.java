package com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareServiceFactory;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;

import java.util.List;

/**
 * Reads a folder's listing stored on the device (the conversation's), as many entries as the
 * getter info's limit.
 */
public class GSDbFileGetter implements IFileGetter {

    private final Context mContext;
    private final CSBaseDir mDir;
    private final String mConvId;
    private final DirGetterInfo mInfo;

    public GSDbFileGetter(Context pContext, ITenant pTenant, CSBaseDir pDir, String pConvId, DirGetterInfo pInfo) {
        // The application context is kept so that an activity passed in is not held by the getter.
        mContext = pContext.getApplicationContext();
        mDir = pDir;
        mConvId = pConvId;
        mInfo = pInfo;
    }

    @Override
    public List<ICSEntity> getFiles() throws Exception {
        // Reads only the device store, never the service: rows of this conversation and folder, at
        // most the info's limit.
        return GSTenant.toEntities(GroupShareServiceFactory.getInstance().getDatabase(mContext)
                .getEntities(mConvId, mDir.getID(), mInfo.getLimit()));
    }
}

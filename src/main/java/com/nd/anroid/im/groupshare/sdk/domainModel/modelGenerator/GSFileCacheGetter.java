package com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareServiceFactory;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a folder's listing read last in this session, else the one stored on the device; at most
 * the limit's entries.
 */
public class GSFileCacheGetter implements IFileGetter {

    private final Context mContext;
    private final ITenant mTenant;
    private final CSBaseDir mDir;
    private final String mConvId;
    private final int mLimit;

    public GSFileCacheGetter(Context pContext, ITenant pTenant, CSBaseDir pDir, String pConvId, int pLimit) {
        // The application context is kept so that an activity passed in is not held by the getter.
        mContext = pContext.getApplicationContext();
        mTenant = pTenant;
        mDir = pDir;
        mConvId = pConvId;
        mLimit = pLimit;
    }

    @Override
    public List<ICSEntity> getFiles() throws Exception {
        // The tenant must be a GSTenant, or the cast throws.
        List<ICSEntity> listing = ((GSTenant) mTenant).getListing(mDir.getID());
        // Null means the folder wasn't read this session; an empty listing counts as read and
        // gives an empty result.
        if (listing == null) {
            return GSTenant.toEntities(GroupShareServiceFactory.getInstance().getDatabase(mContext)
                    .getEntities(mConvId, mDir.getID(), mLimit));
        }
        // A copy of the first entries: limit 20 with 50 stored gives 20, with 5 stored gives 5.
        return new ArrayList<>(listing.subList(0, Math.min(mLimit, listing.size())));
    }
}

package com.nd.anroid.im.groupshare.sdk.domainModel.tenant;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.UploadFileList;
import com.nd.anroid.im.groupshare.sdk.baseService.GSDirHttpOperator;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareServiceFactory;
import com.nd.anroid.im.groupshare.sdk.domainModel.dir.GroupShareDir;
import com.nd.anroid.im.groupshare.sdk.domainModel.file.GroupShareFile;
import com.nd.anroid.im.groupshare.sdk.domainModel.uploadlist.GSUploadFileList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Observable;

/**
 * The shared files of one group: its tenant on the group share service, the group's conversation,
 * the root folder, and the listings last read in this session.
 */
public class GSTenant implements ITenant {

    private final Context mContext;
    private final long mGid;
    private final GSDirHttpOperator.TenantBean mBean;
    private final GSDirHttpOperator mOperator;
    /**
     * Getters fill this map from background threads. A ConcurrentHashMap takes no nulls, so
     * putListing with a null list throws.
     */
    private final Map<Long, List<ICSEntity>> mListings = new ConcurrentHashMap<>();
    private UploadFileList mUploadFileList;

    public GSTenant(Context pContext, long pGid, GSDirHttpOperator.TenantBean pBean) {
        mContext = pContext.getApplicationContext();
        mGid = pGid;
        mBean = pBean;
        // Every request made through this tenant goes to its own tenant ID.
        mOperator = new GSDirHttpOperator(pBean.tenantId);
    }

    /** A folder or a file, as the bean's type says. */
    public static ICSEntity toEntity(CSEntityBean pBean) {
        // Only isDir decides; every entry that isn't a folder becomes a file.
        return pBean.isDir() ? new GroupShareDir(pBean) : new GroupShareFile(pBean);
    }

    /**
     * Keeps the order of the beans. An empty list gives an empty list, and a null list throws.
     */
    public static List<ICSEntity> toEntities(List<CSEntityBean> pBeans) {
        List<ICSEntity> result = new ArrayList<>();
        for (CSEntityBean bean : pBeans) {
            result.add(toEntity(bean));
        }
        return result;
    }

    @Override
    public long getTenantID() {
        return mBean.tenantId;
    }

    @Override
    public long getBizID() {
        return mGid;
    }

    public String getConvID() {
        return mBean.convId;
    }

    @Override
    public CSBaseDir getRootDir() {
        // A new folder object is made on each call, so callers should compare folders by ID rather
        // than by identity.
        return mBean.root == null ? null : new GroupShareDir(mBean.root);
    }

    @Override
    public Observable<ICSEntity> getEntityObservable(final long entityId) {
        // The request is made only when subscribed, on the subscriber's thread; a failure goes to
        // onError.
        return Observable.fromCallable(new Callable<ICSEntity>() {
            @Override
            public ICSEntity call() throws Exception {
                return toEntity(mOperator.getEntity(entityId));
            }
        });
    }

    /** The signed-in user's role in the group, read from the service. */
    public Observable<RoleInfo> getPermission() {
        return Observable.fromCallable(new Callable<RoleInfo>() {
            @Override
            public RoleInfo call() throws Exception {
                return mOperator.getPermission();
            }
        });
    }

    @Override
    public synchronized UploadFileList getUploadFileList() {
        if (mUploadFileList == null) {
            mUploadFileList = new GSUploadFileList(mContext, this,
                    GroupShareServiceFactory.getInstance().getTransmitDbService(mContext));
        }
        return mUploadFileList;
    }

    @Override
    public GSDirHttpOperator getDirHttpOperator() {
        return mOperator;
    }

    /** The listing of the folder last read in this session, or null. */
    public List<ICSEntity> getListing(long pDirId) {
        // Listings live only in this tenant object and are lost with it.
        return mListings.get(pDirId);
    }

    public void putListing(long pDirId, List<ICSEntity> pEntities) {
        mListings.put(pDirId, pEntities);
    }
}

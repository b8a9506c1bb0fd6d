/*
 * Implements the net-disk API as a lazily created singleton that hands most calls to the static
 * NetDiskDaoManager helpers, which in turn call FileApi. An upload takes two steps. First, a quick
 * upload by md5 through the content service returns a store id. Then a file-creation request turns
 * that store id into a net-disk entry. The current user's root is cached per user id in
 * NetDiskRootCache; getRoot fills that cache, and createFolder and forwardDentry call it before
 * their own requests, while createFolder posts straight to the files endpoint instead of going
 * through the helper class.
 */
package com.nd.android.sdp.netdisk.sdk.api.impl;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetdiskConfig;
import com.nd.android.sdp.netdisk.sdk.api.NetDiskApi;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.api2.FileApi;
import com.nd.android.sdp.netdisk.sdk.api2.ResourceFactory;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootCache;
import com.nd.android.sdp.netdisk.sdk.user.CurrentUser;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网盘Api接口实现类
 */
public class NetDiskApiImpl implements NetDiskApi {

    /**
     * Set by getInstance and cleared by release; after release, the next getInstance call builds a
     * fresh object.
     */
    private static NetDiskApiImpl instance = null;

    private NetDiskApiImpl(){}

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner test under the class lock keeps two racing threads from each creating one.
     */
    public static NetDiskApiImpl getInstance() {
        if (instance == null) {
            synchronized (NetDiskApiImpl.class) {
                if (instance == null) {
                    instance = new NetDiskApiImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public NetDiskDentry getDentry(long dentryId) throws ResourceException {
        return NetDiskDaoManager.getFileDentry(dentryId);
    }

    @Override
    public NetDiskDentry getDentryByName(long parentId, String name) throws ResourceException, JSONException {
        // Goes through a helper that issues FileApi.createFile with the first flag true, no store
        // id and no md5, so the lookup is by parent id and name only.
        return NetDiskDaoManager.getDentryById(parentId, name);
    }

    @Override
    public NetDiskDentry moveDentry(NetDiskDentry entry, long toParentId) throws ResourceException, JSONException {
        return NetDiskDaoManager.moveDentry(entry, toParentId);
    }

    @Override
    public NetDiskDentry renameDentry(NetDiskDentry dentry, String name) throws ResourceException, JSONException {
        return NetDiskDaoManager.renameDentry(dentry, name);
    }

    /**
     * Not part of the interface; the helper takes parentId first and storeId second, so this call
     * reorders the arguments.
     */
    public NetDiskDentry queryDentry(String storeId, long parentId, String dentryName, String rootPath) throws ResourceException, JSONException {
        return NetDiskDaoManager.queryDentry(parentId, storeId, dentryName, rootPath);
    }

    @Override
    public NetDiskDentry uploadDentry(String localPath, String fileName, NetDiskDentry dentry, String uploadToken) throws Exception {
        // uploadToken is handed on as the helper's rootPath, where it serves both as the key for
        // the cached root prefix and as the access token of the path token provider.
        Dentry remoteDentry = NetDiskDaoManager.quickUploadByMd5(localPath, fileName, uploadToken);
        // Success needs a non-null dentry id whose text form is non-empty; otherwise null is
        // returned and no file-creation request is made.
        if (remoteDentry != null && remoteDentry.getDentryId() != null && !TextUtils.isEmpty(remoteDentry.getDentryId().toString())) {
            // The last argument reaches the file creation as its md5, so the uploaded content's
            // md5 goes there, as UploadTransmitter passes it. Also, dentry must be non-null here,
            // otherwise getId throws.
            String md5 = remoteDentry.getINode() != null ? remoteDentry.getINode().getMd5() : "";
            return queryDentry(remoteDentry.getDentryId().toString(), dentry.getId(), fileName, md5);
        } else {
            return null;
        }
    }

    @Override
    public Map<String, Boolean> deleteDentries(List<NetDiskDentry> dentries) throws ResourceException, JSONException {
        return NetDiskDaoManager.deleteDentries(dentries);
    }

    @Override
    public Map<String, Boolean> moveDentries(List<NetDiskDentry> entries, long toParentId) throws ResourceException, JSONException {
        return NetDiskDaoManager.moveDentries(entries, toParentId);
    }


    @Override
    public void clearCache() {
    }

    @Override
    public boolean deleteDentry(NetDiskDentry dentry) throws ResourceException, JSONException {
        return NetDiskDaoManager.deleteDentry(dentry);
    }

    @Override
    public List<NetDiskDentry> listDentries(long parentId) throws ResourceException{
        // Always lists by update time ascending, and every page is fetched before returning, so a
        // large folder costs several requests.
        return NetDiskDaoManager.listAllDentries(parentId, GetFilesOrder.UPDATE_TIME, GetFilesSort.ASC);
    }

    /**
     * Only drops the singleton reference; an object a caller already holds stays usable, and the
     * root cache is left as it is.
     */
    @Override
    public void release() {
        // 释放单例
        instance = null;
    }

    @Override
    public NetDiskRoot getRoot() throws ResourceException {
        // The cache is keyed by the current user id, so each user has a separate slot; only a miss
        // triggers a network fetch, whose result is then put into the cache.
        NetDiskRootCache cache = NetDiskRootCache.getInstance();
        String userId = CurrentUser.getUserId();
        NetDiskRoot root = cache.getRoot(userId);
        if(root == null) {
            root = FileApi.getRoot(userId);
            cache.putRoot(userId, root);
        }
        return root;
    }

    @Override
    public NetDiskDentry getRootDentry() {
        return NetDiskDaoManager.createRootDentry();
    }

    /**
     * POST {base}/tenants/{tenant_id}/files with {"parent_id", "name", "is_dir": 1}; the answer is
     * the new folder.
     */
    @Override
    public NetDiskDentry createFolder(long parentId, String name) throws ResourceException, JSONException {
        // A null or empty name fails before any network call.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name must NOT empty");
        }
        // Fetches or reuses the user's root first; the return value is not used, only the effect
        // of the root being cached.
        getRoot();
        // The ${tenant_id} placeholder stays literal in this string; this method does not
        // substitute it.
        ClientResource resource = ResourceFactory.create(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files");
        JSONObject obj = new JSONObject();
        obj.put("parent_id", parentId);
        obj.put("name", name);
        // is_dir 1 marks the new entry as a folder, the same directory flag value that
        // createRootDentry sets and isRootDentry checks.
        obj.put("is_dir", 1);
        resource.addField(obj.toString());
        ResultFile result = resource.post(ResultFile.class);
        // A null response body gives null rather than an exception.
        return result == null ? null : result.buildNetDiskDentry();
    }

    /** Creates, from the md5 of content the service already holds, the file fileName in target. */
    @Override
    public NetDiskDentry forwardDentry(String md5, String fileName, NetDiskDentry target, String uid) throws ResourceException, JSONException {
        getRoot();
        // A null target means parent id 0, the id createRootDentry gives the root, so the file
        // lands in the root.
        long parentId = target == null ? 0 : target.getId();
        // The first flag is true and no store id is passed; md5 goes in the fifth slot, the same
        // slot uploadDentry fills through queryDentry, and both strategy values are 0.
        ResultFile result = FileApi.createFile(true, parentId, null, fileName, md5, 0, 0);
        return result == null ? null : result.buildNetDiskDentry();
    }
}

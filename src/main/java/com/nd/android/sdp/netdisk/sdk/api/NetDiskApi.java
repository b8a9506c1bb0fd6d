package com.nd.android.sdp.netdisk.sdk.api;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 网盘Api接口
 */
public interface NetDiskApi {
    /**
     * 根据文件或目录ID获取网盘Dentry实体
     * @param dentryId
     * @return
     * @throws ResourceException
     */
    public NetDiskDentry getDentry(long dentryId) throws ResourceException;

    /**
     * 根据文件父目录ID和文件或目录Name获取网盘Dentry实体
     * @param parentId
     * @param name
     * @return
     * @throws ResourceException
     * @throws JSONException
     */
    public NetDiskDentry getDentryByName(long parentId, String name) throws ResourceException, JSONException;

    /**
     * 移动文件或目录
     * @param entry
     * @param toParentId
     * @return
     * @throws ResourceException
     * @throws JSONException
     */
    public NetDiskDentry moveDentry(NetDiskDentry entry, long toParentId) throws ResourceException, JSONException;

    /**
     * 重命名文件或目录
     * @param dentry
     * @param name
     * @return
     * @throws ResourceException
     * @throws JSONException
     */
    public NetDiskDentry renameDentry(NetDiskDentry dentry, String name) throws ResourceException, JSONException;

    /**
     * 上传文件
     * @param localPath 本地路径
     * @param fileName 文件名称
     * @param dentry 远端Dentry
     * @param uploadToken 上传路径对应的Token
     * @return
     */
    NetDiskDentry uploadDentry(String localPath, String fileName, NetDiskDentry dentry, String uploadToken) throws Exception;
    /**
     * 删除文件或目录
     * @param dentries
     * @return
     * @throws ResourceException
     * @throws JSONException
     */
    public Map<String, Boolean> deleteDentries(List<NetDiskDentry> dentries) throws ResourceException, JSONException;
	
    /**
     * Moves every entry to toParentId; the map is keyed by the dentry id as a string and gives
     * true on success.
     */
    public Map<String, Boolean> moveDentries(List<NetDiskDentry> entries, long toParentId) throws ResourceException, JSONException;

    /**
     * The implementation may leave this empty, so callers must not depend on it evicting anything.
     */
    public void clearCache();

    /**
     * 删除文件或目录
     * @param dentry
     * @return
     * @throws ResourceException
     * @throws JSONException
     */
    public boolean deleteDentry(NetDiskDentry dentry) throws ResourceException, JSONException;

    /**
     * 根据Dentry获取下级目录列表
     * @param parentId
     * @return
     * @throws ResourceException
     */
    public List<NetDiskDentry> listDentries(long parentId) throws ResourceException;
    
    /**
     * After release, the next getInstance call builds a new instance.
     */
    public void release();
    
    /**
     * 获取个人网盘根目录信息
     * @throws ResourceException 
     */
    public NetDiskRoot getRoot() throws ResourceException;
    
    /**
     * Returns a directory entry whose id and parentId are 0, built locally with no request.
     */
    public NetDiskDentry getRootDentry();

    /** Creates the folder name in the folder parentId. */
    NetDiskDentry createFolder(long parentId, String name) throws ResourceException, JSONException;
    /** Saves the stored file with this md5 under fileName into the folder target, for user uid. */
    NetDiskDentry forwardDentry(String md5, String fileName, NetDiskDentry target, String uid) throws ResourceException, JSONException;
}

/*
 * Static helpers that turn net-disk operations into FileApi REST calls and CSClient transfers,
 * converting each ResultFile answer into a NetDiskDentry. Batch delete and batch move first group
 * the entries by parent id, so one request goes out per parent. Each child id, as a string, then
 * maps to success unless the server listed it among the failed ids. Uploads prefix the remote name
 * with the cached root's content-service path and authorize through PathTokenProvider, while
 * downloads use DentryTokenProvider; both return a task id that stopTask and pauseTask accept.
 * Listing pages through a folder until the reported total is reached.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetdiskConfig;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostMove;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.api2.FileApi;
import com.nd.android.sdp.netdisk.sdk.token.DentryTokenProvider;
import com.nd.android.sdp.netdisk.sdk.token.PathTokenProvider;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootCache;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * 网盘SDK Dao层工具类
 */
public class NetDiskDaoManager {

    /**
     * Passed as the mode to both quickUploadByMd5 and uploadFile; no shown code changes it from 0.
     */
    private static int uploadMode = 0;

    /**
     * 生成根目录
     * @return 网盘Dentry
     */
    public static NetDiskDentry createRootDentry(){
        // Builds a local root without any request: id 0, parent 0, directory flag 1, which
        // isRootDentry accepts.
        NetDiskDentry rootEntity = new NetDiskDentry();
        rootEntity.setId(0L);
        rootEntity.setParentId(0L);
        rootEntity.setIsDir(1);
        return rootEntity;
    }

    /**
     * 根据id获取文件信息
     * @param dentryId dentryID
     * @return 文件的元数据信息
     * @throws ResourceException
     */
    public static NetDiskDentry getFileDentry(long dentryId) throws ResourceException {
        // A null response gives null; a ResourceException from the request propagates to the
        // caller.
        ResultFile resultFile = FileApi.getFile(dentryId);
        return (resultFile != null) ? resultFile.buildNetDiskDentry() : null;
    }

    public static NetDiskDentry getDentryById(long parentId, String name) throws ResourceException, JSONException {
        // Goes through FileApi.createFile with the first flag true, no store id and no md5; a null
        // answer gives null.
        ResultFile resultFile = FileApi.createFile(true, parentId, null, name, null, 0, 0);
        return (resultFile != null) ? resultFile.buildNetDiskDentry() : null;
    }

    /**
     * 根据id查找Dentry信息
     * @param parentId dentryID
     * @return 文件的元数据信息
     * @throws ResourceException, JSONException
     */
    public static NetDiskDentry queryDentry(long parentId, String dentryId, String name, String rootPath) throws ResourceException, JSONException {
        // Forwards with both strategy values 0.
        return queryDentryPaged(parentId, dentryId, name, rootPath, 0, 0);
    }

    public static NetDiskDentry queryDentryPaged(long parentId, String dentryId, String name, String rootPath, int relaStrategy, int cacheStrategy) throws ResourceException, JSONException {
        // The first flag is false here, unlike getDentryById and forwardDentry; dentryId carries
        // the content-service store id, and rootPath goes in the slot that forwardDentry fills
        // with md5.
        ResultFile resultFile = FileApi.createFile(false, parentId, dentryId, name, rootPath, relaStrategy, cacheStrategy);
        return (resultFile != null) ? resultFile.buildNetDiskDentry() : null;
    }

    /**
     * 移动文件
     *
     * @param dentry 文件的元数据信息
     * @param toDir  目标目录ID
     * @return Dentry 移动后的文件元数据信息
     * @throws ResourceException
     * @throws JSONException
     */
    public static NetDiskDentry moveDentry(NetDiskDentry dentry, long toDir) throws ResourceException, JSONException {
        // A null entry is returned as null without any request.
        if (dentry != null) {
            // The entry takes its new parent unless the server lists it among the failed ids.
            ResultPostMove moveResult = FileApi.moveItem(toDir, dentry.getParentId(), dentry.getId());
            // A null move result also leaves parentId unchanged, so the caller sees no change
            // rather than an error; the same object is mutated and returned.
            if (moveResult != null && !StringUtil2.containsId(moveResult.getFail_ids(), dentry.getId())) {
                dentry.setParentId(toDir);
            }
        }
        return dentry;
    }

    /**
     * 重命名文件
     *
     * @param dentry  文件的元数据信息
     * @param newName 文件的新名称
     * @return 重命名后的文件元数据信息
     * @throws ResourceException
     * @throws JSONException
     */
    public static NetDiskDentry renameDentry(NetDiskDentry dentry, String newName) throws ResourceException, JSONException {
        if (dentry != null) {
            // Name and timestamp are taken from the server answer, not from newName.
            ResultFile result = FileApi.renameFile(dentry.getId(), newName);
            dentry.setName(result.getName());
            dentry.setUpdateTimeStamp(result.getUpdate_time());
            // The Z letter expects a numeric offset such as +0800; building the format on each
            // call avoids sharing a SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                dentry.setUpdateTime(df.parse(result.getUpdate_time()).getTime());
            } catch (ParseException e) {
                // On a parse failure, the name and the raw timestamp text are already updated, but
                // the numeric update time keeps its old value.
                e.printStackTrace();
            }
        }
        return dentry;
    }

    /**
     * 使用MD5快速上传本地文件
     * @param localPath 本地文件路径
     * @param remoteFileName 远端文件名
     * @param rootPath 根路径
     * @return
     * @throws Exception
     */
    public static Dentry quickUploadByMd5(String localPath, String remoteFileName, String rootPath) throws Exception {
        Log.i("NetDiskDaoManager", "tryQuickUploadByMd5 :: md5-->" + localPath + " , fileName-->" + remoteFileName);
        // An empty local path or name returns null with no upload, which uploadDentry treats as a
        // failure.
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(remoteFileName)) {
            return null;
        }
        // rootPath serves twice: as the key for the cached root whose content-service path
        // prefixes the remote name, and as the access token given to PathTokenProvider.
        Dentry dentry = CSClient.tryQuickUploadByMd5(NetdiskConfig.INSTANCE.getCsServerName(), localPath, getRootPrefix(rootPath) + remoteFileName, uploadMode, new PathTokenProvider(rootPath), null);
        return dentry;
    }

    /**
     * 下载文件
     *
     * @param id         文件Id
     * @param name       文件名称
     * @param localDir   本地保存目录
     * @param rootPath   根路径
     * @param processListener IDownLoadProcessListener
     */
    public static String downloadFile(long id, String name, String localDir, String rootPath, IDownLoadProcessListener processListener) {
        Log.i("NetDiskDaoManager", "doDownload :: id-->" + id + " , dentryId-->" + name + " , localPath-->" + localDir);
        // name must be a UUID string, because UUID.fromString throws IllegalArgumentException
        // otherwise; id is only logged.
        String taskId = CSClient.downloadById(NetdiskConfig.INSTANCE.getCsServerName(), UUID.fromString(name), localDir, "", 0, processListener, new DentryTokenProvider(rootPath), null);
        Log.i("NetDiskDaoManager", "doDownload-->" + taskId);
        return taskId;
    }


    /**
     * 上传文件
     *
     * @param localDir       本地目录
     * @param remoteFileName 远端文件名称
     * @param rootPath       根路径
     * @param processListener IUploadProcessListener
     */
    public static String uploadFile(String localDir, String remoteFileName, String rootPath, IUploadProcessListener processListener) {
        Log.i("NetDiskDaoManager", "doDownload :: localPath-->" + localDir + " , fileName-->" + remoteFileName);
        // Uses the same prefix and token scheme as quickUploadByMd5; the returned task id is what
        // stopTask and pauseTask take.
        String taskId = CSClient.upload(NetdiskConfig.INSTANCE.getCsServerName(), localDir, getRootPrefix(rootPath) + remoteFileName, "", uploadMode, processListener, new PathTokenProvider(rootPath), null);
        Log.i("NetDiskDaoManager", "doUpload-->" + taskId);
        return taskId;
    }

    /**
     * 列出目录下所有文件
     *
     * @param dentryId 目录ID
     * @return Dentry列表
     * @throws ResourceException
     */
    public static List<NetDiskDentry> listAllDentries(long dentryId, GetFilesOrder order, GetFilesSort sort) throws ResourceException{
        List<NetDiskDentry> nodeList = new ArrayList<>();
        // Pages hold 200 items. For example, with a total of 450, requests at offsets 0, 200 and
        // 400 return 200, 200 and 50 items; offset reaches 450 and the loop ends after three
        // calls.
        int pageSize = 200;
        int offset = 0;
        boolean isGetNextPage = true;
        while (isGetNextPage) {
            ResultGetFileList fileList = FileApi.getFileList(dentryId, order, sort, offset, pageSize);
            // A null answer or an empty page ends the loop even when the total has not been
            // reached, so a total larger than the real count cannot loop forever.
            if (fileList != null) {
                int total = fileList.getTotal();
                List<ResultFile> files = fileList.getItems();
                if (files != null && !files.isEmpty()) {
                    for (ResultFile file : files) {
                        if (fileList != null) {
                            // Entries whose conversion yields null are skipped, yet offset still
                            // advances by the full page length.
                            NetDiskDentry entry = file.buildNetDiskDentry();
                            if (entry != null) {
                                nodeList.add(entry);
                            }
                        }
                    }
                    // Advances by the items actually received, not by pageSize, so a shorter page
                    // than requested does not skip entries.
                    offset += files.size();
                    isGetNextPage = offset < total;
                    continue;
                }
            }
            isGetNextPage = false;
        }

        return nodeList;
    }

    /**
     * 删除文件或目录
     *
     * @param dentries 文件或者目录列表
     * @return 每个删除结果是否成功的列表
     * @throws ResourceException
     * @throws JSONException
     */
    public static Map<String, Boolean> deleteDentries(List<NetDiskDentry> dentries) throws ResourceException, JSONException {
        // Null or empty input returns null, not an empty map; so does a list holding only null
        // entries, since grouping then yields nothing.
        if (dentries == null || dentries.isEmpty()) { return null; }

        ArrayMap<Long, List<Long>> map = groupByParent(dentries);

        if (!map.isEmpty()) {
            Map<String, Boolean> result = new HashMap<>();
            // One delete request per parent; the loop follows ArrayMap's key order, not the input
            // order.
            for (long key : map.keySet()) {
                List<Long> list = map.get(key);
                ResultPostDelete delResult = FileApi.deleteItems(key, list);
                for (long child : list) {
                    // A null reply marks every id of that group as failed; a repeated id is
                    // written twice to the same key.
                    boolean isSuccess = delResult != null && !StringUtil2.containsId(delResult.getFail_ids(), child);
                    result.put(String.valueOf(child), isSuccess);
                }
            }

            return result;
        }

        return null;
    }

    public static Map<String, Boolean> moveDentries(List<NetDiskDentry> entries, long toParentId) throws ResourceException, JSONException {
        // Same null and grouping rules as deleteDentries, but every group moves to the same
        // toParentId, and entries whose parent is already toParentId are still sent.
        if (entries == null || entries.isEmpty()) { return null; }

        ArrayMap<Long, List<Long>> map = groupByParent(entries);

        if (!map.isEmpty()) {
            Map<String, Boolean> result = new HashMap<>();
            for (long parentId : map.keySet()) {
                List<Long> dentryIds = map.get(parentId);
                // Unlike moveDentry, the passed entries are not updated; callers read the outcome
                // from the per-id map.
                ResultPostMove moveResult = FileApi.moveItems(toParentId, parentId, dentryIds);
                for (long child : dentryIds) {
                    boolean isSuccess = moveResult != null && !StringUtil2.containsId(moveResult.getFail_ids(), child);
                    result.put(String.valueOf(child), isSuccess);
                }
            }

            return result;
        }

        return null;
    }

    /**
     * 将列表按父目录分组
     * @param dentries Dentry列表
     * @return 按父目录ID分组的Map。key=parentId, value=dentryId列表
     */
    private static ArrayMap<Long, List<Long>> groupByParent(List<NetDiskDentry> dentries) {
        // Null entries are skipped; within each parent, ids keep their input order, and duplicates
        // are kept.
        ArrayMap<Long, List<Long>> maps = new ArrayMap<>();
        for (NetDiskDentry dentry: dentries) {
            if (dentry == null) { continue; }
            long pId = dentry.getParentId();
            long id = dentry.getId();
            List<Long> list;
            if (!maps.containsKey(pId)) {
                list = new ArrayList<>();
            } else {
                list = maps.get(pId);
            }
            list.add(id);
            // Putting back an existing list is harmless, since it is the same object already
            // stored.
            maps.put(pId, list);
        }
        return maps;
    }

    /**
     * 删除文件或目录
     *
     * @param dentry 文件或者目录
     * @return 删除结果是否成功
     * @throws ResourceException
     * @throws JSONException
     */
    public static boolean deleteDentry(NetDiskDentry dentry) throws ResourceException, JSONException {
        boolean isSuccess = false;
        // A null entry returns false without a request.
        if (dentry != null) {
            long parentId = dentry.getParentId();
            long id = dentry.getId();
            ResultPostDelete delResult = FileApi.deleteItem(parentId, id);
            // Success needs a reply whose failed ids do not include this id.
            isSuccess = delResult != null && !StringUtil2.containsId(delResult.getFail_ids(), id);
        }
        return isSuccess;
    }

    /**
     * 判断是否为根目录
     *
     * @param dentry 文件的元数据
     * @return 是否为根目录
     */
    public static boolean isRootDentry(NetDiskDentry dentry) {
        // A parent of -1 is accepted as well as 0; any non-zero id or any non-directory is not the
        // root.
        return dentry != null && 1 == dentry.getIsDir() && dentry.getId() == 0 && (dentry.getParentId() == 0 || dentry.getParentId() == -1);
    }

    /**
     * 停止下载、上传等任务
     * @param taskId
     * @return 结果
     */
    public static boolean stopTask(String taskId) {
        Log.i("NetDiskDaoManager", "stop :: taskId-->" + taskId);
        // A null or empty id returns false without calling CSClient.
        if(!TextUtils.isEmpty(taskId)) {
            return CSClient.stop(taskId);
        } else {
            return false;
        }
    }

    /**
     * 暂停下载、上传等任务
     * @param taskId
     * @return 结果
     */
    public static boolean pauseTask(String taskId) {
        Log.i("NetDiskDaoManager", "pause :: taskId-->" + taskId);
        // A null or empty id returns false without calling CSClient.
        if(!TextUtils.isEmpty(taskId)) {
            return CSClient.pause(taskId);
        } else {
            return false;
        }
    }

    /**
     * 获取RootPrefix
     * @param rootPath
     * @return
     */
    private static String getRootPrefix(String rootPath) {
        String prefix = "";
        // Looks up the cache by rootPath; with no cached root the prefix is empty and the remote
        // name is used as is. For example, a content-service path /a/b becomes /a/b/, while /a/b/
        // stays unchanged.
        NetDiskRoot root = NetDiskRootCache.getInstance().getRoot(rootPath);
        if(root != null) {
            prefix = root.getCsPath();
            if(!prefix.endsWith(File.separator)) {
                prefix += File.separator;
            }
        }

        return prefix;
    }
}

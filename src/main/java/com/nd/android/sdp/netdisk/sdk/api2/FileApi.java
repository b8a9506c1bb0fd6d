/*
 * Wraps the net-disk REST calls for files, folders, search, shares and roots as blocking static
 * methods. Each method builds a URL from the configured base URL, and most paths carry a
 * ${tenant_id} placeholder. The URL goes to ResourceFactory.create, which binds tenant_id from the
 * currently cached root when one exists. Write calls then attach a JSON body with addField and
 * send get, post or patch, and the response is deserialized into the matching result class.
 * Single-item variants put their ID into a list and delegate to the batch method, so both forms
 * send the same request shape.
 */
package com.nd.android.sdp.netdisk.sdk.api2;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetdiskConfig;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostMove;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.result.root.ResultGetRoot;
import com.nd.android.sdp.netdisk.sdk.model.result.search.ResultGetSearch;
import com.nd.android.sdp.netdisk.sdk.model.result.share.ResultPostCreateShares;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网盘文件目录、文档相关接口
 */
public class FileApi {

    /**
     * 删除目录、文档节点
     *
     * @param fileId 文件夹ID
     * @param dentry dentry id
     * @throws ResourceException
     * @throws JSONException
     */
    public static ResultPostDelete deleteItem(long fileId, long dentry) throws ResourceException, JSONException {
        // One dentry becomes a one-element list, so deleting dentry 7 sends item_ids [7], exactly
        // as the batch call would.
        List<Long> items = new ArrayList<>();
        items.add(dentry);
        return deleteItems(fileId, items);
    }

    /**
     * 批量删除目录、文档节点
     *
     * @param fileId    文件夹ID
     * @param dentryIds dentry id集合
     * @throws ResourceException
     * @throws JSONException
     */
    public static ResultPostDelete deleteItems(final long fileId, final List<Long> dentryIds) throws ResourceException, JSONException {
        // The body pairs source_id, the folder holding the items, with item_ids, the dentries to
        // remove. ResourceFactory only binds tenant_id when NetDiskRootCache has a current root.
        final ClientResource resource = ResourceFactory.create(new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files/actions/remove"));
        JSONObject obj = new JSONObject();
        obj.put("source_id", fileId);
        JSONArray array = new JSONArray();
        // Each Long is unboxed, so a null element throws NullPointerException here, before any
        // request is made.
        for (Long a : dentryIds) {
            array.put(a.longValue());
        }

        obj.put("item_ids", array);

        // The JSON is serialized to a string and handed to the resource before post sends it and
        // maps the reply to ResultPostDelete.
        resource.addField(obj.toString());

        return resource.post(ResultPostDelete.class);
    }

    /**
     * 移动 目录、文档节点.
     *
     * @param dstDirId     目标目录 ID
     * @param sourceDirId  源目录ID
     * @param sourceDentry 源文件 dentry ID
     * @throws JSONException
     * @throws ResourceException
     */
    public static ResultPostMove moveItem(final long dstDirId, final long sourceDirId,
                                          final long sourceDentry) throws JSONException, ResourceException {
        // Same wrapping as deleteItem: a single dentry travels as a one-element item_ids array.
        List<Long> items = new ArrayList<>();
        items.add(sourceDentry);
        return moveItems(dstDirId, sourceDirId, items);
    }

    /**
     * 批量移动 目录、文档节点.
     *
     * @param dstDirId       目标目录 ID
     * @param sourceDirId    源目录ID
     * @param sourceDentries 源文件 dentry ID集合
     * @throws JSONException
     * @throws ResourceException
     */
    public static ResultPostMove moveItems(final long dstDirId, final long sourceDirId,
                                           final List<Long> sourceDentries) throws JSONException, ResourceException {
        // Moving dentries 3 and 4 from folder 10 to folder 20 posts
        // {"target_id":20,"source_id":10,"item_ids":[3,4]}.
        final ClientResource resource = ResourceFactory.create(new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files/actions/move"));

        JSONObject obj = new JSONObject();
        obj.put("target_id", dstDirId);
        obj.put("source_id", sourceDirId);

        JSONArray array = new JSONArray();
        for (Long a : sourceDentries) {
            array.put(a.longValue());
        }
        obj.put("item_ids", array);

        resource.addField(obj.toString());

        return resource.post(ResultPostMove.class);
    }

    /**
     * 获取文件/文件夹详情
     *
     * @param fileId 文件/文件夹 ID
     * @throws ResourceException
     */
    public static ResultFile getFile(final long fileId) throws ResourceException {
        // The ID is appended as a path segment, so fileId 55 requests .../files/55 with GET.
        StringBuffer url = new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files");
        url.append("/").append(fileId);

        return ResourceFactory.create(url).get(ResultFile.class);
    }

    /**
     * 重命名文件/文件夹
     *
     * @param fileId 文件/文件夹 ID
     * @param name   新名称
     * @throws JSONException
     * @throws ResourceException
     */
    public static ResultFile renameFile(final long fileId, String name) throws JSONException, ResourceException {
        // A null or empty name fails locally with IllegalArgumentException, and no request is
        // sent.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name must NOT empty");
        }

        // PATCH on the file's own path with a body holding only the name, so no other field of the
        // file is sent.
        final ClientResource resource = ResourceFactory.create(new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files/" + String.valueOf(fileId)));
        JSONObject obj = new JSONObject();
        obj.put("name", name);

        resource.addField(obj.toString());

        return resource.patch(ResultFile.class);
    }

    /**
     * 上传文件（服务器上存在的md5文件, 可以通过dentry_id创建）
     *
     * @param transit            是否为中转状态（IM消息）, true为中转状态
     * @param parentDirId        父目录 ID
     * @param dentry             如果为存在的IM消息附件
     * @param dentryName         文件名称
     * @param md5                MD5信息（在非服务器上存在情况下）
     * @param isEncryptedScience 上传文件是否为需要加密的科研附件
     * @param option             服务器上文件重名处理方式
     * @throws JSONException
     * @throws ResourceException
     */
    public static ResultFile createFile(boolean transit, final long parentDirId, final String dentry,
                                        final String dentryName, final String md5, final int isEncryptedScience, int option) throws JSONException, ResourceException {
        // A dentry ID is only required outside transit mode. In transit mode a file can be created
        // from its name, plus md5 when given.
        if (!transit) {
            if (TextUtils.isEmpty(dentry)) {
                throw new IllegalArgumentException("Dentry id must NOT empty");
            }
        }

        if (TextUtils.isEmpty(dentryName)) {
            throw new IllegalArgumentException("Name must NOT empty");
        }

        final ClientResource resource = ResourceFactory.create(new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files"));

        JSONObject obj = new JSONObject();
        obj.put("parent_id", parentDirId);
        // Optional fields are left out of the body instead of being sent empty. The earlier check
        // makes sure name is always present.
        if (!TextUtils.isEmpty(dentry)) {
            obj.put("dentry_id", dentry);
        }
        if (!TextUtils.isEmpty(dentryName)) {
            obj.put("name", dentryName);
        }
        if (!TextUtils.isEmpty(md5)) {
            obj.put("md5", md5);
        }

        // secret and option are always sent exactly as passed, including zero.
        obj.put("secret", isEncryptedScience);

        obj.put("option", option);

        resource.addField(obj.toString());

        return resource.post(ResultFile.class);
    }

    /**
     * 获取指定目录下所有文件目录列表
     *
     * @param fileId 文件/目录 ID
     * @param order  排序字段
     * @param sort   排序方式
     * @param offset 分页偏移量
     * @param limit  分页大小
     * @throws ResourceException
     */
    public static ResultGetFileList getFileList(final long fileId, final GetFilesOrder order,
                                                final GetFilesSort sort, final int offset, final int limit) throws ResourceException {
        // andSymbol starts as "?" and becomes "&" after the first parameter is written, so
        // whichever parameter appears first opens the query string. A negative fileId leaves out
        // parent_id.
        StringBuffer url = new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files");
        String andSymbol = "?";
        if (fileId >= 0) {
            url.append(andSymbol + "parent_id=" + fileId);
            andSymbol = "&";
        }

        // order and sort are only added when non-null with a non-empty value, so the server
        // receives no ordering otherwise.
        if (order != null && !TextUtils.isEmpty(order.value)) {
            url.append(andSymbol + "$order=" + order.value);
            andSymbol = "&";
        }

        if (sort != null && !TextUtils.isEmpty(sort.value)) {
            url.append(andSymbol + "$sort=" + sort.value);
            andSymbol = "&";
        }

        // Offset 0 is still sent, and only negative offsets are left out.
        if (offset >= 0) {
            url.append(andSymbol + "$offset=" + offset);
            andSymbol = "&";
        }

        // A limit of zero or less leaves out the parameter. Positive values are clamped to 5..200,
        // so 3 becomes 5, 50 stays 50 and 500 becomes 200.
        if (limit > 0) {
            int l = limit;
            if (l < 5) {
                l = 5;
            } else if (l > 200) {
                l = 200;
            }
            url.append(andSymbol + "limit=" + l);
        }

        return ResourceFactory.create(url).get(ResultGetFileList.class);
    }

    /**
     * 获取指定类型的文件目录列表
     *
     * @param fileType 文件类型  null 和 "" 表示所有文件类型
     * @param order    排序字段
     * @param sort     排序方式
     * @param offset   分页偏移量
     * @param limit    分页大小
     * @throws ResourceException
     */
    public static ResultGetFileList getFileListByType(final String fileType,
                                                      final GetFilesOrder order,
                                                      final GetFilesSort sort,
                                                      final int offset, final int limit) throws ResourceException {
        // Same query building as getFileList, but it filters on file_type instead of parent_id. A
        // null or empty type leaves out the filter, so every type is listed.
        StringBuffer url = new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files");
        String andSymbol = "?";
        if (!TextUtils.isEmpty(fileType)) {
            url.append(andSymbol + "file_type=" + fileType);
            andSymbol = "&";
        }

        if (order != null && !TextUtils.isEmpty(order.value)) {
            url.append(andSymbol + "$order=" + order.value);
            andSymbol = "&";
        }

        if (sort != null && !TextUtils.isEmpty(sort.value)) {
            url.append(andSymbol + "$sort=" + sort.value);
            andSymbol = "&";
        }

        // As in getFileList, offset 0 is sent and negatives are left out.
        if (offset >= 0) {
            url.append(andSymbol + "$offset=" + offset);
            andSymbol = "&";
        }

        // Same clamp as getFileList: values under 5 become 5 and values over 200 become 200.
        if (limit > 0) {
            int l = limit;
            if (l < 5) {
                l = 5;
            } else if (l > 200) {
                l = 200;
            }
            url.append(andSymbol + "limit=" + l);
        }

        return ResourceFactory.create(url).get(ResultGetFileList.class);
    }

    /**
     * 搜索云盘文件夹/文件
     *
     * @param keyword    搜索关键字
     * @param updateTime 更新时间
     * @param limit      分页大小
     * @throws ResourceException
     */
    private static ResultGetSearch search(final String keyword, final String updateTime, final int limit) throws ResourceException {
        // Keyword and update time go through encodeParam before being appended. Either may be left
        // out, and the first one present gets the "?".
        StringBuffer url = new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/tenants/${tenant_id}/files/actions/search");
        String andSymbol = "?";
        if (!TextUtils.isEmpty(keyword)) {
            url.append("?").append("keyword=").append(encodeParam(keyword));
            andSymbol = "&";
        }
        if (!TextUtils.isEmpty(updateTime)) {
            url.append(andSymbol).append("update_time=").append(encodeParam(updateTime));
            andSymbol = "&";
        }
        // A limit of 0 is still sent, and only negative limits are left out. searchDentries always
        // passes 20.
        if (limit >= 0) {
            url.append(andSymbol).append("$limit=").append(limit);
        }

        return ResourceFactory.create(url).get(ResultGetSearch.class);
    }


    /**
     * 创建共享
     *
     * @param fileIds     文件/目录 ID
     * @param isAnonymous 是否匿名共享
     * @param period      分享时效
     * @throws JSONException
     * @throws ResourceException
     */
    public static ResultPostCreateShares createShares(final List<Long> fileIds,
                                                      final boolean isAnonymous,
                                                      final long period) throws JSONException, ResourceException {
        // The shares path has no tenant segment. file_ids is only written for a non-empty list, so
        // a null or empty list posts only is_anonymous and period.
        final ClientResource resource = ResourceFactory.create(new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/shares"));
        JSONObject obj = new JSONObject();
        if (fileIds != null && fileIds.size() > 0) {
            JSONArray array = new JSONArray();
            for (Long a : fileIds) {
                array.put(a.longValue());
            }
            obj.put("file_ids", array);
        }
        // The flag travels as 1 or 0, not as a JSON boolean.
        obj.put("is_anonymous", isAnonymous ? 1 : 0);
        obj.put("period", period);
        resource.addField(obj.toString());

        return resource.post(ResultPostCreateShares.class);
    }

    /**
     * 网盘根节点信息
     *
     * @param bizId 业务ID，参照 {@link com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot#bizId}
     * @throws ResourceException
     */
    public static NetDiskRoot getRoot(final String bizId) throws ResourceException {
        // biz_id is appended without encoding when given, and with no bizId the request has no
        // query string.
        StringBuffer url = new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl() + "/roots");
        if (!TextUtils.isEmpty(bizId)) {
            url.append("?biz_id=").append(bizId);
        }
        ResultGetRoot wrap = ResourceFactory.create(url).get(ResultGetRoot.class);
        // A null response gives null. Otherwise buildNetDiskRoot converts the wrapper into the
        // returned root.
        return wrap != null ? wrap.buildNetDiskRoot() : null;
    }


    /**
     * 搜索文件（夹）
     *
     * @param keyword    搜索关键字
     * @param updateTime 更新时间
     * @return 无结果时返回 null
     * @throws ResourceException
     */
    public static List<NetDiskDentry> searchDentries(final String keyword, final String updateTime) throws ResourceException {
        // Stays null when the search fails to return items, so callers must check for null rather
        // than for an empty list.
        List<NetDiskDentry> dentries = null;

        // Results are capped at one page of 20 through the private search method.
        ResultGetSearch search = FileApi.search(keyword, updateTime, 20);
        if (search != null && search.getItems() != null && !search.getItems().isEmpty()) {
            dentries = new ArrayList<>();
            NetDiskDentry dentry;
            // Items whose buildNetDiskDentry returns null are skipped, so the list can be shorter
            // than the server's result, or even empty.
            for (ResultFile file : search.getItems()) {
                dentry = file.buildNetDiskDentry();
                if (dentry != null) {
                    dentries.add(dentry);
                }
            }
        }

        return dentries;
    }

    /**
     * 创建共享
     *
     * @param fileId 文件/目录 ID
     * @param period 分享时效
     * @throws ResourceException
     * @throws JSONException
     */
    public static ResultPostCreateShares createShare(final long fileId, final long period) throws ResourceException, JSONException {
        // A single-file share is always created as non-anonymous, through the batch call with a
        // one-element list.
        List<Long> fileIds = new ArrayList<>();
        fileIds.add(fileId);
        return createShares(fileIds, false, period);
    }


    /**
     * Null or empty input becomes "". Other text is percent-encoded with Uri.encode, so a keyword
     * such as "a b" is sent as "a%20b".
     */
    private static String encodeParam(final String param) {
        return TextUtils.isEmpty(param) ? "" : Uri.encode(param, "utf-8");
    }
}

package com.nd.anroid.im.groupshare.sdk.baseService;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.http.IDirHttpOperator;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The group share service's requests for one tenant (a group's files), under the configured
 * address: listings, entries, the user's role, the upload token and the changes to entries.
 */
public class GSDirHttpOperator implements IDirHttpOperator {

    /**
     * Fixed per instance. Every /tenants path of this operator uses it.
     */
    private final long mTenantId;

    public GSDirHttpOperator(long pTenantId) {
        mTenantId = pTenantId;
    }

    /** A list of entries as the service sends it. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Items {
        /**
         * When the field is absent the list stays empty, not null.
         */
        @JsonProperty("items")
        public List<CSEntityBean> items = new ArrayList<>();
    }

    /** A tenant as the service sends it. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TenantBean {
        /**
         * Absent in the reply it stays 0, which GroupShareSDK treats as no tenant.
         */
        @JsonProperty("tenant_id")
        public long tenantId;
        @JsonProperty("conv_id")
        public String convId;
        @JsonProperty("root")
        public CSEntityBean root;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class Token {
        @JsonProperty("token")
        public String token;
    }

    /** The tenant of the group's files: GET /groups/{gid}/tenant. */
    public static TenantBean getTenant(long pGid) throws ResourceException {
        // Static and outside /tenants because the tenant is not yet known; a 404 here means the
        // group is gone.
        return resource("/groups/" + pGid + "/tenant").get(TenantBean.class);
    }

    /** One page of the directory: GET /tenants/{tid}/dirs/{dir}/entities?$offset&$limit&sort&order&conv_id. */
    public List<CSEntityBean> list(DirGetterInfo pInfo, String pConvId) throws ResourceException {
        // ${...} placeholders are filled by bindArgument below.
        ClientResource resource = resource(tenant("/dirs/" + pInfo.getDirId() + "/entities?$offset=${offset}&$limit=${limit}"
                + "&sort=${sort}&order=${order}&conv_id=${conv}"));
        resource.bindArgument("offset", String.valueOf(pInfo.getOffset()));
        resource.bindArgument("limit", String.valueOf(pInfo.getLimit()));
        resource.bindArgument("sort", pInfo.getSortType());
        resource.bindArgument("order", pInfo.getOrderType());
        // Only the conversation id is encoded here. A null id sends an empty conv_id.
        resource.bindArgument("conv", pConvId == null ? "" : Uri.encode(pConvId));
        return resource.get(Items.class).items;
    }

    /** The entries whose names hold the word: GET /tenants/{tid}/entities?name=. */
    public List<CSEntityBean> search(String pWord) throws ResourceException {
        ClientResource resource = resource(tenant("/entities?name=${name}"));
        // Encoded so spaces and '&' in the word stay inside the name parameter.
        resource.bindArgument("name", Uri.encode(pWord));
        return resource.get(Items.class).items;
    }

    public CSEntityBean getEntity(long pEntityId) throws ResourceException {
        return resource(tenant("/entities/" + pEntityId)).get(CSEntityBean.class);
    }

    /** The signed-in user's role in the group. */
    public RoleInfo getPermission() throws ResourceException {
        return resource(tenant("/permission")).get(RoleInfo.class);
    }

    public String getUploadToken() throws ResourceException {
        // Null when the reply has no "token" field.
        return resource(tenant("/token")).get(Token.class).token;
    }

    @Override
    public CSEntityBean addFile(long dirId, String name, String dentryId, String md5, long size) throws ResourceException {
        // LinkedHashMap keeps the fields in this order in the request body.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", name);
        body.put("dentry_id", dentryId);
        body.put("md5", md5);
        body.put("size", size);
        return resource(tenant("/dirs/" + dirId + "/files")).addField(body).post(CSEntityBean.class);
    }

    @Override
    public CSEntityBean createDir(long parentId, String name) throws ResourceException {
        return resource(tenant("/dirs/" + parentId + "/dirs")).addField(field("name", name)).post(CSEntityBean.class);
    }

    @Override
    public void rename(long entityId, String name) throws ResourceException {
        resource(tenant("/entities/" + entityId)).addField(field("name", name)).put();
    }

    @Override
    public void setTop(long entityId, boolean top) throws ResourceException {
        // is_top is sent as a JSON boolean.
        resource(tenant("/entities/" + entityId)).addField(field("is_top", top)).put();
    }

    @Override
    public void delete(long entityId) throws ResourceException {
        resource(tenant("/entities/" + entityId)).delete();
    }

    @Override
    public void move(List<Long> entityIds, long toDirId) throws ResourceException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ids", entityIds);
        body.put("to_dir_id", toDirId);
        // One request moves all the given ids.
        resource(tenant("/entities/actions/move")).addField(body).post();
    }

    private String tenant(String pPath) {
        return "/tenants/" + mTenantId + pPath;
    }

    private static Map<String, Object> field(String pName, Object pValue) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(pName, pValue);
        return body;
    }

    private static ClientResource resource(String pPath) {
        // The base URL is read on every request, so a config change applies to the next one. Paths
        // begin with '/', so the base URL must not end with one.
        return new ClientResource(GroupShareConfig.getInstance().getBaseUrl() + pPath);
    }
}

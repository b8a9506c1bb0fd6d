/*
 * Supplies content-service authorization by posting the token type, path, dentry id and local path
 * to the files authorize endpoint. The access token given at construction is passed to
 * ResourceFactory.createWithRoot for that request. Request and JSON failures are printed and yield
 * null.
 */
package com.nd.android.sdp.netdisk.sdk.token;

import com.nd.android.sdp.netdisk.sdk.NetdiskConfig;
import com.nd.android.sdp.netdisk.sdk.api2.ResourceFactory;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网盘token获取类
 */
public class DentryTokenProvider implements IGetToken  {
    private String accessToken;

    public DentryTokenProvider(String accessToken){
        this.accessToken = accessToken;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String path, String scope, String localPath) {
        try {
            StringBuffer sb = new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl()).append("/tenants/${tenant_id}/files/actions/authorize");

            ClientResource clientResource = ResourceFactory.createWithRoot(sb, accessToken);
            JSONObject obj = new JSONObject();
            obj.put("type", tokenType);
            if(path != null) {
                obj.put("path", path);
            }
            // scope is always sent as dentry_id; org.json removes a key whose put value is null,
            // so a null scope leaves the field out.
            obj.put("dentry_id", scope);
            obj.put("params", localPath);
            clientResource.addField(obj.toString());

            return clientResource.post(TokenInfo.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        return null;
    }


}

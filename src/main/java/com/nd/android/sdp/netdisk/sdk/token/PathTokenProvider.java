/*
 * Sends the same authorize request as DentryTokenProvider but makes a different field optional:
 * path is always put, while dentry_id is sent only when scope is non-null. NetDiskDaoManager's
 * uploads construct it with their rootPath string as the access token.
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

public class PathTokenProvider implements IGetToken {
    private String accessToken;

    public PathTokenProvider(String accessToken){
        this.accessToken = accessToken;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String path, String scope, String localPath) {
        try {
            StringBuffer sb = new StringBuffer(NetdiskConfig.INSTANCE.getBaseUrl()).append("/tenants/${tenant_id}/files/actions/authorize");

            ClientResource clientResource = ResourceFactory.createWithRoot(sb, accessToken);
            JSONObject obj = new JSONObject();
            obj.put("type", tokenType);
            // With org.json, putting a null value removes the key, so a null path leaves the body
            // without path.
            obj.put("path", path);
            if(scope != null) {
                obj.put("dentry_id", scope);
            }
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

// Stand-in for the app box SDK's AppRolesDao (outside code): the user's roles, fetched with GET
// from the configured roles address and cached (CacheDao); the answer is the JSON map as sent
// ({"items": [{"code": ...}, ...]}).
package com.nd.android.appbox.dao;

import com.nd.smartcan.frame.dao.CacheDao;

import java.util.Map;

public class AppRolesDao extends CacheDao<Map> {
    private final String rolesUrl;

    public AppRolesDao(String rolesUrl) {
        this.rolesUrl = rolesUrl;
    }

    @Override
    protected String getResourceUri() {
        return rolesUrl;
    }
}

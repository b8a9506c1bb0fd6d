// Stand-in for the app box SDK's AppListDao (outside code): the app list of a role, fetched with
// GET <applist_url>/apps[?role=<role>] and cached (CacheDao); the caller's extra key (the user)
// keeps each user's cached list apart.
package com.nd.android.appbox.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppList;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

public class AppListDao extends CacheDao<AppList> {
    private final CacheExtraKey cacheExtraKey;
    private final String role;

    public AppListDao(CacheExtraKey cacheExtraKey, String role) {
        this.cacheExtraKey = cacheExtraKey;
        this.role = role;
    }

    @Override
    protected String getResourceUri() {
        String url = AppManager.getInstance().getAppListUrl() + "/apps";
        return TextUtils.isEmpty(role) ? url : url + "?role=" + Uri.encode(role);
    }

    @Override
    public void get(IDataRetrieveListener<AppList> listener, Map<String, Object> params, boolean forceRefresh) {
        Map<String, Object> all = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        if (cacheExtraKey != null) {
            all.put("cache_extra_key", cacheExtraKey.getCacheExtraKey());
        }
        super.get(listener, all, forceRefresh);
    }

    /** What else, besides the address, tells one cached list from another. */
    public interface CacheExtraKey {
        String getCacheExtraKey();
    }
}

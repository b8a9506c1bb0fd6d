package com.nd.sdp.entiprise.activity.sdk.activity.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/** REST calls of the activity service on activities: list, search, mine, detail, users, add, delete. */
public class ActActivityDao extends RestDao<Object> {
    private static final String ACTIVITIES = "activities";
    private static final String SEARCH = "activities/search";
    /**
     * ${uid} and ${activity_id} match the keys put into the map handed to get and delete.
     */
    private static final String MINE = "activities/users/${uid}";
    private static final String DETAIL = "activities/${activity_id}";
    /**
     * This path already carries a query, so an order clause is appended with '&'. The map passed
     * alongside must hold activity_id, offset and limit.
     */
    private static final String USERS = "activities/${activity_id}/users?$offset=${offset}&$limit=${limit}";

    private static final ActActivityDao sInstance = new ActActivityDao();

    public static ActActivityDao getInstance() {
        return sInstance;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    /** path + "?k=v&..." with each non-empty value encoded. */
    static String withQuery(String path, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(path);
        if (params != null) {
            // A path that already has a query is continued with '&' instead of starting a new one
            // with '?'.
            char sep = path.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null or empty values are left out rather than sent as "k=".
                if (TextUtils.isEmpty(e.getValue())) {
                    continue;
                }
                // "$" stays unencoded in keys, so names like "$limit" go out as written. For
                // example, {"$limit":"10","name":"a b"} gives "?$limit=10&name=a%20b", in the
                // map's order.
                sb.append(sep).append(Uri.encode(e.getKey(), "$")).append('=').append(Uri.encode(e.getValue()));
                sep = '&';
            }
        }
        return sb.toString();
    }

    public ActivityModuleList getActivities(HashMap<String, String> params) throws DaoException {
        return get(withQuery(getResourceUri() + ACTIVITIES, params), null, ActivityModuleList.class);
    }

    public ActivityModuleList searchActivities(HashMap<String, String> params) throws DaoException {
        return get(withQuery(getResourceUri() + SEARCH, params), null, ActivityModuleList.class);
    }

    public ActivityModuleList getMyActivities(HashMap<String, String> params) throws DaoException {
        HashMap<String, Object> path = new HashMap<>();
        // A missing uid puts null into the path map.
        path.put("uid", params.get("uid"));
        // The copy takes uid out of the query without changing the caller's map, since uid goes
        // into the path instead.
        HashMap<String, String> rest = new HashMap<>(params);
        rest.remove("uid");
        return get(withQuery(getResourceUri() + MINE, rest), path, ActivityModuleList.class);
    }

    public ActivityModule addActivity(String scopeId, String scopeType, ActivityModule module) throws DaoException {
        HashMap<String, String> q = new HashMap<>();
        q.put("scope_id", scopeId);
        q.put("scope_type", scopeType);
        // Scope id and type go in the query and the module goes in the body. withQuery drops an
        // empty scope value.
        return post(withQuery(getResourceUri() + ACTIVITIES, q), module, null, ActivityModule.class);
    }

    public void deleteActivity(String activityId) throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        p.put("activity_id", activityId);
        delete(getResourceUri() + DETAIL, p, Object.class);
    }

    public ActivityModule getActivityDetail(HashMap<String, Object> params) throws DaoException {
        return get(getResourceUri() + DETAIL, params, ActivityModule.class);
    }

    public ActResultGetActivityUser getActivityUsers(HashMap<String, Object> params, String orderBy) throws DaoException {
        String url = getResourceUri() + USERS;
        if (!TextUtils.isEmpty(orderBy)) {
            // Encodes a clause such as "created_at desc" as "created_at%20desc". With an empty
            // orderBy, no $orderby is sent.
            url += "&$orderby=" + Uri.encode("created_at " + orderBy);
        }
        return get(url, params, ActResultGetActivityUser.class);
    }
}

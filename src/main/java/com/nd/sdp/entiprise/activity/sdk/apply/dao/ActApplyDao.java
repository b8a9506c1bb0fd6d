package com.nd.sdp.entiprise.activity.sdk.apply.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * REST calls of the activity service on applications: apply (POST), cancel an application
 * (DELETE of the user's application) and quit the activity (DELETE of the user among its users).
 */
public class ActApplyDao extends RestDao<Object> {
    /**
     * Each ${...} name is filled from the map that pathParams builds, so the names here and the
     * keys there must match.
     */
    private static final String APPLIES = "activities/${activity_id}/applies";
    private static final String USER_APPLY = "activities/${activity_id}/applies/${uid}";
    private static final String USER = "activities/${activity_id}/users/${uid}";

    /**
     * One shared instance. The base URL is read on every call, so a changed ActSdkCfg takes effect
     * at once.
     */
    private static final ActApplyDao sInstance = new ActApplyDao();

    public static ActApplyDao getInstance() {
        return sInstance;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    /**
     * The params object is the POST body, and it also gives the activity id and uid for the path.
     */
    public ActApplyModule apply(ActApplyParamsEntity params) throws DaoException {
        return post(getResourceUri() + APPLIES, params, pathParams(params.activity_id, params.uid), ActApplyModule.class);
    }

    /**
     * Withdraws the user's application. quitActivity removes the user from the activity's users
     * instead.
     */
    public ActApplyModule cancelApply(String activityId, long uid) throws DaoException {
        return delete(getResourceUri() + USER_APPLY, pathParams(activityId, uid), ActApplyModule.class);
    }

    public ActApplyModule quitActivity(String activityId, long uid) throws DaoException {
        return delete(getResourceUri() + USER, pathParams(activityId, uid), ActApplyModule.class);
    }

    private static HashMap<String, Object> pathParams(String activityId, long uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("uid", uid);
        return params;
    }
}

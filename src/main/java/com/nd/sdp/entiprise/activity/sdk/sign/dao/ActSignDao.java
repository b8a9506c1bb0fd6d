package com.nd.sdp.entiprise.activity.sdk.sign.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/** POST signs: signs the current user in or out of an activity. */
public class ActSignDao extends RestDao<Object> {
    /**
     * One shared instance. The base URL is read on every call.
     */
    private static final ActSignDao sInstance = new ActSignDao();

    public static ActSignDao getInstance() {
        return sInstance;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public ActResultSigns signs(ActParamActivitySings param) throws DaoException {
        // The path has no ${...} names, so no parameter map is passed; param is the body.
        return post(getResourceUri() + "signs", param, null, ActResultSigns.class);
    }
}

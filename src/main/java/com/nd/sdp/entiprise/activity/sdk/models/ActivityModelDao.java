package com.nd.sdp.entiprise.activity.sdk.models;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/** GET models/default: the form model that new activities use. */
public class ActivityModelDao extends RestDao<Object> {
    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public ActivityModel getDefaultActivityModel() throws DaoException {
        // The path has no ${...} names, so no parameter map is passed. Callers construct their own
        // instance.
        return get(getResourceUri() + "models/default", null, ActivityModel.class);
    }
}

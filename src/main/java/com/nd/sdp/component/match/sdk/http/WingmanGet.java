/*
 * Asks the match service's /wingman resource, with a GET, whether the user should go to the
 * matchmaker page, and returns the reply as a CheckMode.
 */
package com.nd.sdp.component.match.sdk.http;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.CheckMode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 是否去红娘页面
 */
public class WingmanGet extends RestDao<CheckMode> {

    public WingmanGet() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get
     *
     * @return CheckMode 对象
     * @throws DaoException
     */
    public CheckMode get() throws DaoException {
        return super.get(null);
    }

    @Override
    protected String getResourceUri() {
        return Match.instance.getHost() + "/wingman";
    }
}

package com.nd.sdp.live.core.play.dao;

import com.mars.smartbaseutils.net.MarsBaseDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The live play requests' base: the subclass names the address; a body is posted as JSON, none is
 * a GET; the answer is read as T.
 */
public abstract class BaseDao<T> extends MarsBaseDao<T, Object> {

    /**
     * A null body means a GET and any other body a POST, so no POST can be sent without a body.
     */
    @Override
    protected T doNet(Object body) throws DaoException {
        return body == null ? get() : post(body);
    }
}

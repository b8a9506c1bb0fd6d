/*
 * Declares visibility reads and writes as blocking calls, while the per-user check is offered as
 * an Observable.
 */
package com.nd.sdp.relationsdk.service;

import com.nd.sdp.relationsdk.bean.Visibility;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;

/**
 * 可见性服务
 */
public interface VisibilityService {

    Visibility getVisibility() throws DaoException;

    Observable<Boolean> valid(long  userId);

    Visibility setVisibility(Visibility v) throws DaoException;
}

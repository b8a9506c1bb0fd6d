/*
 * Gives access to the visibility setting through VisibilityDao. Reading and writing run
 * synchronously and throw DaoException, while the validity check for a uid is wrapped in an
 * Observable that queries only when subscribed.
 */
package com.nd.sdp.relationsdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.bean.Visibility;
import com.nd.sdp.relationsdk.dao.VisibilityDao;
import com.nd.sdp.relationsdk.service.VisibilityService;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

public class VisibilityServiceImpl implements VisibilityService {
    public VisibilityServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Visibility getVisibility() throws DaoException {
        // A new DAO is created on each call; the class keeps no fields, so nothing is shared
        // between calls.
        VisibilityDao dao = new VisibilityDao();
        return dao.getVisibility();
    }

    @Override
    public Visibility setVisibility(Visibility v) throws DaoException {
        VisibilityDao dao = new VisibilityDao();
        return dao.setVisibility(v);
    }

    @Override
    public Observable<Boolean> valid(final long uid) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Starts as false; if the DAO throws, only the error is emitted and nothing
                // after it.
                Boolean valid = false;
                try {
                    // Runs on each subscription and emits one Boolean, then completion.
                    VisibilityDao dao = new VisibilityDao();
                    valid = dao.valid(uid);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(valid);
                subscriber.onCompleted();
            }
        });
    }
}

/*
 * Exposes the relation tag list as an RxJava Observable that, on each subscription, calls the
 * shared RelationTagDao with the given filter, emits the one RelationTagBean returned and
 * completes, or emits onError on a DaoException.
 */
package com.nd.sdp.relationsdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.bean.RelationTagBean;
import com.nd.sdp.relationsdk.dao.RelationTagDao;
import com.nd.sdp.relationsdk.service.RelationTagService;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 关系列表获取
 *
 */
public class RelationTagServiceImpl implements RelationTagService {
    /**
     * One DAO per service instance, reused by every subscription.
     */
    private RelationTagDao relationTagDao = new RelationTagDao();

    public RelationTagServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取所有关系列表
     *
     * @return
     */
    @Override
    public Observable<RelationTagBean> getRelationTags(final String filter){
        // No request is made until subscription, and each subscriber triggers its own.
        return  Observable.create(new Observable.OnSubscribe<RelationTagBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super RelationTagBean> subscriber) {
                RelationTagBean question = null;
                try {
                    // The filter string is passed to the DAO unchanged.
                    question = relationTagDao.getRelationTags(filter);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    // Returning here keeps onNext and onCompleted from following the error.
                    return;
                }
                subscriber.onNext(question);//返回查询结果
                subscriber.onCompleted();
            }
        });
    }
}

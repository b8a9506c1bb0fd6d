package com.nd.sdp.relationsdk.service;

import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;

/**
 * 用户关系管理
 */
public interface UserRelationService {

    /**
     * 创建关系
     * @param relation
     * @return
     */
    Observable<UserRelationship> createRelation(final UserRelationship relation);

    /**
     * 修改关系状态
     * @param relation
     * @return
     */
    Observable<UserRelationship> updateRelationState(final UserRelationship relation);

    /**
     * 获取用户好友关系列表
     * @param offset  起始
     * @param limit   长度
     * @param uid     用户id
     * @return
     */
    Observable<UserRelationshipBean> getRelationship(long uid, int offset, int limit);

    /**
     * 删除好友关系
     * @param id
     * @return
     */
    Observable<UserRelationship> deleteRelationship(long id);

    /**
     * 根据用户Id获取用户好友关系列表
     * @param offset 起始
     * @param limit  长度
     * @param uid 用户id
     * @return
     */
    public Observable<UserRelationshipBean> getRelationshipByUid(int offset, int limit, final long uid);


    /**
     * Unlike the other methods here, this one is synchronous and throws DaoException instead of
     * returning an Observable.
     */
    UserRelationship getDisplayByUidAndType(long uid, String type) throws DaoException;

}

package com.nd.sdp.relationsdk.service;

import com.nd.sdp.relationsdk.bean.RelationTagBean;

import rx.Observable;

/**
 * 关系列表获取
 */
public interface RelationTagService {

    /**
     * 获取所有关系列表
     *
     * @return
     */
    public Observable<RelationTagBean> getRelationTags(final String filter);
}

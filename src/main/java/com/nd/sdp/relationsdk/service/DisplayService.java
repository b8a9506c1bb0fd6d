package com.nd.sdp.relationsdk.service;

import com.nd.sdp.relationsdk.bean.DisplaySetting;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;

import rx.Observable;

/**
 * 分组管理
 */
public interface DisplayService {
    /**
     * 获取列表
     * @param type
     * @return
     */
    public Observable<DisplaySetting> getDisplay(final String type);

    /**
     * 获得某种分组对应的联系人的列表
     * @param offset 偏移量
     * @param limit  长度
     * @param type
     * @param uid    用户id
     * @return
     */
    public Observable<UserRelationshipBean> getDisplayList(int offset, int limit, final String type, long uid);


    /**
     * 设置属性
     * @param d
     * @return
     */
    public Observable<DisplaySetting> setDisplay(final DisplaySetting d);
}

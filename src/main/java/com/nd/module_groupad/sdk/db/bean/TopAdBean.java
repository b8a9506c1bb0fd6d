/*
 * Plain holder for one group's pinned ad record, matching what TopAdDao.queryTopAd reads from a
 * row: the group id, the raw ad data string, and the update and close times, all kept as Strings.
 */
package com.nd.module_groupad.sdk.db.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 置顶广告
 */
public class TopAdBean {
    private String groupId;//群组id
    private String data;//置顶广告数据
    private String updateTime;//更新时间
    private String closeTime;//关闭时间

    /**
     * The if block never runs because Boolean.FALSE unboxes to false.
     */
    public TopAdBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getData() {
        return data;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Stand-in for the remind SDK (outside code): a remind's data.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;

import java.util.ArrayList;
import java.util.List;

/** A remind's stored fields as the remind server sends them. */
public class RemindBean {
    private String remindID;
    private String bizCode;
    private String sender;
    private String receiver;
    private String title;
    private String status;
    private long remindTime;
    private long createTime;
    private long updateTime;
    private long nextFireTime;
    private List<String> remindType = new ArrayList<>();
    private List<BaseAlarmContent> contents;
    private List<BaseRemindStrategy> strategies;

    public String getRemindID() {
        return remindID;
    }

    public void setRemindID(String remindID) {
        this.remindID = remindID;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getNextFireTime() {
        return nextFireTime;
    }

    public void setNextFireTime(long nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    public List<String> getRemindType() {
        return remindType;
    }

    public void setRemindType(List<String> remindType) {
        this.remindType = remindType;
    }

    public List<BaseAlarmContent> getContents() {
        return contents;
    }

    /** Items that are not BaseAlarmContent are dropped. */
    public void setContents(List<?> contents) {
        if (contents == null) {
            this.contents = null;
            return;
        }
        List<BaseAlarmContent> list = new ArrayList<>();
        for (Object o : contents) {
            if (o instanceof BaseAlarmContent) {
                list.add((BaseAlarmContent) o);
            }
        }
        this.contents = list;
    }

    public List<BaseRemindStrategy> getStrategies() {
        return strategies;
    }

    public void setStrategies(List<BaseRemindStrategy> strategies) {
        this.strategies = strategies;
    }
}

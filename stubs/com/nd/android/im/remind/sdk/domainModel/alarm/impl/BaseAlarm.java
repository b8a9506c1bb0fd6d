/*
 * Stand-in for the remind SDK (outside code): an alarm's data.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/** An alarm's data held in memory. */
public class BaseAlarm implements IAlarm {
    protected String alarmID;
    protected String bizCode;
    protected String title;
    protected long sender;
    protected long receiver;
    protected long remindTime;
    protected long createTime;
    protected boolean cyclic;
    protected String status;
    protected ArrayList<BaseAlarmContent> contents = new ArrayList<>();
    protected HashMap<String, String> extras = new HashMap<>();
    protected String remindID;
    protected String remindType;
    protected long updateTime;
    protected ArrayList<com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy> strategies = new ArrayList<>();

    @Override
    public String getRemindID() {
        return remindID;
    }

    public void setRemindID(String remindID) {
        this.remindID = remindID;
    }

    @Override
    public List<com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy> getStrategies() {
        return strategies;
    }

    @Override
    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public BaseAlarm() {
    }

    public BaseAlarm(String alarmID, String bizCode) {
        this.alarmID = alarmID;
        this.bizCode = bizCode;
    }

    @Override
    public String getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    @Override
    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    @Override
    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    @Override
    public Observable<IUser> getSenderInfo() {
        return userInfo(sender);
    }

    @Override
    public Observable<IUser> getReceiverInfo() {
        return userInfo(receiver);
    }

    private static Observable<IUser> userInfo(final long uid) {
        return Observable.fromCallable(new java.util.concurrent.Callable<IUser>() {
            @Override
            public IUser call() throws Exception {
                IUser user = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUserInfo(uid);
                return user != null ? user : new BareUser(uid);
            }
        });
    }

    @Override
    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public List<BaseAlarmContent> getContentText() {
        List<BaseAlarmContent> list = new ArrayList<>();
        for (BaseAlarmContent c : contents) {
            if (c instanceof AlarmContentText) {
                list.add(c);
            }
        }
        return list;
    }

    @Override
    public List<BaseAlarmContent> getContentOthers() {
        List<BaseAlarmContent> list = new ArrayList<>();
        for (BaseAlarmContent c : contents) {
            if (!(c instanceof AlarmContentText)) {
                list.add(c);
            }
        }
        return list;
    }

    public List<BaseAlarmContent> getContents() {
        return contents;
    }

    public void setContents(List<BaseAlarmContent> contents) {
        this.contents = contents == null ? new ArrayList<BaseAlarmContent>() : new ArrayList<>(contents);
    }

    @Override
    public boolean isExpired() {
        return remindTime > 0 && remindTime < System.currentTimeMillis();
    }

    @Override
    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    /** A user known only by uid (not in the org-tree cache): its name is the uid. */
    private static final class BareUser implements IUser {
        private final long mUid;

        BareUser(long uid) {
            mUid = uid;
        }

        @Override
        public long getUid() {
            return mUid;
        }

        @Override
        public String getNickNameShort() {
            return String.valueOf(mUid);
        }

        @Override
        public String getOrgCode() {
            return "";
        }

        @Override
        public Map<String, Object> getExInfo() {
            return null;
        }

        @Override
        public List<?> getNodeItems() {
            return null;
        }
    }
}

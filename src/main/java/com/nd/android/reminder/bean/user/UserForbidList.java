/*
 * Bean that wraps the JSON "uids" array, a list of user ids.
 */
package com.nd.android.reminder.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.reminder.bean.base.ReminderBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用户屏蔽列表数据类
 */
public class UserForbidList extends ReminderBaseType {
    /**
     * 序列号版本号
     */
    private static final long serialVersionUID = 1511363337161020482L;

    /**
     * Null when "uids" is absent and an empty list when it is []; the getter and setter pass the
     * list by reference.
     */
    @JsonProperty("uids")
    private List<Long> mUids;

    public UserForbidList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get 返回uid列表
     * 
     * @return result
     */
    public List<Long> getUids() {
        return mUids;
    }

    /**
     * set uid列表
     * 
     * @param uids
     *            uid
     */
    public void setUids(List<Long> uids) {
        this.mUids = uids;
    }
}

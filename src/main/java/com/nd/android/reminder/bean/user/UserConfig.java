/*
 * User settings read from JSON as two int flags, self_only and idol_only. They are kept as ints,
 * not booleans, so the numeric value sent by the server is held as is.
 */
package com.nd.android.reminder.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.reminder.bean.base.ReminderBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户配置数据类
 */
public class UserConfig extends ReminderBaseType {
    /**
     * 序列号版本号
     */
    private static final long serialVersionUID = 8019617198181942738L;
    
    /**
     * JSON "self_only"; it is 0 when the key is absent.
     */
    @JsonProperty("self_only")
    private int mSelfOnly;
    
    /**
     * JSON "idol_only"; it is 0 when the key is absent.
     */
    @JsonProperty("idol_only")
    private int mIdolOnly;

    public UserConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取个性化设置
     * @return mSelfOnly 返回数据
     */
    public int getSelfOnly() {
        return mSelfOnly;
    }

    /**
     * 设置个性化设置
     * @param selfOnly 传入参数
     */
    public void setSelfOnly(int selfOnly) {
        this.mSelfOnly = selfOnly;
    }

    /**
     * 获取idolOnly
     * @return mIdolOnly 返回数据
     */
    public int getIdolOnly() {
        return mIdolOnly;
    }

    /**
     * 设置idolOnly
     * @param idolOnly 传入参数
     */
    public void setIdolOnly(int idolOnly) {
        this.mIdolOnly = idolOnly;
    }
    
}

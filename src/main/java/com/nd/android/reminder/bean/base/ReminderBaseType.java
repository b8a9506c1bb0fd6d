/*
 * Root of the reminder beans: it is Serializable and ignores unknown JSON keys, so extra server
 * fields are skipped instead of failing deserialization.
 */
package com.nd.android.reminder.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 动态类型数据基类 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReminderBaseType implements Serializable {
    private static final long serialVersionUID = -141163816021175586L;
    /**
     * Free-form extra value with no JSON mapping; Java serialization of the bean succeeds only if
     * the stored object is itself Serializable.
     */
    private Object mExtObject;

    public ReminderBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取扩展对象
     * @return  扩展对象
     */
    public Object getExtObject() {
        return mExtObject;
    }

    /**
     * 设置扩展对象
     * @param extObject 扩展对象
     */
    public void setExtObject(Object extObject) {
        this.mExtObject = extObject;
    }
}

/*
 * Base for list responses that adds the JSON "finished" flag on top of ReminderBaseType's
 * extension slot. Subclasses add their own item fields.
 */
package com.nd.android.reminder.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 列表基类
 */
public class BaseListBean extends ReminderBaseType {
    /**
     * Read from the JSON "finished" key; it stays false when the key is absent, since it is a
     * primitive.
     */
    @JsonProperty("finished")
    protected boolean mIsFinished;

    public BaseListBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * get IsFinished
     * @return result
     */
    public boolean isFinished() {
        return mIsFinished;
    }
    
    /**
     * set IsFinished
     * @param isFinished isFinished
     */
    public void setFinished(boolean isFinished) {
        mIsFinished = isFinished;
    }
}

/*
 * Alarm business tags. Each tag pairs a numeric code from 1 to 5 with a string resource for its
 * title. The received and created variants of "processing" and "finished" share a title, so only
 * the code tells them apart.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 警情业务标签
 */
public enum  AlarmBusinessTag {

    /**
     * 未处理
     */
    UNPROCESS(1, R.string.alarm_business_tag_unprocess),

    /**
     * 处理中【接收】
     */
    RECV_PROCESSING(2, R.string.alarm_business_tag_processing),

    /**
     * 已完成【接收】
     */
    RECV_FINISHED(3, R.string.alarm_business_tag_finished),

    /**
     * 处理中【创建】
     */
    CREATE_PROCESSING(4, R.string.alarm_business_tag_processing),

    /**
     * 已完成【创建】
     */
    CREATE_FINISHED(5, R.string.alarm_business_tag_finished);


    private int mValue;

    /**
     * String resource ID, not display text.
     */
    private int mTitle;

    AlarmBusinessTag(int value, int title) {
        mValue = value;
        mTitle = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    public int getTitle() {
        return mTitle;
    }

    /**
     * Linear search by code. For example, getType(4) returns CREATE_PROCESSING, while a code with
     * no match, such as 0, returns null.
     */
    public static AlarmBusinessTag getType(int value) {
        for (AlarmBusinessTag type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }
}

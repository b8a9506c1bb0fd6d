/*
 * Maps the numeric mail status codes to enum values and back, and gives a short English label for
 * the send states.
 */
package com.nd.android.im.im_email.sdk.dataService.content.constant;

import android.support.annotation.NonNull;

/**
 * 表示邮件状态
 */
public enum  EmailContentStatus {
    SEND_SENDING(1),
    SEND_FAIL(2),
    SEND_SUCCESS(3),
    SEND_FORBIDDEN(4),
    RECEIVED(6)
    ;
    private int value;
    EmailContentStatus(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    @NonNull
    public static EmailContentStatus getType(int value)
    {
        // Unknown codes fall back to SEND_SUCCESS instead of null, which keeps the result
        // non-null; for example getType(5) or getType(0) returns SEND_SUCCESS.
        EmailContentStatus emailContentStatus = SEND_SUCCESS;
        for (EmailContentStatus item : EmailContentStatus.values()) {
            if (item.value == value) {
                emailContentStatus = item;
                break;
            }
        }
        return emailContentStatus;
    }

    public String getDesc() {
        // RECEIVED has no branch, so it yields the empty string.
        String desc = "";
        if (this.value == SEND_FAIL.getValue()) {
            desc = "send fail";
        } else if (this.value == SEND_SENDING.getValue()) {
            desc = "sending";
        } else if (this.value == SEND_SUCCESS.getValue()) {
            desc = "send success";
        } else if (this.value == SEND_FORBIDDEN.getValue()) {
            desc = "forbidden";
        }
        return desc;
    }
}

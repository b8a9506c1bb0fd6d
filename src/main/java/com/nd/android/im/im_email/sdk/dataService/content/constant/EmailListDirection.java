/*
 * Names the two paging directions, lt and gt, which the content DB service uses to fetch mail sent
 * before or after a given time, and parses their string form.
 */
package com.nd.android.im.im_email.sdk.dataService.content.constant;

import android.support.annotation.NonNull;

public enum EmailListDirection {
    DIRECTION_LT("lt"),
    DIRECTION_GT("gt")
    ;

    private String value ;
    EmailListDirection(@NonNull String direction)
    {
        this.value = direction;
    }

    public String getValue()
    {
        return value;
    }

    public static EmailListDirection getDirectionByString(String value)
    {
        EmailListDirection emailListDirection = null;
        if (value != null) {
            for (EmailListDirection item : values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
        }
        // Null or unmatched input gives null, not a default, so callers must check for it.
        return emailListDirection;
    }
}

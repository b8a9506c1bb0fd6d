/*
 * Names the DESC and ASC sort orders and parses their exact upper-case string form.
 */
package com.nd.android.im.im_email.sdk.dataService.content.constant;

import android.support.annotation.NonNull;

public enum EmailListOrder {
    ORDER_DESC("DESC"),
    ORDER_ASC("ASC")
    ;

    private String value;
    EmailListOrder(@NonNull String order)
    {
        this.value = order;
    }

    public String getValue()
    {
        return value;
    }

    public static EmailListOrder getDirectionByString(String value)
    {
        EmailListOrder emailListOrder = null;
        if (value != null) {
            for (EmailListOrder item : values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
        }
        // Null, unknown or lower-case input returns null; "desc" does not match ORDER_DESC.
        return emailListOrder;
    }
}

/*
 * Holds shared string keys: a log tag, birthday-wish event names (ReminderWidgetUtil passes two of
 * them to AppFactory event calls) and a default count of zero.
 */
package com.nd.sdp.android.dynamicwidget.constant;

import com.nd.sdp.imapp.fix.Hack;

public class ReminderWidgetConstant {
    public static final String LOG_DYNAMICWIDGET = "dynamicwidget";

    public static final String BIRTHDAYWISHES_QUERY_BLESSCOUNT = "birthdaywishes_query_blesscount";
    public static final String BIRTHDAYWISHES_ONCLICK = "birthdaywishes_onclick";
    public static final String BIRTHDAYWISHES_START_BLESS = "birthdaywishes_start_bless";
    public static final int REMINDER_BIRTHDAY_WISHES_COUNT_DEFAULT = 0;

    public ReminderWidgetConstant() {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only keeps a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

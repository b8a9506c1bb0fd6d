/*
 * Hands the given configuration to ReminderConfigInterface.INSTANCE, the shared object that
 * ReminderSdkLog.writeLog also asks for the reminder URL. ReminderComponent.mustInit is the shown
 * caller.
 */
package com.nd.android.reminderui;

import com.nd.android.reminder.IReminderConfigInterface;
import com.nd.android.reminder.ReminderConfigInterface;
import com.nd.sdp.imapp.fix.Hack;

public class ReminderExtendConfig {
    public ReminderExtendConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initConfig(IReminderConfigInterface remindergInterface){
         ReminderConfigInterface.INSTANCE.setReminderConfig(remindergInterface);
    }
}

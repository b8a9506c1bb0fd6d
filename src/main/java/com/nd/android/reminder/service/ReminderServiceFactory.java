/*
 * An enum singleton that lazily creates and hands out one dynamic service and one user service,
 * each built on its first request.
 */
package com.nd.android.reminder.service;

import com.nd.android.reminder.service.impl.ReminderDynamicService;
import com.nd.android.reminder.service.impl.ReminderUserService;
import com.nd.sdp.imapp.fix.Hack;

public enum  ReminderServiceFactory {
    INSTANCE;

    private IReminderDynamicService mReminderDynamicService;
    private IReminderUserService mReminderUserForbidService;

    ReminderServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IReminderDynamicService getReminderDynamicService() {
        // The field is checked once outside the lock to skip locking after creation, and again
        // inside it so that two racing first callers create only one instance; the lock is the
        // interface's Class object.
        if (null == mReminderDynamicService) {
            synchronized (IReminderDynamicService.class) {
                if (null == mReminderDynamicService) {
                    synchronized (IReminderDynamicService.class) {
                        mReminderDynamicService = new ReminderDynamicService();
                    }
                }
            }
        }
        return mReminderDynamicService;
    }

    public IReminderUserService getReminderUserForbidService() {
        // Uses the same lazy scheme as the dynamic service, locking on IReminderUserService.class.
        if (null == mReminderUserForbidService) {
            synchronized (IReminderUserService.class) {
                if (null == mReminderUserForbidService) {
                    synchronized (IReminderUserService.class) {
                        mReminderUserForbidService = new ReminderUserService();
                    }
                }
            }
        }
        return mReminderUserForbidService;
    }
}

package com.nd.android.reminder;

/**
 * Configuration the reminder SDK asks its host for: the current user and the reminder server address.
 */
public interface IReminderConfigInterface {
    long getCurrentUid();

    /**
     * The reminder server address that the SDK's calls are sent to.
     */
    String getRemindergUrl();
}

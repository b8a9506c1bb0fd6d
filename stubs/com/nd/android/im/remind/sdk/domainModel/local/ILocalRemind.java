/*
 * Stand-in for the remind SDK's ILocalRemind, which is outside code: a remind kept only on the
 * device.
 */
package com.nd.android.im.remind.sdk.domainModel.local;

public interface ILocalRemind {

    String getRemindID();

    /** Next time the remind fires, in milliseconds. */
    long getNextFireTime();
}

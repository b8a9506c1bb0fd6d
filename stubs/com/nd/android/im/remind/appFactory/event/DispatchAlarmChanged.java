/*
 * Stand-in for the remind SDK (outside code): kinds of alarm change.
 */
package com.nd.android.im.remind.appFactory.event;

public enum DispatchAlarmChanged {
    Added, Changed, Deleted
}

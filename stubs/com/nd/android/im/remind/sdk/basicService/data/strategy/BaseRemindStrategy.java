/*
 * Stand-in for the remind SDK's BaseRemindStrategy, which is outside code: the base of the rules
 * that decide when a remind fires.
 */
package com.nd.android.im.remind.sdk.basicService.data.strategy;

public abstract class BaseRemindStrategy implements java.io.Serializable {
}

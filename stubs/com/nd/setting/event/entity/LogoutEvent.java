// Stand-in for the setting module's LogoutEvent (outside code): the EventBus message posted when the user signed out.
package com.nd.setting.event.entity;

public class LogoutEvent {
}

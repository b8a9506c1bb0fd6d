// Stand-in for the setting module's LoginEvent (outside code): the EventBus message posted when a user signed in.
package com.nd.setting.event.entity;

public class LoginEvent {
}

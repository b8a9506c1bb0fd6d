// Stand-in for the setting module's LanguageChangeEvent (outside code): the EventBus message posted when the app's language changed.
package com.nd.setting.event.entity;

public class LanguageChangeEvent {
}

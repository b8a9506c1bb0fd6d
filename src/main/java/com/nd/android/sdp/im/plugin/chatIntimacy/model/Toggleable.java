/*
 * Single on/off query for a setting.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.model;

/**
 * 开关
 *
 */
public interface Toggleable {

    boolean isEnabled();
}

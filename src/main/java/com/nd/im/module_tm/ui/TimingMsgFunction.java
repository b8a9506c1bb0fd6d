/*
 * Factory that hands the chat screen a new TimingMsgBottomFunction on every call. Both string
 * arguments are ignored. The four-argument form passes isGroupMode and isPublicMode through as the
 * group and private flags.
 */
package com.nd.im.module_tm.ui;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;

/**
 * 定时消息 ICON View
 */
public class TimingMsgFunction implements ITimingMsgFunction {

    @Override
    public IBottomFunction getButtomIconView(String s, String s1) {
        return new TimingMsgBottomFunction();
    }

    @Override
    public IBottomFunction getButtomIconView(String s, String s1, boolean isGroupMode, boolean isPublicMode) {
        return new TimingMsgBottomFunction(isGroupMode, isPublicMode);
    }
}

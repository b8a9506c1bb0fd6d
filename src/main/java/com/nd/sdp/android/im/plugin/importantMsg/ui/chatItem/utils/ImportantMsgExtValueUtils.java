/*
 * Stores and reads a per-message flag saying whether the important-message trigger button should
 * show its menu, kept as a string extension value on the message. The setter writes MENU_SHOW or
 * MENU_HIDE under one key. The reader treats only MENU_SHOW as true, so a missing value, any other
 * string or a null message all read as hidden.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 重要消息（必达消息）扩展字段工具
 */

public class ImportantMsgExtValueUtils {
    /**
     * The key and both values are shared by the setter and the reader. Renaming any of these
     * strings makes values stored earlier read as hidden.
     */
    public static final String KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE = "KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE";
    public static final String VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_SHOW = "MENU_SHOW";
    public static final String VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_HIDE = "MENU_HIDE";

    public ImportantMsgExtValueUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置触发按钮样式
     *
     * @param message       message
     * @param isMenuVisible menu是否显示
     */
    public static void setTriggerButtonExtValue(ISDPMessage message, boolean isMenuVisible) {
        // A null message is ignored without error.
        if (message != null) {
            message.addExtValue(KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE, isMenuVisible ? VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_SHOW : VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_HIDE, false);
        }
    }

    /**
     * TriggerButton是否显示menu
     *
     * @param message message
     * @return status
     */
    public static boolean isTriggerButtonShowMenu(ISDPMessage message) {
        boolean isMenuVisible = false;
        if (message != null) {
            String value = message.getExtraValue(KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE);
            if (VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_SHOW.equals(value)) {
                isMenuVisible = true;
            }
        }
        return isMenuVisible;
    }
}

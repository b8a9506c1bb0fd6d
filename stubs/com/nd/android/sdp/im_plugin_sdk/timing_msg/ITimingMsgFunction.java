/* Stand-in for the IM plugin SDK's ITimingMsgFunction (outside code): the timed-message plugin's chat-bottom button. */
package com.nd.android.sdp.im_plugin_sdk.timing_msg;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

public interface ITimingMsgFunction {
    IBottomFunction getButtomIconView(String conversationId, String contactId);

    IBottomFunction getButtomIconView(String conversationId, String contactId, boolean isGroupMode, boolean isPublicMode);
}

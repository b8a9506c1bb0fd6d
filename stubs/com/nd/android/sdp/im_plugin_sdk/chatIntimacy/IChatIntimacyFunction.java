/* Stand-in for the IM plugin SDK's IChatIntimacyFunction (outside code): the chat intimacy plug-in as the chat sees it. */
package com.nd.android.sdp.im_plugin_sdk.chatIntimacy;

import android.support.v4.util.Pair;

import rx.Observable;

public interface IChatIntimacyFunction {
    /** The level icon of a conversation and whether its bonus is still to be shown. */
    Observable<Pair<String, Boolean>> getChatLevelIcon(String conversationKey);

    void setBonusPlayed(String conversationKey);

    /** The address of the intimacy setting page. */
    String getChatIntimacySetting();
}

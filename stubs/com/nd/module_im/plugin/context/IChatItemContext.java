/*
 * Stand-in for the IM module's IChatItemContext, which is outside code: what a chat row shows a plug-in (ChatItemLifeCycle): the message and the row's views.
 */
package com.nd.module_im.plugin.context;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IChatItemContext {
    Context getContext();

    ISDPMessage getMessage();

    /** The layout that holds the message's content. */
    ViewGroup getContentParentView();

    /** The sending progress. */
    View getProgressBarView();

    /** The "read" tip of a sent message. */
    TextView getReadTipView();
}

package com.nd.module_im.plugin.context;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What a row's plugin gets: the message, its context and the views that every row kind shares.
 */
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

package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.plugin.context.ITextItemContext;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A message's row in the chat: the sender's avatar and, beside it, the content with the message's
 * text, the sending progress and, under it, the read tip. The chat plug-ins (IChatItemLifeCycle)
 * see the row as its message's item context and decorate it.
 */
public class ChatItemView extends RelativeLayout implements ITextItemContext {
    private final ImageView mAvatar;
    private final TextView mText;
    private final LinearLayout mContent;
    private final ProgressBar mProgressBar;
    private final TextView mReadTip;
    /**
     * Null until setMessage.
     */
    private ISDPMessage mMessage;

    public ChatItemView(Context context) {
        super(context);
        mAvatar = new ImageView(context);
        // The content's RIGHT_OF rule needs this id.
        mAvatar.setId(R.id.im_chat_item_avatar);
        addView(mAvatar);
        mContent = new LinearLayout(context);
        // The read tip's BELOW rule needs this id.
        mContent.setId(R.id.im_chat_item_content);
        mText = new TextView(context);
        mContent.addView(mText);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RIGHT_OF, R.id.im_chat_item_avatar);
        addView(mContent, contentParams);
        mProgressBar = new ProgressBar(context);
        // Starts hidden; this class never shows it, and only hands it out through
        // getProgressBarView.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
        mReadTip = new TextView(context);
        LayoutParams readTipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        readTipParams.addRule(BELOW, R.id.im_chat_item_content);
        addView(mReadTip, readTipParams);
    }

    /** Shows the row for another message: its read tip waits for a plug-in to show it again. */
    public void setMessage(ISDPMessage message) {
        mMessage = message;
        // Rows are reused for other messages, so the read tip is hidden again on every bind. The
        // text view is not cleared here.
        mReadTip.setVisibility(GONE);
    }

    public ImageView getAvatarView() {
        return mAvatar;
    }

    @Override
    public ISDPMessage getMessage() {
        return mMessage;
    }

    @Override
    public ViewGroup getContentParentView() {
        return mContent;
    }

    @Override
    public View getProgressBarView() {
        return mProgressBar;
    }

    @Override
    public TextView getReadTipView() {
        return mReadTip;
    }

    @Override
    public TextView getMessageTextView() {
        return mText;
    }
}

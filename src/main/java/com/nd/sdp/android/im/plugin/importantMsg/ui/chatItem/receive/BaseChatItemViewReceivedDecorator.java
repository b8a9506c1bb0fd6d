/*
 * Base for decorators of received messages. Showing the normal layout changes nothing. The tip
 * text is placed directly below the message content container, with its right edge aligned to that
 * container and pulled inward by a right margin taken from a dimension resource.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.BaseImportantViewDecorator;

public abstract class BaseChatItemViewReceivedDecorator<T extends IChatItemContext> extends BaseImportantViewDecorator<T>
{

    private static final String TAG = "ImportantMsg";

    public BaseChatItemViewReceivedDecorator(T chatItemContext)
    {
        super(chatItemContext);
    }

    /**
     * Received items keep their layout as it is when not important, so this override does nothing.
     */
    @Override
    protected void showNormalLayout()
    {
    }

    @Override
    protected ViewGroup.LayoutParams getTipTextViewLayoutParams()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rules refer to the content container by its id, so they take effect only when the
        // tip view is a sibling of that container inside a RelativeLayout.
        ViewGroup containerParentView = mChatItemContext.getContentParentView();
        params.addRule(RelativeLayout.BELOW, containerParentView.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, containerParentView.getId());
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_tip_text_right_margin);
        // Only the right margin is set. It moves the text left from the shared right edge, and the
        // text sits flush below the container.
        params.setMargins(0, 0, rightMargin, 0);
        return params;
    }

}

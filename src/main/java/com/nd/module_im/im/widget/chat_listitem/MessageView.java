package com.nd.module_im.im.widget.chat_listitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of the chat's message list (SDPMessageAdapter).
 */
public class MessageView extends RecyclerView.ViewHolder {

    public MessageView(View itemView) {
        // Holds nothing but the row's view.
        super(itemView);
    }
}

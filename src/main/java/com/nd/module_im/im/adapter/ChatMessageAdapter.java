package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat's messages, one row each: the sender's avatar and the message.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.Holder> {

    private final List<ISDPMessage> mMessages = new ArrayList<>();
    private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;

    public ChatMessageAdapter(List<ISDPMessage> messages) {
        setMessages(messages);
    }

    public void setMessages(List<ISDPMessage> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        mHeadClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseChatItemViewHelper.bind(holder.avatar, holder.content, mMessages.get(position), mHeadClickListener);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView content;

        Holder(LinearLayout row) {
            super(row);
            avatar = new ImageView(row.getContext());
            content = new TextView(row.getContext());
            row.addView(avatar);
            row.addView(content);
        }
    }
}

package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat's messages, one row each: the sender's avatar and the message. A plug-in can show
 * messages of its own in rows of its own (addISDPAdapterInterface).
 */
public class SDPMessageAdapter extends RecyclerView.Adapter<MessageView> {

    /** A plug-in's rows: a view type (0: not its message), their views and their binding. */
    public interface ISDPAdapterInterface {
        int getItemViewType(ISDPMessage message);

        MessageView onCreateViewHolder(ViewGroup parent, int viewType);

        /** True when the plug-in has bound the row itself. */
        boolean onBindViewHolder(MessageView holder, ISDPMessage message);
    }

    private final List<ISDPMessage> mMessages;
    private final List<ISDPAdapterInterface> mAdapterInterfaces = new ArrayList<>();
    private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;

    /** The adapter shows the given list itself: what is added to it shows after a notify. */
    public SDPMessageAdapter(List<ISDPMessage> messages) {
        mMessages = messages;
    }

    public void setMessages(List<ISDPMessage> messages) {
        if (messages != mMessages) {
            mMessages.clear();
            mMessages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        mHeadClickListener = listener;
    }

    public void addISDPAdapterInterface(ISDPAdapterInterface adapterInterface) {
        mAdapterInterfaces.add(adapterInterface);
    }

    @Override
    public int getItemViewType(int position) {
        for (ISDPAdapterInterface adapterInterface : mAdapterInterfaces) {
            int viewType = adapterInterface.getItemViewType(mMessages.get(position));
            if (viewType != 0) {
                return viewType;
            }
        }
        return 0;
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ISDPAdapterInterface adapterInterface : mAdapterInterfaces) {
            MessageView view = adapterInterface.onCreateViewHolder(parent, viewType);
            if (view != null) {
                return view;
            }
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(row);
    }

    @Override
    public void onBindViewHolder(MessageView holder, int position) {
        ISDPMessage message = mMessages.get(position);
        for (ISDPAdapterInterface adapterInterface : mAdapterInterfaces) {
            if (adapterInterface.onBindViewHolder(holder, message)) {
                return;
            }
        }
        if (holder instanceof Row) {
            Row row = (Row) holder;
            BaseChatItemViewHelper.bind(row.avatar, row.content, message, mHeadClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static final class Row extends MessageView {
        final ImageView avatar;
        final TextView content;

        Row(LinearLayout row) {
            super(row);
            avatar = new ImageView(row.getContext());
            content = new TextView(row.getContext());
            row.addView(avatar);
            row.addView(content);
        }
    }
}

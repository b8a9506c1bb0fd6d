package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.plugin.lifecycle.IChatItemLifeCycle;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * The chat's messages, one row each: the sender's avatar and the message. A plug-in can show
 * messages of its own in rows of its own (addISDPAdapterInterface); the chat-item plug-ins named in
 * META-INF/services (IChatItemLifeCycle) decorate the rows of text messages, which are their
 * item contexts.
 */
public class SDPMessageAdapter extends RecyclerView.Adapter<MessageView> {

    /** Text rows carry the plug-ins' decorations, so they are kept apart from the other rows. */
    private static final int TEXT_VIEW_TYPE = -1;

    /** A plug-in's rows: a view type (0: not its message), their views and their binding. */
    public interface ISDPAdapterInterface {
        /**
         * Must not return -1, the adapter's own text type; the first non-zero answer, in the order
         * the plug-ins were added, wins.
         */
        int getItemViewType(ISDPMessage message);

        /**
         * Called with every view type, the adapter's own 0 and -1 included; return null for types
         * that aren't the plug-in's.
         */
        MessageView onCreateViewHolder(ViewGroup parent, int viewType);

        /** True when the plug-in has bound the row itself. */
        boolean onBindViewHolder(MessageView holder, ISDPMessage message);
    }

    private final List<ISDPMessage> mMessages;
    private final List<ISDPAdapterInterface> mAdapterInterfaces = new ArrayList<>();
    private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;
    private final List<IChatItemLifeCycle> mItemLifeCycles = new ArrayList<>();

    /** The adapter shows the given list itself: what is added to it shows after a notify. */
    public SDPMessageAdapter(List<ISDPMessage> messages) {
        mMessages = messages;
        // The chat-item plug-ins are loaded once per adapter, when it is made.
        for (IChatItemLifeCycle lifeCycle : ServiceLoader.load(IChatItemLifeCycle.class)) {
            mItemLifeCycles.add(lifeCycle);
        }
    }

    /** Shows these messages, a call's signals aside. */
    public void setMessages(List<ISDPMessage> messages) {
        // Given its own list, it keeps it as is (clearing it first would empty the source), so no
        // filtering then; only the notify runs.
        if (messages != mMessages) {
            mMessages.clear();
            for (ISDPMessage message : messages) {
                if (BaseChatItemViewHelper.isShown(message)) {
                    mMessages.add(message);
                }
            }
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
            // Plug-ins are asked in the order they were added; the first non-zero type wins.
            int viewType = adapterInterface.getItemViewType(mMessages.get(position));
            if (viewType != 0) {
                return viewType;
            }
        }
        // 0 is the type of every other row the adapter draws itself.
        return mMessages.get(position) instanceof ITextMessage ? TEXT_VIEW_TYPE : 0;
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ISDPAdapterInterface adapterInterface : mAdapterInterfaces) {
            MessageView view = adapterInterface.onCreateViewHolder(parent, viewType);
            if (view != null) {
                return view;
            }
        }
        // Text and other own rows share this view class; only the view type keeps recycled text
        // rows apart.
        ChatItemView row = new ChatItemView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageView(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(MessageView holder, int position) {
        ISDPMessage message = mMessages.get(position);
        for (ISDPAdapterInterface adapterInterface : mAdapterInterfaces) {
            // The first plug-in that binds the row ends the binding: the adapter's own binding and
            // the decorations then don't run.
            if (adapterInterface.onBindViewHolder(holder, message)) {
                return;
            }
        }
        // A plug-in's view that no plug-in bound is left as it is.
        if (holder.itemView instanceof ChatItemView) {
            ChatItemView row = (ChatItemView) holder.itemView;
            row.setMessage(message);
            BaseChatItemViewHelper.bind(row.getAvatarView(), row.getMessageTextView(), message, mHeadClickListener);
            if (message instanceof ITextMessage) {
                for (IChatItemLifeCycle lifeCycle : mItemLifeCycles) {
                    lifeCycle.onItemViewBind(row);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(MessageView holder) {
        // Checks the message the row last showed, so only rows that onBindViewHolder decorated are
        // undecorated.
        if (holder.itemView instanceof ChatItemView && ((ChatItemView) holder.itemView).getMessage() instanceof ITextMessage) {
            for (IChatItemLifeCycle lifeCycle : mItemLifeCycles) {
                lifeCycle.onViewRecycled((ChatItemView) holder.itemView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }
}

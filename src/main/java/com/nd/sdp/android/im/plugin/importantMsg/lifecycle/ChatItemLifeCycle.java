/*
 * Plugin hook for chat rows. On each bind it checks the row's context, message and conversation,
 * adds the message to that conversation's shared pool, and applies an importance decorator to the
 * row. Decorators are tracked per row context, so a rebind or recycle first calls onRecycled on
 * the decorator attached earlier. Burn-after-reading messages are pooled but never decorated.
 */
package com.nd.sdp.android.im.plugin.importantMsg.lifecycle;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.module_im.plugin.lifecycle.IChatItemLifeCycle;
import com.nd.sdp.android.im.plugin.importantMsg.pool.ConversationMessagePool;
import com.nd.sdp.android.im.plugin.importantMsg.pool.ConversationMessagePoolFactory;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.DecoratorFactory;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.IImportantViewDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@Keep
public class ChatItemLifeCycle implements IChatItemLifeCycle<IChatItemContext> {
    private static final String TAG = "ImportantMsg";
    /**
     * Holds at most one live decorator per row context; an entry is replaced on rebind or removed
     * on recycle.
     */
    private Map<IChatItemContext, IImportantViewDecorator> mDecoratorMap = new HashMap<>();

    @Override
    public void onItemViewBind(IChatItemContext chatItemContext) {
        // Each guard returns before the pool is touched, so a message failing any check is neither
        // pooled nor decorated.
        if (chatItemContext == null) {
            Log.w(TAG, "ChatItemLifeCycle onItemViewBind, IChatItemContext is null");
            return;
        }
        Context context = chatItemContext.getContext();
        if (context == null){
            Log.w(TAG, "ChatItemLifeCycle onItemViewBind, IChatItemContext#getContext is null");
            return;
        }

        ISDPMessage message = chatItemContext.getMessage();

        if (message == null) {
            Log.w(TAG, "ChatItemLifeCycle onItemViewBind, IChatItemContext#getMessage is null");
            return;
        }

        String convId = message.getConversationId();
        if (TextUtils.isEmpty(convId)) {
            Log.w(TAG, "ChatItemLifeCycle onItemViewBind, message#getConversationId is empty");
            return;
        }

        if (!MessageUtil.isSupportImportantMessageConversation(convId)) {
            Log.w(TAG, "ChatItemLifeCycle onItemViewBind, not support conversation");
            return;
        }
        // Ensures the conversation has a pool; on first sight of a conversation a new pool is
        // registered holding the bound message.
        ConversationMessagePool conversationMessagePool = ConversationMessagePoolFactory.getInstance().get(convId);

        if (conversationMessagePool != null) {
            conversationMessagePool.addMessage(message);
        } else {
            ConversationMessagePool newPool = new ConversationMessagePool();
            newPool.addMessage(message);
            ConversationMessagePoolFactory.getInstance().register(message.getConversationId(), newPool);
        }

        //阅后即焚消息无需设置重要消息样式
        if (message.isBurn()) {
            return;
        }
        // A null decorator leaves any earlier decorator for this row in the map and untouched.
        IImportantViewDecorator decorator = DecoratorFactory.getInstance().getDecorator(chatItemContext);
        if (decorator != null) {
            IImportantViewDecorator oldDecorator = mDecoratorMap.get(chatItemContext);
            // The earlier decorator is released before the new one decorates, so both never act on
            // the row together.
            if (oldDecorator != null) {
                oldDecorator.onRecycled();
                mDecoratorMap.remove(chatItemContext);
            }
            decorator.decorate();
            mDecoratorMap.put(chatItemContext, decorator);
        }
    }

    @Override
    public void onViewRecycled(IChatItemContext chatItemContext) {
        // Unlike bind, there is no null check on the context; a null message skips cleanup and
        // leaves any mapped decorator in place.
        ISDPMessage message = chatItemContext.getMessage();

        if (message != null) {
            IImportantViewDecorator decorator = mDecoratorMap.get(chatItemContext);
            if (decorator != null) {
                decorator.onRecycled();
                mDecoratorMap.remove(chatItemContext);
            }
        }
    }
}

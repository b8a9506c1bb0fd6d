/*
 * Stand-in for the IM SDK's _IMManager, which is outside code. The IM connection is not rebuilt:
 * conversations live in memory, a sent message is stored in its conversation, handed to the IM
 * core's conversation of the same id (which keeps it and sends it over the transport) and its
 * observers hear onMessageSend, and a message handed to receiveMessage is stored and heard as
 * onMessageReceived. The current user comes from the sign-in stand-in (UCManager).
 */
package nd.sdp.android.im.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.smartcan.accountclient.UCManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum _IMManager {
    instance;

    private static final String TAG = "IMManager";

    /** getEntityGroupTypeValue() of a chat with one party (person, service, ...). */
    private static final int ENTITY_GROUP_TYPE_P2P = 0;
    /** getEntityGroupTypeValue() of a group chat. */
    private static final int ENTITY_GROUP_TYPE_GROUP = 1;

    private final Map<String, MemoryConversation> mConversations = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> mBusinesses = new ConcurrentHashMap<>();
    private final List<Object> mIMObservers = new CopyOnWriteArrayList<>();

    /**
     * The conversation with the id, made on first use; null for an empty id. A conversation of
     * one of the user's groups knows its group; another one knows its party only once
     * openConversation has named it.
     */
    public IConversation getConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        MemoryConversation conversation = mConversations.get(conversationId);
        if (conversation == null) {
            Group group = MyGroups.getInstance().getGroupByConversationId(conversationId);
            conversation = group != null
                    ? new MemoryConversation(conversationId, String.valueOf(group.getGid()), null)
                    : new MemoryConversation(conversationId, "", null);
            MemoryConversation old = mConversations.putIfAbsent(conversationId, conversation);
            conversation = old != null ? old : conversation;
        }
        return conversation;
    }

    /** Makes (or renames) the conversation with a party that is not a group. */
    public IConversation openConversation(String conversationId, String chatterUri, MessageEntity chatterEntity) {
        MemoryConversation conversation = new MemoryConversation(conversationId, chatterUri, chatterEntity);
        MemoryConversation old = mConversations.put(conversationId, conversation);
        if (old != null) {
            conversation.mMessages.addAll(old.mMessages);
            conversation.mObservers.addAll(old.mObservers);
        }
        return conversation;
    }

    /**
     * Delivers a message that arrived for its conversation; a conversation not opened yet that is
     * not a group's is the person conversation with the sender.
     */
    public void receiveMessage(ISDPMessage message) {
        String id = message.getConversationId();
        MemoryConversation conversation = (MemoryConversation) (mConversations.containsKey(id)
                || MyGroups.getInstance().getGroupByConversationId(id) != null ? getConversation(id)
                : openConversation(id, message.getSender(), MessageEntity.PERSON));
        if (conversation != null) {
            conversation.receive(message);
        }
    }

    /** The messages of every conversation. */
    public List<ISDPMessage> getAllMessages() {
        List<ISDPMessage> messages = new ArrayList<>();
        for (MemoryConversation conversation : mConversations.values()) {
            messages.addAll(conversation.mMessages);
        }
        return messages;
    }

    /** Adds an observer of every conversation's messages (an IFlagIMObserver: its methods are called by name). */
    public void addIMObserver(Object observer) {
        if (observer != null && !mIMObservers.contains(observer)) {
            mIMObservers.add(observer);
        }
    }

    public MyGroups getMyGroups() {
        return MyGroups.getInstance();
    }

    /** Server time in seconds; this device's clock, as there is no server. */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The one instance of a business class, made with its no-argument constructor. */
    public <T> T getBusiness(Class<T> businessClass) {
        Object business = mBusinesses.get(businessClass);
        if (business == null) {
            try {
                business = businessClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot make " + businessClass.getName(), e);
            }
            Object old = mBusinesses.putIfAbsent(businessClass, business);
            business = old != null ? old : business;
        }
        return businessClass.cast(business);
    }

    private static final class MemoryConversation implements IConversation {
        private final String mId;
        private final String mChatterUri;
        private final MessageEntity mChatterEntity;
        private final List<ISDPMessage> mMessages = new CopyOnWriteArrayList<>();
        private final List<Object> mObservers = new CopyOnWriteArrayList<>();
        private volatile int mUnread;

        MemoryConversation(String id, String chatterUri, MessageEntity chatterEntity) {
            mId = id;
            mChatterUri = chatterUri == null ? "" : chatterUri;
            mChatterEntity = chatterEntity;
        }

        @Override
        public String getConversationId() {
            return mId;
        }

        @Override
        public String getChatterURI() {
            return mChatterUri;
        }

        @Override
        public MessageEntity getChatterEntity() {
            return mChatterEntity;
        }

        @Override
        public int getEntityGroupTypeValue() {
            return MyGroups.getInstance().getGroupByConversationId(mId) != null
                    ? ENTITY_GROUP_TYPE_GROUP : ENTITY_GROUP_TYPE_P2P;
        }

        @Override
        public int getUnreadMessageAmount() {
            return mUnread;
        }

        @Override
        public List<ISDPMessage> getMessages() {
            return new ArrayList<>(mMessages);
        }

        @Override
        public void sendMessage(ISDPMessage message) {
            if (message == null) {
                return;
            }
            if (message instanceof SDPMessageImpl) {
                SDPMessageImpl<?> impl = (SDPMessageImpl<?>) message;
                impl.setConversationId(mId);
                impl.setSender(String.valueOf(UCManager.getInstance().getCurrentUserId()));
                impl.setTime(System.currentTimeMillis());
                impl.setStatus(MessageStatus.SEND_SUCCESS);
            }
            mMessages.add(message);
            Object wrapped = message instanceof SDPMessageImpl ? ((SDPMessageImpl<?>) message).getMessage() : null;
            IMMessage carried = wrapped instanceof IMMessage ? (IMMessage) wrapped : new IMMessage(mId, message.getSendContent());
            carried.setConversationId(mId);
            core().sendMessage(carried);
            notifyObservers("onMessageSend", message);
        }

        /** The IM core's conversation with the same id, which carries the messages; stored when new. */
        private IIMConversation core() {
            IIMConversation core = Instance.get(ConversationManager.class).getConversation(mId);
            if (core == null) {
                IMConversationImpl made = new IMConversationImpl(mId, mChatterUri, getEntityGroupTypeValue());
                ConversationDbOperator.saveOrUpdateConversation(made);
                core = made;
            }
            return core;
        }

        void receive(ISDPMessage message) {
            if (message instanceof SDPMessageImpl) {
                ((SDPMessageImpl<?>) message).setStatus(MessageStatus.RECEIVED);
            }
            mMessages.add(message);
            mUnread++;
            notifyObservers("onMessageReceived", message);
        }

        @Override
        public void updateMessageFlag(ISDPMessage message, int flag) {
            if (message == null) {
                return;
            }
            int oldFlag = message.getFlag();
            if (message instanceof SDPMessageImpl) {
                ((SDPMessageImpl<?>) message).setFlag(flag);
            }
            notifyObservers("onMessageFlagChanged", message, oldFlag, flag, null);
        }

        @Override
        public void addConversationObserver(Object observer) {
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }

        @Override
        public void removeConversationObserver(Object observer) {
            mObservers.remove(observer);
        }

        /**
         * Calls the public method of that name taking that many arguments of the conversation's
         * observers, then of the observers of every conversation.
         */
        private void notifyObservers(String name, Object... args) {
            List<Object> observers = new ArrayList<>(mObservers);
            observers.addAll(instance.mIMObservers);
            for (Object observer : observers) {
                for (Method method : observer.getClass().getMethods()) {
                    if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                        try {
                            method.invoke(observer, args);
                        } catch (Exception e) {
                            Log.w(TAG, name + " failed in " + observer.getClass().getName(), e);
                        }
                        break;
                    }
                }
            }
        }
    }
}

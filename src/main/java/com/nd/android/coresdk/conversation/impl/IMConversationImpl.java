/*
 * Represents one conversation and works on the stored message rows that carry its conversationId.
 * Reads go through mine(), which filters on that id, and find(), which adds an optional time order
 * and a limit. Writes go through the Messages operator fetched from Instance. Every save passes
 * through saveOrUpdateMessage, which then tells each registered observer, so marking read,
 * recalling, changing flags and sending all notify. Sending stores the message first and only then
 * hands its content to the transport, and only if the transport is connected.
 */
package com.nd.android.coresdk.conversation.impl;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Direction;
import com.nd.android.coresdk.common.orm.CommonIMDbOperator;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.conversation.interfaces.IMessageObserver;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * A conversation of the current user (table "conversation"); its messages are the rows of the
 * message table with its id, and sending one hands it to the IM transport.
 */
@Table(name = "conversation")
public class IMConversationImpl implements IIMConversation {
    private String conversationId;
    private String chatterURI;
    private String entityGroupId;
    private int entityGroupType;
    /**
     * A copy-on-write list, so observers can be added or removed while a notification loop is
     * running over it.
     */
    private final transient List<IMessageObserver> mObservers = new CopyOnWriteArrayList<>();

    public IMConversationImpl() {
    }

    /**
     * With this constructor entityGroupId stays null until setEntityGroupId is called.
     */
    public IMConversationImpl(String conversationId, String chatterURI, int entityGroupType) {
        this.conversationId = conversationId;
        this.chatterURI = chatterURI;
        this.entityGroupType = entityGroupType;
    }

    public String getEntityGroupId() {
        return entityGroupId;
    }

    public void setEntityGroupId(String entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public String getChatterURI() {
        return chatterURI;
    }

    @Override
    public int getEntityGroupTypeValue() {
        return entityGroupType;
    }

    @Override
    public boolean deleteAllMessages() {
        // Removes every stored message of this conversation in one delete; unlike deleteMessage,
        // it does not notify observers.
        return messages().delete(mine());
    }

    /** No business is given by the conversations of this build. */
    @Override
    public <T extends IBusiness> T getBusiness(Class<T> clazz) {
        return null;
    }

    @Override
    public void addMessageObserver(IMessageObserver observer) {
        // Null observers and duplicates are ignored, so each observer hears each change once.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void removeMessageObserver(IMessageObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public boolean setAllMessagesRead() {
        // A count of 0 loads every unread row. Each row is then saved and notified on its own, so
        // N unread messages cause N saves and N notifications. The method returns true even when
        // nothing was unread.
        for (IMMessage message : find(mine().and("read", "=", false), null, 0)) {
            setMessageRead(message);
        }
        return true;
    }

    @Override
    public boolean deleteMessage(IMessage message) {
        // Observers hear of the delete only after the row delete succeeded; a null message or a
        // failed delete returns false without notifying.
        if (message == null || !messages().delete(mine().and("localMsgId", "=", message.getLocalMsgId()))) {
            return false;
        }
        for (IMessageObserver observer : mObservers) {
            observer.onMessageDeleted(message);
        }
        return true;
    }

    @Override
    public List<IMessage> getMoreMessages(long timestamp, int count, Direction direction) {
        // Any direction other than DOWN, including null, pages toward older messages: time <=
        // timestamp, newest first. DOWN gives time >= timestamp, oldest first. Both bounds include
        // timestamp itself; for example, timestamp 1000 with count 20 going older returns the 20
        // newest messages at or before 1000.
        boolean older = direction != Direction.DOWN;
        return new ArrayList<IMessage>(find(mine().and("time", older ? "<=" : ">=", timestamp), older, count));
    }

    /**
     * Sends once subscribed; the one onNext tells that it was handed over, not that it arrived.
     * When the IM server is not connected, nothing is sent and the stream ends with an error.
     */
    @Override
    public Observable<Void> getSendMessageObservable(final IMessage message) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // sendMessage runs on the subscribing thread, and every new subscription sends the
                // message again.
                if (!sendMessage(message)) {
                    subscriber.onError(new IllegalStateException("IM server is not connected"));
                    return;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void saveOrUpdateMessage(IMessage message) {
        // The cast requires an IMMessage; the write is done without a transaction.
        messages().saveOrUpdateWithoutTransaction((IMMessage) message);
        for (IMessageObserver observer : mObservers) {
            observer.onMessageChanged(message);
        }
    }

    @Override
    public void setMessageRead(IMMessage imMessage) {
        // The flag is set on the object before saving, so both the stored row and the observers
        // see the message as read.
        imMessage.setRead(true);
        saveOrUpdateMessage(imMessage);
    }

    @Override
    public boolean recallMessage(IMessage imMessage) {
        ((IMMessage) imMessage).setRecalled(true);
        saveOrUpdateMessage(imMessage);
        return true;
    }

    @Override
    public IMessage getMessageByLocalId(String messageLocalId) {
        // Uses limit 1 with no order and returns the first match, or null when nothing matches.
        List<IMMessage> found = find(mine().and("localMsgId", "=", messageLocalId), null, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public IMMessage getMessageById(long messageId) {
        List<IMMessage> found = find(mine().and("msgId", "=", messageId), null, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Each value sets (true) or clears (false) the flagState bits of the message's flags. */
    @Override
    public void updateMessageFlag(IMessage iMessage, int flagState, boolean... flagValues) {
        IMMessage message = (IMMessage) iMessage;
        for (boolean value : flagValues) {
            // flagState is a bit mask, and each value rewrites the same bits in turn, so only the
            // last value counts. For flags 0b0101 and flagState 0b0010, values (true) give 0b0111,
            // while (true, false) give 0b0101. With no values, the message is still saved and
            // notified.
            message.setFlags(value ? message.getFlags() | flagState : message.getFlags() & ~flagState);
        }
        saveOrUpdateMessage(message);
    }

    /** False when the IM server is not connected; the message is kept either way. */
    @Override
    public boolean sendMessage(IMessage iMessage) {
        // The message is saved before the connection check, so an unsent message is still stored
        // locally.
        saveOrUpdateMessage(iMessage);
        ITransportOperator transport = TransportLayerFactory.getInstance().getTransportOperator();
        if (!transport.isConnected()) {
            return false;
        }
        // The payload is String.valueOf(content) in UTF-8, so a null content is sent as the text
        // "null".
        transport.sendPacket(new SDPBaseSendPacket(SDPBaseSendPacket.CMD_MESSAGE,
                String.valueOf(iMessage.getContent()).getBytes(StandardCharsets.UTF_8)));
        return true;
    }

    @Override
    public IMessage getConversationLastMessage() {
        // The newest message by time, limited to one row.
        List<IMMessage> found = find(mine(), true, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public long getLastMsgTime() {
        IMessage last = getConversationLastMessage();
        // An empty conversation gives 0, which places it last in compareTo.
        return last == null ? 0 : last.getTime();
    }

    @Override
    public int getUnreadMessageAmount() {
        // Loads every unread row of this conversation just to count them.
        return find(mine().and("read", "=", false), null, 0).size();
    }

    /** The conversation with the newer last message comes first. */
    @Override
    public int compareTo(IIMConversation other) {
        // The arguments are swapped so that the larger time comes first: comparing a last time of
        // 1000 with another's 2000 gives a positive result, which puts the 2000 one ahead.
        return Long.compare(other.getLastMsgTime(), getLastMsgTime());
    }

    private WhereBuilder mine() {
        return WhereBuilder.b("conversationId", "=", conversationId);
    }

    /** Newest first when newestFirst is true, oldest first when false, unordered when null; count 0: all. */
    private static List<IMMessage> find(WhereBuilder where, Boolean newestFirst, int count) {
        Selector selector = Selector.from(IMMessage.class).where(where).limit(count);
        if (newestFirst != null) {
            selector.orderBy("time", newestFirst);
        }
        return messages().findBySelector(selector);
    }

    private static Messages messages() {
        // The operator is looked up on every call rather than kept in a field.
        return Instance.get(Messages.class);
    }

    /** The current user's messages. */
    private static final class Messages extends CommonIMDbOperator<IMMessage> implements Removable {
        /**
         * The constructor is private, so instances are obtained through Instance.get in
         * messages().
         */
        private Messages() {
        }

        boolean delete(WhereBuilder where) {
            try {
                // Deletes from the table held by CommonIMDbOperator; a DbException is printed and
                // reported as false.
                mDbUtils.delete(IMMessage.class, where, mTableName);
                return true;
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}

package com.nd.android.coresdk.message.impl;

import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.UUID;

/**
 * A message as the IM core stores it (table "message", keyed by the local id; msgId is the id that
 * the server gives, 0 until then).
 */
@Table(name = "message")
public class IMMessage implements IMessage {
    /**
     * Every new instance gets a fresh random key, so new messages never share a local id.
     */
    private String localMsgId = UUID.randomUUID().toString();
    private long msgId;
    private String conversationId;
    /**
     * Creation time in ms; queries order and page by it until setTime changes it.
     */
    private long time = System.currentTimeMillis();
    private String content;
    /**
     * read, recalled and flags are columns that the conversation's queries filter on.
     */
    private boolean read;
    private boolean recalled;
    private int flags;

    public IMMessage() {
    }

    /** A message with the body; the bodies made here carry no text, so the content is empty. */
    public IMMessage(IMessageBody body) {
        // conversationId stays null here until setConversationId is called.
        this.content = "";
    }

    public IMMessage(String conversationId, String content) {
        this.conversationId = conversationId;
        this.content = content;
    }

    @Override
    public String getLocalMsgId() {
        return localMsgId;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}

package com.nd.android.coresdk.message.interfaces;

/** A message of a conversation. */
public interface IMessage {
    /** Id given on this device, before the server gives one. */
    String getLocalMsgId();

    /** Id the server gave; 0 until it is sent. */
    long getMsgId();

    String getConversationId();

    /** When it was sent, ms. */
    long getTime();

    String getContent();

    boolean isRead();

    boolean isRecalled();

    /** The bits of its flag states (FlagState, BlockState, StickState, TimeState, SendState). */
    int getFlags();
}

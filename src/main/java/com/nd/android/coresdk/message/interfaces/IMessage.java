package com.nd.android.coresdk.message.interfaces;

/** A message of a conversation. */
public interface IMessage {
    /** Id given on this device, before the server gives one. */
    String getLocalMsgId();

    /** When it was sent, ms. */
    long getTime();

    /**
     * The text that a conversation sends, as UTF-8 bytes.
     */
    String getContent();
}

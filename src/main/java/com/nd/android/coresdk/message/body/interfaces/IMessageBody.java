package com.nd.android.coresdk.message.body.interfaces;

/** The body (content) of a core message. */
public interface IMessageBody {
}

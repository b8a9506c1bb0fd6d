package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;

/** A body with no content, for a message that only names its conversation or its time. */
public class EmptyBody implements IMessageBody {
}

/*
 * Turns a sender, a time and raw content text into a typed message model.
 */
package com.nd.android.im.im_email.message.parser.content;

import com.nd.android.im.im_email.message.model.BaseMessage;

public interface ContentParser<T extends BaseMessage> {

    T parse(String sender, long time, String rawContent);
}

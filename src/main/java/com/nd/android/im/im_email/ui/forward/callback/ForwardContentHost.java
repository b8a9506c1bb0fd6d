package com.nd.android.im.im_email.ui.forward.callback;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.basic.view.ContextCallback;

import java.util.List;

/**
 * The screen that forwards chat messages as an email: subject, receiver and the messages.
 */
public interface ForwardContentHost extends ContextCallback {
    void setSubject(String subject);

    /**
     * setMessages and getMessages hold the messages being forwarded.
     */
    void setMessages(List<BaseMessage> messages);

    List<BaseMessage> getMessages();

    /**
     * The receiver as entered on the screen.
     */
    String getReceiver();

    String getSubject();

    void close();
}

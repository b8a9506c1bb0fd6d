/*
 * Wraps an IM text message as a timer task that can be sent to a conversation. The constructor
 * restores the message from a cache entry when one parses, and otherwise creates a new timer text
 * message from the builder's text. send clears the timer header, then sends the message through
 * the conversation for the given ID.
 */
package com.nd.im.module_tm.sdk.attachment;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import com.nd.im.module_tm.sdk.common.MessageParser;

import rx.Observable;
import rx.Subscriber;

public class TextTimerMessage extends BaseTask2 {

    /**
     * Non-null once the constructor returns: it is either parsed from the cache or created, and
     * construction throws when creation yields null.
     */
    private ITextMessage textMessage;

    private TextTimerMessage(Builder builder) {
        // Both the cache URI and the cache key must be non-empty before the cached message is
        // tried.
        if (!TextUtils.isEmpty(builder.cacheUri) && !TextUtils.isEmpty(builder.cacheKey)) {
            textMessage = (TextMessageImpl) MessageParser.parseMessage(builder.cacheUri, builder.cacheKey);
            if (textMessage != null) {
                return;
            }
        }
        // Reached when there is no usable cache entry or when parsing returned null; the builder's
        // text is then used.
        textMessage = (ITextMessage) MessageFactory.createTextMessage(builder.text)
                .setIsTimer(true).create();
        if (textMessage == null) {
            throw new IllegalStateException("Create ITextMessage failed.");
        }
    }

    public String getText() {
        return textMessage.getText();
    }

    @Override
    public String getSendContent() {
        return textMessage.getSendContent();
    }

    @Override
    public Observable<BaseTask2> send(final String conversationId) {
        // Emits this task and completes as soon as sendMessage returns, without waiting for any
        // other result.
        return Observable.create(new Observable.OnSubscribe<BaseTask2>() {
            @Override
            public void call(Subscriber<? super BaseTask2> subscriber) {
                // The timer flag is cleared before sending; a message without a timer header is
                // sent unchanged.
                setTimerHeader(false);
                _IMManager.instance.getConversation(conversationId).sendMessage(textMessage);
                subscriber.onNext(TextTimerMessage.this);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    protected void setTimerHeader(boolean value) {
        MessageHeader_Timer messageHeader_timer = textMessage.getHeader(MessageHeader_Timer.class);
        if (messageHeader_timer != null) {
            messageHeader_timer.setValue(value ? "true" : "false");
        }
    }

    /**
     * 建造器。
     */
    public static class Builder extends BaseTask2.BaseTaskBuilder {

        private String text;

        @Override
        public BaseTask2 build2() {
            return build();
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public TextTimerMessage build() {
            return new TextTimerMessage(this);
        }
    }
}

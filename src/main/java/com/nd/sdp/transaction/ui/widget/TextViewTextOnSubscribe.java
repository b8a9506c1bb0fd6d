package com.nd.sdp.transaction.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Emits a TextView's text now and after every change, until unsubscribed.
 */
public class TextViewTextOnSubscribe implements Observable.OnSubscribe<CharSequence> {
    private final TextView mView;

    public TextViewTextOnSubscribe(TextView view) {
        mView = view;
    }

    @Override
    public void call(final Subscriber<? super CharSequence> subscriber) {
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The subscriber may already be unsubscribed before the watcher is removed on the
                // main thread.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mView.addTextChangedListener(watcher);
        // MainThreadSubscription runs onUnsubscribe on the main thread, where the TextView's
        // listeners are changed.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                mView.removeTextChangedListener(watcher);
            }
        });
        // The current text is emitted after the watcher is attached, so every subscriber starts
        // with a value and no change in between is lost.
        subscriber.onNext(mView.getText());
    }
}

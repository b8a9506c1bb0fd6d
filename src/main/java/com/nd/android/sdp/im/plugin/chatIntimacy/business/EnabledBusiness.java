/*
 * Minimal contract that exposes the chat-level switch as a stream of Boolean values.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import rx.Observable;

public interface EnabledBusiness {

    Observable<Boolean> observeEnabled();
}

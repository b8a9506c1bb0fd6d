package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.IContentSupplier;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * Supplies the text that the conversation list shows for a message, by kind of content
 * (getContentType): at once (getContent) or as it becomes known (getContentObservable, whose
 * Boolean says whether the text is final).
 */
public abstract class BaseMessageContentSupplier implements IContentSupplier {

    protected abstract CharSequence getContent(Context context, ISDPMessage message);

    /**
     * In each Pair, first says whether the text is final and second is the text.
     */
    protected abstract Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message);
}

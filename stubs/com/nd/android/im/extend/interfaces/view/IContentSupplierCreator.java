/*
 * Stand-in for the IM extension SDK's IContentSupplierCreator, which is outside code: a plugin's
 * service that makes its content supplier for the messages it takes (the highest priority wins).
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IContentSupplierCreator {

    @NonNull
    IContentSupplier create();

    boolean isValid(@NonNull ISDPMessage message);

    int getPriority();
}

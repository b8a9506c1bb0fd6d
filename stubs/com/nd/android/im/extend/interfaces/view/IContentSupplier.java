/*
 * Stand-in for the IM extension SDK's IContentSupplier, which is outside code: what a plugin
 * supplies as the text a conversation shows for a message.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.NonNull;

public interface IContentSupplier {

    @NonNull
    String getContentType();
}

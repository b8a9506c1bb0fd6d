/*
 * Callback that receives a sender address and contact type to resolve.
 */
package com.nd.android.im.im_email.ui.forward.contract;

import com.nd.im.contactscache.ContactCacheType;

public interface SenderNameCallback {

    void onSenderNameResolved(String senderAddr, ContactCacheType senderXtype);
}

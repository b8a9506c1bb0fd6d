/*
 * Callback contract notified when an email contact is added to or removed from a list.
 */
package com.nd.android.im.im_email.ui.content.contract;

import com.nd.android.im.im_email.contact.model.EmailContact;

public interface EmailListListener {
    void onEmailAdded(EmailContact email);

    void onEmailRemoved(EmailContact email);

}

package com.nd.android.im.im_email.ui.contact.view;

import com.nd.android.im.im_email.contact.model.EmailContact;

import java.util.List;

/**
 * View side of the contact list presenter.
 */
public interface ContactListCallback {
    /**
     * Hands the loaded contacts to the view for display.
     */
    void onContactsLoaded(List<EmailContact> contacts);

    void onLoadCompleted();

    void onLoadError(Throwable e);
}

package com.nd.android.im.im_email.ui.contact.view;

import com.nd.android.im.im_email.contact.model.EmailContact;

/**
 * Receives contact changes (deleted, remark name changed, marked read) to apply to a shown list.
 */
public interface ContactChangeListener {
    /**
     * Takes the contact whose item should leave the shown list.
     */
    void removeItem(EmailContact contact);

    /**
     * The shown item should be redrawn with the contact's new remark name.
     */
    void updateItem(EmailContact contact);

    void resetItemState(EmailContact contact);
}

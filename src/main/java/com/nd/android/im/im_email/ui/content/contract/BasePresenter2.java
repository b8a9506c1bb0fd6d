/*
 * Presenter contract pairing a start and stop lifecycle with a contact model getter and a refresh
 * hook.
 */
package com.nd.android.im.im_email.ui.content.contract;

import com.nd.android.im.im_email.contact.model.EmailContact;

public interface BasePresenter2 {
    void start();

    void stop();

    EmailContact getModel();

    void onEmailsRefreshed();
}

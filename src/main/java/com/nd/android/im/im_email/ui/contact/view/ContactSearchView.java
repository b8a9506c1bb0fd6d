package com.nd.android.im.im_email.ui.contact.view;

import com.nd.android.im.im_email.contact.model.EmailContact;

import java.util.List;

/**
 * View of the contact search screen.
 */
public interface ContactSearchView {
    void showResults(List<EmailContact> contacts);

    /**
     * showLoading and hideLoading bracket a search that is still running.
     */
    void showLoading();

    void hideLoading();
}

/*
 * View contract a presenter drives: it reads the search keyword, folder id and current email list,
 * and pushes email content wrappers to show, append or remove, or an error to report.
 */
package com.nd.android.im.im_email.ui.content.contract;

import com.nd.android.im.im_email.content.EmailContentWrapper;

import java.util.List;

public interface ContentView {

    String getKeyword();

    void showEmail(EmailContentWrapper email);

    void showEmails(List<EmailContentWrapper> emails);

    void showError(Throwable t);

    String getFolderId();

    List<EmailContentWrapper> getEmails();

    void appendEmails(List<EmailContentWrapper> emails);

    void removeEmails(List<EmailContentWrapper> emails);

}

/*
 * Contract for starting a contact search by keyword, releasable when done.
 */
package com.nd.android.im.im_email.ui.contact.presenter;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

public interface ContactSearcher extends Releasable {
    void searchContacts(String keyword);
}

/*
 * Contract for loading contacts and for refreshing them on demand.
 */
package com.nd.android.im.im_email.ui.contact.presenter;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

public interface ContactListView extends Releasable {
    /**
     * 加载联系人
     */
    void loadContacts();

    /**
     * 刷新
     */
    void refreshContacts();
}

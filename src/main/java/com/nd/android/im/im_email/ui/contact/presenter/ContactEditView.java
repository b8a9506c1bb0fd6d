/*
 * Contract for changing an email contact's remark name, given the new name and the contact to
 * change.
 */
package com.nd.android.im.im_email.ui.contact.presenter;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

public interface ContactEditView extends Releasable {
    /**
     * 修改联系人别名
     *
     * @param remarkName 别名
     * @param contact    联系人
     */
    void updateRemarkName(String remarkName, EmailContact contact);
}

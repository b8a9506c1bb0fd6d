package com.nd.android.im.im_email.ui.content.presenter;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

/**
 * 邮件联系人的显示逻辑 （如更新邮件联系人中的名称和资料）
 */
public interface ContactPresenter extends Releasable {

    /**
     * 联系人搜索到
     * @param contact 邮件联系人数据
     */
    void onContactLoaded(EmailContact contact);

}

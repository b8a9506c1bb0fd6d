/*
 * Presenter contract that submits a captcha to verify the email account.
 */
package com.nd.android.im.im_email.ui.account.presenter;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

public interface AccountSettingPresenter extends Releasable {
    void verifyEmail(String captcha);
}

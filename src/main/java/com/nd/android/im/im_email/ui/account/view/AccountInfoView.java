/*
 * View contract that shows loaded account details or an error, plus ContextCallback's context and
 * notice hooks.
 */
package com.nd.android.im.im_email.ui.account.view;

import com.nd.android.im.im_email.account.model.EmailAccountInfo;
import com.nd.android.im.im_email.ui.basic.view.ContextCallback;

public interface AccountInfoView extends ContextCallback {
    void showAccount(EmailAccountInfo accountInfo);
    void showError(Throwable throwable);
}

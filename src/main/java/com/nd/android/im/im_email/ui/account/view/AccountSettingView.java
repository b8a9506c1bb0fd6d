/*
 * View contract that receives a save success or an error from account presenters.
 */
package com.nd.android.im.im_email.ui.account.view;

import com.nd.android.im.im_email.ui.basic.view.ContextCallback;

public interface AccountSettingView extends ContextCallback {
    void showError(Throwable throwable);
    void onSaveSuccess();
}

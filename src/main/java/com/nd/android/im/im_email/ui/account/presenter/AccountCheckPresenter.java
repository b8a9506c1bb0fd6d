/*
 * Presenter contract that starts an account check and can be released.
 */
package com.nd.android.im.im_email.ui.account.presenter;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

public interface AccountCheckPresenter extends Releasable {
    void checkAccount();
}

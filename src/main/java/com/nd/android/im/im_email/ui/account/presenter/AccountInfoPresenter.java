/*
 * Presenter contract for loading account info, with an optional progress notice.
 */
package com.nd.android.im.im_email.ui.account.presenter;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

public interface AccountInfoPresenter extends Releasable {
    void loadAccountInfo(boolean showProgress);
}

/*
 * Presenter contract for forwarding that can be loaded and later released.
 */
package com.nd.android.im.im_email.ui.forward.contract;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

public interface ForwardPresenter extends  Releasable{

    void load();
}

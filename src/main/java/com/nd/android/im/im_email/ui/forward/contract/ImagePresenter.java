/*
 * Presenter contract whose single call fills in forwarded image content.
 */
package com.nd.android.im.im_email.ui.forward.contract;

public interface ImagePresenter {
    void loadContent();
}

package com.nd.android.im.im_email.ui.contact.view;

import com.nd.android.im.im_email.ui.basic.view.ContextCallback;

/**
 * View of the remark-name edit screen.
 */
public interface ContactNameModifyView extends ContextCallback {
    /**
     * Called once the new remark name has been saved.
     */
    void onModifySuccess();

    /** The cause may be null when the server only answered "not saved". */
    void onModifyFailed(Throwable e);
}

package com.nd.sdp.android.todoui.view.b;

import android.app.Dialog;

/**
 * Generic callback for the confirm button of the dialogs in this package, which pass the dialog
 * and the chosen value.
 */
public interface ConfirmCallback<T> {
    /**
     * confirm callback with value to be retrieved
     *
     * @param dialog dialog
     * @param result value to be retrieved
     */
    void onResult(Dialog dialog, T result);
}

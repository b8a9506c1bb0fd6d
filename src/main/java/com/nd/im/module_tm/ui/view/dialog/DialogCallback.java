/*
 * A generic callback that hands the caller a dialog together with the value that dialog produced.
 */
package com.nd.im.module_tm.ui.view.dialog;

import android.app.Dialog;

public interface DialogCallback<T> {
    void onResult(Dialog dialog, T t);
}

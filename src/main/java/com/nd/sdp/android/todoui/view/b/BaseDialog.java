package com.nd.sdp.android.todoui.view.b;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialogs here are builders; subclasses configure themselves in their constructors and callers
 * build and show them.
 */
public abstract class BaseDialog extends MaterialDialog.Builder {
    /**
     * Kept so menu callbacks and adapters can load strings and start activities after
     * construction.
     */
    protected Context dialogContext;

    public BaseDialog(Context context) {
        super(context);
        this.dialogContext = context;
    }
}

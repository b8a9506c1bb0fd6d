// Stand-in for the popup module's NDAbstractDialog (outside code): the base of the module's dialogs.
package com.nd.module_popup.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public abstract class NDAbstractDialog extends Dialog {
    protected NDAbstractDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

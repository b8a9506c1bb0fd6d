// Stand-in for the popup module's NDDialogButton (outside code): one text button of a dialog.
package com.nd.module_popup.widget.dialog.button;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class NDDialogButton extends TextView {
    public NDDialogButton(Context context, CharSequence text) {
        super(context);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setText(text);
        setClickable(true);
    }
}

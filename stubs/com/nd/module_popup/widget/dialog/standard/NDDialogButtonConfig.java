// Stand-in for the popup module's NDDialogButtonConfig (outside code): the text of a dialog button
// and what a click on it does.
package com.nd.module_popup.widget.dialog.standard;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

public abstract class NDDialogButtonConfig {
    private final CharSequence text;

    public NDDialogButtonConfig(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public abstract void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button);
}

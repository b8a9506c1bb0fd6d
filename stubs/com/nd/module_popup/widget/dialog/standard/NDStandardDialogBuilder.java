// Stand-in for the popup module's NDStandardDialogBuilder (outside code): builds an
// NDStandardDialog step by step.
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NDStandardDialogBuilder {
    private final Context context;
    private final List<NDDialogButtonConfig> buttons = new ArrayList<NDDialogButtonConfig>();
    private CharSequence title;
    private CharSequence content;
    private int themeResId;

    public NDStandardDialogBuilder(Context context) {
        this.context = context;
    }

    /** Theme of the dialog window; 0 keeps the default. */
    public NDStandardDialogBuilder style(int themeResId) {
        this.themeResId = themeResId;
        return this;
    }

    public NDStandardDialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public NDStandardDialogBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }

    public NDStandardDialogBuilder addButton(NDDialogButtonConfig button) {
        buttons.add(button);
        return this;
    }

    public NDStandardDialog build() {
        return new NDStandardDialog(context, themeResId, title, content, buttons);
    }
}

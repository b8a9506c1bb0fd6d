// Stand-in for the popup module's NDStandardDialog (outside code): a dialog with an optional title,
// an optional message and a row of buttons, laid out in code.
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

import java.util.ArrayList;
import java.util.List;

public class NDStandardDialog extends NDAbstractDialog {
    private final CharSequence title;
    private final CharSequence content;
    private final List<NDDialogButtonConfig> buttons;

    NDStandardDialog(Context context, int themeResId, CharSequence title, CharSequence content,
                     List<NDDialogButtonConfig> buttons) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.buttons = new ArrayList<NDDialogButtonConfig>(buttons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setPadding(0, pad / 2, 0, 0);
            root.addView(contentView);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.END);
        for (final NDDialogButtonConfig config : buttons) {
            final NDDialogButton button = new NDDialogButton(context, config.getText());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.onDialogButtonClick(NDStandardDialog.this, button);
                }
            });
            row.addView(button);
        }
        root.addView(row);
        setContentView(root);
    }
}

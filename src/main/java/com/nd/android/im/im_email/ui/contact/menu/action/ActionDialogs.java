/*
 * Shows a themed list dialog with one row per contact action and runs the chosen action's perform
 * with the clicked row view; the cancel button closes it without acting. A null context or an
 * empty list shows nothing.
 */
package com.nd.android.im.im_email.ui.contact.menu.action;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;

public final class ActionDialogs {
    public static void show(final Context context, final List<ContactAction> actions) {
        if (context == null || ParamUtils.isListEmpty(actions)) {
            return;
        }

        // Labels are built in list order so row index i in the callback maps back to
        // actions.get(i); with [Read, Delete], tapping the second row gives i = 1 and runs the
        // delete action.
        CharSequence[] labels = new CharSequence[actions.size()];
        for (int i = 0, size = actions.size(); i < size; i++) {
            labels[i] = actions.get(i).getLabel(context);
        }

        new MaterialDialog.Builder(StyleUtils.getThemeContext(context, R.style.EmailTheme))
                .items(labels)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        actions.get(i).perform(view);
                    }
                })
                .negativeText(android.R.string.cancel)
                .show();
    }
}

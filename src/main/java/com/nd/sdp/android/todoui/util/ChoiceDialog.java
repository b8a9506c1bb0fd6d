/*
 * Shows a list dialog whose rows are the labels of ChoiceItem objects, then runs the chosen item's
 * performAction with the same context. Labels are read once, before the dialog is built. A null or
 * empty list shows nothing.
 */
package com.nd.sdp.android.todoui.util;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

public final class ChoiceDialog {

	public interface ChoiceItem {
		public String getLabel(Context context);
		public void performAction(Context context);
	}

	public static void show(Context context, List<ChoiceItem> items) {
        if (null == items || 0 == items.size()) {
			return;
		}

        String[] itemLabels = new String[items.size()];
		for (int i = 0, len = items.size(); i < len; i++) {
			itemLabels[i] = items.get(i).getLabel(context);
		}
        new MaterialDialog.Builder(StyleUtils.getThemeContext(context, R.style.CommonBase_Theme))
				.items(itemLabels).itemsCallback(new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View view,
							int position, CharSequence text) {
						// position follows the same order as itemLabels, so it picks the item
						// whose label was tapped.
						items.get(position).performAction(context);
					}
				}).negativeText(android.R.string.cancel).show();
	}
}

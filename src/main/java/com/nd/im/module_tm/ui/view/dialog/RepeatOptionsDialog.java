/*
 * Builds a dialog that lists one repeat option per RepeatType2 value, each paired with a localized
 * label, and reports the tapped option to a RepeatSelectedListener. The constructor inflates the
 * custom layout and then fills its ListView through an inner adapter. show() keeps the
 * MaterialDialog it returns, so the item click handler can cancel it after notifying the listener.
 * setSelectedType lets the caller highlight the current choice, which the adapter draws in a
 * separate color.
 */
package com.nd.im.module_tm.ui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.ui.view.adapter.BaseItemAdapter;
import com.nd.sdp.android.common.res.utils.CommonResUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class RepeatOptionsDialog extends BaseDialogBuilder {
    /**
     * Created in setupList only when the layout contains the list; it stays null otherwise, and
     * setSelectedType checks for that.
     */
    private RepeatOptionAdapter adapter;
    private RepeatSelectedListener listener;
    /**
     * Assigned only in show(); the item click handler cancels through this field, so it relies on
     * the dialog having been shown through this builder.
     */
    private MaterialDialog dialog;

    public RepeatOptionsDialog(Context context, RepeatSelectedListener listener) {
        super(context);
        this.listener = listener;

        // setupView must run first, because setupList looks up the ListView inside the custom view
        // that setupView installs.
        setupView();
        setupList();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupView() {
        customView(LayoutInflater.from(getContext()).inflate(R.layout.tm_repeat_options_dialog, null, false), false);
        autoDismiss(true);
    }

    private void setupList() {
        List<RepeatOption> options = new ArrayList<>();
        // Labels are matched to enum values by position: entry i of the string array names
        // RepeatType2.fromValue(i), so the array needs at least as many entries as RepeatType2 has
        // values.
        String[] labels = getContext().getResources().getStringArray(R.array.tm_repeat_options_array);
        int count = RepeatType2.values().length;
        for (int i = 0; i < count; i++) {
            RepeatOption option = new RepeatOption();
            option.label = labels[i];
            option.repeatType = RepeatType2.fromValue(i);
            options.add(option);
        }

        ListView listView = (ListView) customView.findViewById(R.id.lv_items);
        // If the layout has no list view, no adapter is created and the dialog shows without
        // options.
        if (listView != null) {
            if (adapter == null) {
                adapter = new RepeatOptionAdapter(getContext());
            }
            listView.setAdapter(adapter);
            adapter.setList(options);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItem(position) maps the tapped row back to its RepeatOption; the listener
                    // is notified before the dialog is cancelled.
                    listener.onSelected(adapter.getItem(position).repeatType);
                    dialog.cancel();
                }
            });
        }
    }

    @Override
    public MaterialDialog show() {
        // Keeps the shown dialog so that item clicks can cancel it.
        return dialog = super.show();
    }

    /**
     * Builds each row in code rather than from a layout: full width, vertically centered, text
     * size from a dimension resource, and horizontal padding twice the vertical one. For example,
     * a 16 px dimension gives 32 px left and right and 16 px top and bottom.
     */
    private TextView createItemView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.tm_windows_left_right_padding);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setTextSize(CommonResUtils.getDimenDipValue(getContext(), R.dimen.fontsize13));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundResource(R.drawable.bg_white_ripple);
        return textView;
    }


    private class RepeatOption {
        public String label;
        public RepeatType2 repeatType;

        private RepeatOption() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class RepeatOptionAdapter extends BaseItemAdapter<RepeatOption> {
        /**
         * Starts at NONE, so until setSelectedType is called the NONE row is drawn in the selected
         * color.
         */
        private RepeatType2 selectedType = RepeatType2.NONE;

        public RepeatOptionAdapter(@NonNull Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setSelectedType(RepeatType2 repeatType) {
            // A null value is mapped to NONE; notifyDataSetChanged then redraws the rows with the
            // new highlight.
            selectedType = repeatType == null
                    ? RepeatType2.NONE : repeatType;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it comes, since every row is a TextView made by
            // createItemView; a new row is created only when none is offered.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = createItemView();
            }

            RepeatOption option = getItem(position);

            // Enum identity comparison: rows whose type equals selectedType get the selected
            // color, and all others get the normal one.
            if (option.repeatType == selectedType) {
                textView.setTextColor(RepeatOptionsDialog.this.getContext().getResources().getColor(R.color.tm_dlg_repeat_option_item_selected));
            } else {
                textView.setTextColor(RepeatOptionsDialog.this.getContext().getResources().getColor(R.color.tm_dlg_repeat_option_item_normal));
            }
            textView.setText(option.label);

            return textView;
        }
    }

    public interface RepeatSelectedListener {
        void onSelected(RepeatType2 repeatType);
    }

    /**
     * Ignores null and does nothing if the adapter was never created; otherwise it forwards to the
     * adapter, which redraws the list.
     */
    public void setSelectedType(RepeatType2 selectedRepeatType) {
        if (selectedRepeatType == null || adapter == null) {
            return;
        }
        adapter.setSelectedType(selectedRepeatType);
    }
}

package com.nd.bookreview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.nd.bookreview.bussiness.bean.CheckAbleValue;

import java.util.List;

/**
 * Lets the user pick a block of the review template: one row per block, checked when the block
 * already has content, "*" after the title of a required block. Picking a row closes the dialog
 * and passes its position to the listener.
 */
public class ChooseReviewBlockDialog extends Dialog {

    /**
     * Rows come from simple_list_item_multiple_choice, so each row is a CheckedTextView. The list
     * has no choice mode, so row checks come only from values and a tap does not toggle them.
     */
    public ChooseReviewBlockDialog(Context context, final List<CheckAbleValue> values,
                                   final AdapterView.OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<CheckAbleValue>(context,
                android.R.layout.simple_list_item_multiple_choice, values) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                CheckAbleValue value = getItem(position);
                // A recycled row is rewritten in full each time, so a stale title or check never
                // stays.
                row.setText(value.getReason() + (value.isNeeded() ? " *" : ""));
                row.setChecked(value.isChecked());
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener hears the position. With a null listener a
                // tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(listView);
    }
}

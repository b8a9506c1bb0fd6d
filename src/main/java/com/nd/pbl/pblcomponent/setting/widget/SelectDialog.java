package com.nd.pbl.pblcomponent.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog listing text items; a click reports the item's position and text. */
public class SelectDialog extends Dialog {

    public interface OnClickItemListener {
        void onClickItem(int position, String text);
    }

    private final LinearLayout mList;
    private OnClickItemListener mListener;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(0xFFFFFFFF);
        setContentView(mList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    /**
     * Replaces all items. Null or no texts leave the dialog empty.
     */
    public void setItemText(String... texts) {
        mList.removeAllViews();
        if (texts == null) {
            return;
        }
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            // Each item keeps its own position and text, so a click reports the item that was
            // clicked.
            final int position = i;
            final String text = texts[i];
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the items. Clicks
                    // with no listener are ignored.
                    if (mListener != null) {
                        mListener.onClickItem(position, text);
                    }
                }
            });
            mList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Equals the number of texts given to the last setItemText.
     */
    public int getItemCount() {
        return mList.getChildCount();
    }
}

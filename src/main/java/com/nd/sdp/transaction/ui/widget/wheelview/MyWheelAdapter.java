package com.nd.sdp.transaction.ui.widget.wheelview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Wheel adapter that shows each data item's text centred in a plain row.
 */
public class MyWheelAdapter extends BaseWheelAdapter<String> {
    private final Context mContext;

    public MyWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A TextView convertView is reused. Anything else gets a new row.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // Must equal WheelView's row height, or centring and snapping drift. For example, 40
            // dp at density 2 is 80 px.
            int height = (int) (WheelView.ITEM_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
        }
        // position is a data index. Out of range, or no data, shows empty text.
        textView.setText(mList == null || position >= mList.size() ? "" : mList.get(position));
        return textView;
    }
}

package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.transaction.sdk.bean.SpotRule;

import java.util.List;

/**
 * Lists the spot check rules a task did not match, one "n. rule" line each.
 */
public class ReasonAdapter extends BaseAdapter {
    protected final Context mContext;
    /**
     * The list is kept as passed, not copied. A null list shows no rows.
     */
    protected final List<SpotRule> mData;

    public ReasonAdapter(Context context, List<SpotRule> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SpotRule getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected String textOf(int position) {
        SpotRule rule = getItem(position);
        // A rule's own number is used when it is positive; otherwise the 1-based row is used. For
        // example, the third row with number 0 reads "3. ".
        int number = rule.getNumber() > 0 ? rule.getNumber() : position + 1;
        return number + ". " + rule.getRuleContent();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        // This gives 10dp top and bottom and 20dp left and right.
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setText(textOf(position));
        return tv;
    }
}

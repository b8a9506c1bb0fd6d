package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.ActionStatistics;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a microblog list: one MicroblogView per microblog, showing what the view config asks.
 */
public class MicroblogListAdapter extends BaseAdapter {

    protected final Context context;
    protected final ViewConfig viewConfig;
    protected final List<MicroblogInfoExt> items = new ArrayList<>();

    public MicroblogListAdapter(Context context, ViewConfig viewConfig) {
        this.context = context;
        this.viewConfig = viewConfig;
    }

    /**
     * With isRefresh the rows are replaced; otherwise the data is appended. Null data keeps the
     * rows but still notifies.
     */
    public void setData(List<MicroblogInfoExt> data, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MicroblogInfoExt getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are replaced or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on so the row view can be reused.
        return ActionStatistics.createItemView(context, getItem(position), convertView, false, viewConfig);
    }
}

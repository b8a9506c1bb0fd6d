/*
 * Shows SpotCheckInfo entries as SpotCheckItemView rows. Each row is bound with its entry, the
 * adapter-wide isRandomType flag and the presenter. setCheckInfos replaces the list and
 * appendCheckInfos extends it, and both overwrite the flag for every row.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.transaction.sdk.bean.SpotCheckInfo;
import com.nd.sdp.transaction.ui.presenter.impl.SpotCheckFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.SpotCheckItemView;

import java.util.ArrayList;
import java.util.List;

public class SpotCheckListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so appending works before any set call.
     */
    private List<SpotCheckInfo> checkInfos = new ArrayList<>();
    private SpotCheckFragmentPresenterImpl mPresenter;
    private boolean isRandomType;

    public SpotCheckListAdapter(SpotCheckFragmentPresenterImpl presenter) {
        mPresenter = presenter;
    }

    public void setCheckInfos(List<SpotCheckInfo> checkInfos, boolean isRandomType) {
        // Keeps the caller's list by reference; null makes getCount return 0.
        this.checkInfos = checkInfos;
        this.isRandomType = isRandomType;
        notifyDataSetChanged();
    }

    public void appendCheckInfos(List<SpotCheckInfo> checkInfos, boolean isRandomType) {
        // Adds into whatever list was last given to setCheckInfos, so that list grows as well.
        this.checkInfos.addAll(checkInfos);
        this.isRandomType = isRandomType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return checkInfos == null ? 0 : checkInfos.size();
    }

    @Override
    public SpotCheckInfo getItem(int position) {
        return checkInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpotCheckItemView itemView;
        // Recycled views are cast without a type check; this adapter only ever creates
        // SpotCheckItemView rows.
        if (convertView == null) {
            itemView = new SpotCheckItemView(parent.getContext());
        } else {
            itemView = (SpotCheckItemView) convertView;
        }
        itemView.bindData(getItem(position), isRandomType, mPresenter);
        return itemView;
    }

}

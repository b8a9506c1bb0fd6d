package com.nd.bookreview.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per item.
 */
public abstract class TagAdapter<T> {

    private final List<T> mDatas;

    public TagAdapter(List<T> datas) {
        // A null list acts as empty. A given list is used as is, not copied.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

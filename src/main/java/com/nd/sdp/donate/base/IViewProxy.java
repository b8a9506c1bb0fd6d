package com.nd.sdp.donate.base;

import android.view.View;

/**
 * Adapter contract for list item views: one proxy owns one content view and is rebound with new
 * data through setData.
 */
public interface IViewProxy<T> {

    /**
     * @return contentview
     */
    View getView();

    /**
     * @param viewData  T型数据（gridlayout 为List<T>型）
     * @param position   当前类型在列表中的的位置，（大于grid长度则为空）
     * @param viewType  当前布局类型,用于显示相应布局
     * @param params    定制数据，用于执行其他类型的操作（gridview背景，文字颜色等）
     */
    void setData(T viewData, int position, int viewType, Object params);
}

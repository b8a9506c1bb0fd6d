/*
 * Lays out the FilterItem labels of one filter section and controls how many are visible.
 * setFilterItems keeps the full list but adds views only up to the default limit, counting them in
 * mItemCounter. showAllItemView and hideMoreItemView add or remove the views past that limit,
 * finding them by their index tag. Item clicks are passed on unchanged to the listener set by the
 * owning module.
 */
package com.nd.ent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.IFilterItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class FilterSection extends LabelLayout implements FilterItem.OnFilterItemViewClickListener {

    /**
     * Stays at 9 unless setMaxDefaultShowCount runs before setFilterItems.
     */
    private int mMaxDefaultShowCount = FilterWindow.MAX_SHOW_COUNT;
    private List<? extends IFilterItem> mFilterItems;
    private FilterItem.OnFilterItemViewClickListener mOnFilterItemViewClickListener;
    /**
     * Number of item views currently added; it decides where setFilterItems stops.
     */
    private int mItemCounter = 0;

    public FilterSection(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setFilterItems(List<? extends IFilterItem> filterItems) {
        mFilterItems = filterItems;
        // Example with 12 items and a limit of 9: views 0 to 8 are added, the counter reaches 9,
        // and the loop stops.
        for(int i = 0;i < filterItems.size();++i){
            if(isOverMaxCount()){
                break;
            }
            addItemView(filterItems.get(i),i);
        }
    }

    private void addItemView(IFilterItem item,int index) {
        FilterItem filterItemView = (FilterItem) LayoutInflater
                .from(getContext())
                .inflate(R.layout.ent_filter_item_view,this,false);
        filterItemView.setFilterItem(item);
        // removeItemView and FilterModule.onClickItem use this index tag to find the view and its
        // item.
        filterItemView.setTag(index);
        filterItemView.setOnFilterItemViewClickListener(this);
        increaseLabelsCounter();
        addView(filterItemView);
        requestLayout();
    }
    private void removeItemView(int index) {
        // findViewWithTag compares with equals, so the boxed index matches the tag set in
        // addItemView.
        FilterItem itemView = (FilterItem) findViewWithTag(index);
        if(itemView != null){
            removeView(itemView);
            decreaseLabelsCounter();
            requestLayout();
        }
    }
    /**
     * Requires setFilterItems to have run first, since this reads mFilterItems. Continuing the
     * example, views 9 to 11 are added and the counter becomes 12; when there are no items past
     * the limit, nothing happens.
     */
    public void showAllItemView(){
        for(int i = mMaxDefaultShowCount;i < mFilterItems.size();++i){
            addItemView(mFilterItems.get(i),i);
        }
    }
    /**
     * Removes the same index range by tag, which brings the counter back to the limit; indexes
     * with no view are skipped.
     */
    public void hideMoreItemView(){
        for(int i = mMaxDefaultShowCount;i < mFilterItems.size();++i){
            removeItemView(i);
        }
    }

    @Override
    public void onClickItem(FilterItem filterItem) {
        if(mOnFilterItemViewClickListener != null){
            mOnFilterItemViewClickListener.onClickItem(filterItem);
        }
    }
    public void setOnFilterItemViewClickListener(FilterItem.OnFilterItemViewClickListener onFilterItemViewClickListener){
        mOnFilterItemViewClickListener = onFilterItemViewClickListener;
    }
    /**
     * Becomes true once as many views as the limit have been added, for example 9 of 9.
     */
    private boolean isOverMaxCount(){
        return getItemCounter() >= mMaxDefaultShowCount;
    }

    public void setMaxDefaultShowCount(int maxDefaultShowCount) {
        mMaxDefaultShowCount = maxDefaultShowCount;
    }

    private int getItemCounter() {
        return mItemCounter;
    }

    private void increaseLabelsCounter() {
        mItemCounter++;
    }

    private void decreaseLabelsCounter() {
        mItemCounter--;
    }
}

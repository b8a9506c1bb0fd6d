/*
 * One titled section of the filter popup: a header with a title and an expand arrow, above a
 * FilterSection that holds the item labels. setFilterModule binds an IFilterModule and fills the
 * section. Item clicks travel from FilterItem through FilterSection to onClickItem here, which
 * turns each one into onItemClick on the bound module by index. Arrow clicks toggle the section
 * between showing the first items and showing the whole list.
 */
package com.nd.ent.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.IFilterModule;
import com.nd.sdp.imapp.fix.Hack;

final class FilterModule
        extends LinearLayout
        implements View.OnClickListener, FilterItem.OnFilterItemViewClickListener {

    private TextView mTvFilterTitle;
    private ImageView mIvShowAllItemView;
    private FilterSection mItemViewGroup;
    private boolean mIsShowAllItemView;
    private IFilterModule mFilterModule;

    public FilterModule(Context context) {
        this(context,null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FilterModule(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout, so the three views looked up below are children of this
        // module.
        View rootView = inflate(context, R.layout.ent_filter_module_view, this);
        mTvFilterTitle = (TextView) rootView.findViewById(R.id.tv_filter_title);
        mIvShowAllItemView = (ImageView) rootView.findViewById(R.id.iv_more);
        mItemViewGroup =  (FilterSection) rootView.findViewById(R.id.item_view_group);
        mIvShowAllItemView.setOnClickListener(this);
        // This module receives the item clicks that the section forwards.
        mItemViewGroup.setOnFilterItemViewClickListener(this);
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; with a density of 2.0,
     * 8 dp gives 16 px.
     */
    static float dp2px(Context context,float dpValue){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,displayMetrics);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_more){
            // The flag starts false, so the first arrow tap expands the section.
            mIsShowAllItemView = !mIsShowAllItemView;
            changeItemViewStatus();
        }
    }

    @Override
    public void onClickItem(FilterItem filterItem) {
        // Clicks that arrive before setFilterModule, or when the module has no items, are ignored.
        if(mFilterModule == null || mFilterModule.getFilterItem() == null || mFilterModule.getFilterItem().isEmpty()){
            return;
        }
        // The tag is the Integer index that FilterSection gave the view, which matches the item's
        // position in getFilterItem().
        int index = (int) filterItem.getTag();
        // Indexes past the current list size are dropped instead of being passed on.
        if(index < mFilterModule.getFilterItem().size()){
            mFilterModule.onItemClick(index);
        }
    }
    private void changeItemViewStatus() {
        if(mIsShowAllItemView){
            mItemViewGroup.showAllItemView();
            mIvShowAllItemView.setImageResource(R.drawable.general_arrow_up_icon);
        }
        else{
            mItemViewGroup.hideMoreItemView();
            mIvShowAllItemView.setImageResource(R.drawable.general_arrow_down_icon);
        }
    }

    public void setFilterModule(IFilterModule filterModule) {
        mFilterModule = filterModule;
        initData(filterModule);
    }

    private void initData(IFilterModule filterModule) {
        mTvFilterTitle.setText(filterModule.getTitle());
        // The arrow appears only when there are more items than the default limit: 12 items with a
        // limit of 9 show it, while 9 items hide it.
        if(filterModule.getFilterItem().size() > filterModule.getMaxDefaultShowCount()){
            mIvShowAllItemView.setVisibility(VISIBLE);
        }
        else {
            mIvShowAllItemView.setVisibility(GONE);
        }
        // the limit must be known before the first items are added
        mItemViewGroup.setMaxDefaultShowCount(filterModule.getMaxDefaultShowCount());
        // Adds views only up to that limit; the remaining items wait for the arrow.
        mItemViewGroup.setFilterItems(filterModule.getFilterItem());
    }

}

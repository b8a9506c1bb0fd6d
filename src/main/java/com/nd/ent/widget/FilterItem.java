/*
 * A clickable text label that mirrors one IFilterItem. It registers itself as that item's
 * observer, copies the item's text and checked state, and restyles itself whenever notifyView is
 * called. Clicks are not handled here; they are passed, together with the view itself, to an
 * OnFilterItemViewClickListener. The observer registration lasts until the view leaves the window.
 */
package com.nd.ent.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.IFilterItem;
import com.nd.ent.filter.IItemClickObserver;
import com.nd.sdp.imapp.fix.Hack;

final class FilterItem extends AppCompatTextView implements IItemClickObserver{
    private IFilterItem mFilterItem;
    /**
     * Last checked state applied to the view; it starts false.
     */
    private boolean mIsChecked;
    private OnFilterItemViewClickListener mOnFilterItemViewClickListener;
    public FilterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Without a listener the click is ignored.
                if(mOnFilterItemViewClickListener != null){
                    mOnFilterItemViewClickListener.onClickItem(FilterItem.this);
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public void setFilterItem(IFilterItem item){
        mFilterItem = item;
        // Because registration happens before the first notifyView, later notifyObserver calls on
        // the item also reach this view.
        mFilterItem.registerObserver(this);
        this.setText(item.getItemText());
        // Applies the current checked state. Since mIsChecked starts false, an unchecked item
        // keeps the background and colour from the layout, and only a checked item is restyled
        // here.
        notifyView(item);
    }
    public boolean isChecked(){
        return mIsChecked;
    }
    public void setChecked(boolean isChecked){
        // Only records the flag; the look changes through notifyView.
        mIsChecked = isChecked;
    }

    public void setOnFilterItemViewClickListener(OnFilterItemViewClickListener onFilterItemViewClickListener){
        mOnFilterItemViewClickListener = onFilterItemViewClickListener;
    }

    @Override
    public void notifyView(IFilterItem item) {
        // Text and style are touched only when they differ from the item, so repeated
        // notifications with unchanged data do nothing.
        if(!getText().toString().equals(item.getItemText())){
            this.setText(item.getItemText());
        }
        if(item.isChecked() != isChecked()){
            setChecked(item.isChecked());
            if(item.isChecked()){
                setBackgroundResource(R.drawable.ent_filter_selected);
                setTextColor(getResources().getColor(R.color.color7));
            }
            else{
                setBackgroundResource(R.drawable.ent_filter_normal);
                setTextColor(getResources().getColor(R.color.color1));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(mFilterItem != null){
            // Stops a removed view, such as one taken away by FilterSection.hideMoreItemView, from
            // being notified by its item.
            mFilterItem.unregisterObserver(this);
        }
        super.onDetachedFromWindow();
    }

    interface OnFilterItemViewClickListener{
        void onClickItem(FilterItem filterItem);
    }
}

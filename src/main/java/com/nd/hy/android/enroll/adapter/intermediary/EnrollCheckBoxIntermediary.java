package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.enroll.model.EnrollCbItem;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a checkbox form item, one check box each; ticking one marks its item selected.
 * Shown only (not changeable) when the form is only shown.
 */
public class EnrollCheckBoxIntermediary implements IRecyclerViewIntermediary {
    private final Context mContext;
    private final boolean mIsJustShow;
    private List<EnrollCbItem> mItems = new ArrayList<>();

    public EnrollCheckBoxIntermediary(Context context, boolean isJustShow) {
        mContext = context;
        mIsJustShow = isJustShow;
    }

    /**
     * The list is kept, not copied. Ticking a box changes the caller's items, and getItems returns
     * that same list.
     */
    public void setItems(List<EnrollCbItem> items) {
        mItems = items;
    }

    public List<EnrollCbItem> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        CheckBox checkBox = (CheckBox) LayoutInflater.from(mContext)
                .inflate(R.layout.e_enroll_item_check_box, parent, false);
        return new RecyclerView.ViewHolder(checkBox) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Every option uses the same check box layout, so there is a single view type.
        return 0;
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EnrollCbItem item = mItems.get(position);
        CheckBox checkBox = (CheckBox) holder.itemView;
        // The old listener is removed before setChecked. Otherwise rebinding a recycled box would
        // fire the previous item's listener and overwrite that item's selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(item.getValue());
        checkBox.setChecked(item.isSelected());
        // On a show-only form the box is disabled, so the selection can't change.
        checkBox.setEnabled(!mIsJustShow);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);
            }
        });
    }
}

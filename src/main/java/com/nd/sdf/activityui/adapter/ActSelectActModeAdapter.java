/*
 * Shows a list of activity modes as single-choice radio rows and reports the chosen mode, or null,
 * to an OnModeSelectedListener after each click. The caller fills it through setList and may
 * preselect through setCurrentMode. The selection is kept in three places: the checked flag of
 * each ActivityMode, the index mSelectedPos and the object mActivityMode. onClick keeps them in
 * step and redraws only the rows it touches, either through a visible holder or through
 * notifyItemChanged.
 */
package com.nd.sdf.activityui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.entiprise.activity.sdk.mode.ActivityMode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请活动-选择活动形式页面adapter
 */

public class ActSelectActModeAdapter extends RecyclerView.Adapter<ActSelectActModeAdapter.ModeViewHolder>
        implements View.OnClickListener{
    /**
     * Holds the caller's list as given, and the checked flags are written back into its
     * ActivityMode objects.
     */
    private List<ActivityMode> mMode;
    /**
     * Index of the checked row, or -1 when none is checked; it is used to clear the previous row's
     * flag when another row is chosen.
     */
    private int mSelectedPos = -1;
    private RecyclerView mRecyclerView;
    /**
     * The mode passed to the listener; it becomes null when the checked row is clicked again.
     */
    private ActivityMode mActivityMode;
    private OnModeSelectedListener mOnModeSelectedListener;

    public ActSelectActModeAdapter(OnModeSelectedListener listener,RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mMode = new ArrayList<>();
        mOnModeSelectedListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only swaps the reference: it neither notifies the RecyclerView nor resets mSelectedPos, so
     * the caller must refresh the view and call setCurrentMode afterwards if a preselection is
     * wanted.
     */
    public void setList(List<ActivityMode> list){
        mMode = list;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_act_type_item, parent, false);
        view.setOnClickListener(this);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, int position) {
        ActivityMode mode = mMode.get(position);
        if (mode != null){
            // Both the row and its radio button carry the bound position, so a click on either one
            // reaches onClick with the same index.
            holder.itemView.setTag(position);
            holder.mRbTag.setOnClickListener(this);
            holder.mRbTag.setTag(position);
            holder.mTvTagName.setText(mode.getTitle());
            if (mode.isChecked()){
                holder.mRbTag.setChecked(true);
            }else {
                holder.mRbTag.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMode.size();
    }

    @Override
    public void onClick(View v) {
        // Takes the position from the tag set in onBindViewHolder. A position outside the list
        // changes nothing, but the listener is still called with the current mode.
        int pos = (int) v.getTag();
        if (mMode.size() > pos){
            // With a visible holder, the radio buttons are set directly. Clicking the already
            // checked row toggles it off, for example when mSelectedPos is 2 and row 2 is clicked,
            // the result is -1 and the listener gets null.
            ModeViewHolder viewHolder = (ModeViewHolder) mRecyclerView.findViewHolderForLayoutPosition(pos);
            if (viewHolder != null ){
                if (mSelectedPos == pos){
                    viewHolder.mRbTag.setChecked(false);
                    mMode.get(pos).setChecked(false);
                    mActivityMode = null;
                    mSelectedPos = -1;
                }else {
                    if (mSelectedPos != -1){
                        ModeViewHolder viewHolderSelect = (ModeViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        mMode.get(mSelectedPos).setChecked(false);
                        if (viewHolderSelect != null ){
                            viewHolderSelect.mRbTag.setChecked(false);
                        }else {
                            // The previous row is off screen, so its flag is cleared and a rebind
                            // is requested, which draws it unchecked when it scrolls back.
                            notifyItemChanged(mSelectedPos);
                        }
                    }
                    mSelectedPos = pos;
                    viewHolder.mRbTag.setChecked(true);
                    mMode.get(pos).setChecked(true);
                    mActivityMode = mMode.get(pos);
                }
            }else {
                // No holder is laid out at this position, so only the flags change and the rebind
                // draws the row checked. This path never toggles a row off.
                notifyItemChanged(pos);
                if (mSelectedPos != -1){
                    mMode.get(mSelectedPos).setChecked(false);
                }
                mSelectedPos = pos;
                mMode.get(pos).setChecked(true);
                mActivityMode = mMode.get(pos);
            }
        }
        if (mOnModeSelectedListener != null){
            mOnModeSelectedListener.onItemClick(mActivityMode);
        }
    }

    static class ModeViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTagName;
        RadioButton mRbTag;

        ModeViewHolder(View itemView) {
            super(itemView);

            // Uses the same row layout and ids as the activity-type list.
            mTvTagName = (TextView) itemView.findViewById(R.id.tv_type_title);
            mRbTag = (RadioButton) itemView.findViewById(R.id.btn_type_selected);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Marks every mode that isEquals the given one as checked, and mSelectedPos ends at the last
     * match. It unchecks nothing and does not notify, and it finds nothing unless setList was
     * called first.
     */
    public void setCurrentMode(ActivityMode model){
        mActivityMode = model;
        if (mMode != null && !mMode.isEmpty()){
            for (int i=0; i<mMode.size();i++){
                ActivityMode mode = mMode.get(i);
                if (mode.isEquals(mActivityMode)){
                    mSelectedPos = i;
                    mMode.get(i).setChecked(true);
                }
            }
        }
    }

    public interface OnModeSelectedListener{
        void onItemClick(ActivityMode model);
    }
}

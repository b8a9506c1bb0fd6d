/*
 * Shows activity types as single-choice radio rows and reports the chosen type, or null, to an
 * OnTypeSelectedListener after every click. setActivityTypes loads the data, works out which row
 * is already checked and redraws the list. setCurrentType marks a given type as checked. onClick
 * moves the check between rows, keeping the checked flags, mSelectedPos and mCurrentType in step
 * and updating visible holders directly while it uses notifyItemChanged for rows off screen.
 */
package com.nd.sdf.activityui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请活动-选择活动类型页面adapter
 */

public class ActSelectActTypeAdapter extends RecyclerView.Adapter<ActSelectActTypeAdapter.TypeViewHolder>
        implements View.OnClickListener{
    /**
     * Shared with the caller and mutated in place through setChecked. setActivityTypes swaps the
     * reference and re-derives mSelectedPos from the new list.
     */
    private List<ActivityType> mActivityTypes;
    private final RecyclerView mRecyclerView;
    /**
     * The type passed to the listener; setActivityTypes leaves it unchanged, so after a reload it
     * may refer to an object not in the new list.
     */
    private ActivityType mCurrentType;
    private final OnTypeSelectedListener mTypeSelectedListener;

    /**
     * Index of the checked row, or -1 when none is; clicking a new row unchecks the row at this
     * index.
     */
    private int mSelectedPos = -1;

    public ActSelectActTypeAdapter(OnTypeSelectedListener listener, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mActivityTypes = new ArrayList<>();
        mTypeSelectedListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_act_type_item, parent, false);
        view.setOnClickListener(this);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        // A null entry is left unbound, so the holder keeps whatever text, check state and tag it
        // showed before.
        ActivityType activityType = mActivityTypes.get(position);
        if (activityType != null){
            holder.itemView.setTag(position);
            holder.mRbType.setOnClickListener(this);
            holder.mRbType.setTag(position);
            holder.mTvTypeName.setText(activityType.getType_name());
            if (activityType.isChecked()){
                holder.mRbType.setChecked(true);
            }else {
                holder.mRbType.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mActivityTypes.size();
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set at bind time, and out-of-range positions skip
        // straight to the listener call.
        int pos = (int) v.getTag();
        if (mActivityTypes.size() > pos){
            TypeViewHolder viewHolder = (TypeViewHolder) mRecyclerView.findViewHolderForLayoutPosition(pos);
            // No holder is laid out for this row, so the flags are updated and a rebind draws it
            // checked. Unlike the visible case, this path never toggles a row off.
            if (viewHolder == null ){
                notifyItemChanged(pos);
                if (mSelectedPos != -1){
                    mActivityTypes.get(mSelectedPos).setChecked(false);
                }
                mSelectedPos = pos;
                mActivityTypes.get(pos).setChecked(true);
                mCurrentType = mActivityTypes.get(pos);
            }else {
                // Clicking the checked row again clears the selection, for example mSelectedPos 1
                // and a click on row 1 leave -1 and send null to the listener.
                if (mSelectedPos == pos){
                    viewHolder.mRbType.setChecked(false);
                    mActivityTypes.get(pos).setChecked(false);
                    mCurrentType = null;
                    mSelectedPos = -1;
                }else {
                    if (mSelectedPos != -1){
                        TypeViewHolder viewHolderSelect = (TypeViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        mActivityTypes.get(mSelectedPos).setChecked(false);
                        // The previously checked row is off screen, so a rebind is requested to
                        // draw it unchecked from its cleared flag.
                        if (viewHolderSelect == null ){
                            notifyItemChanged(mSelectedPos);
                        }else {
                            viewHolderSelect.mRbType.setChecked(false);
                        }
                    }
                    mSelectedPos = pos;
                    viewHolder.mRbType.setChecked(true);
                    mActivityTypes.get(pos).setChecked(true);
                    mCurrentType = mActivityTypes.get(pos);
                }
            }
        }
        // Runs for every click, including an ignored out-of-range one, and reports the current
        // type.
        if (mTypeSelectedListener != null){
            mTypeSelectedListener.onItemClick(mCurrentType);
        }
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTypeName;
        private final RadioButton mRbType;

        TypeViewHolder(View itemView) {
            super(itemView);

            mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_title);
            mRbType = (RadioButton) itemView.findViewById(R.id.btn_type_selected);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Takes the list as the new backing data. A null list is stored as is, and getItemCount would
     * then fail.
     */
    public void setActivityTypes(List<ActivityType> data){
        mActivityTypes = data;
        mSelectedPos = -1;
        if (data != null){
            for (int i = 0; i < data.size(); i++){
                if (data.get(i) != null && data.get(i).isChecked()){
                    // No break: when several entries are flagged, the last one becomes
                    // mSelectedPos, while the earlier ones stay checked in the model.
                    mSelectedPos = i;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checks every entry that isEquals the given type, and mSelectedPos ends at the last match.
     * Nothing is unchecked or redrawn, so it only has an effect after setActivityTypes.
     */
    public void setCurrentType(ActivityType model){
        mCurrentType = model;
        if (mActivityTypes != null && !mActivityTypes.isEmpty()){
            for (int i=0; i<mActivityTypes.size(); i++){
                ActivityType activityType = mActivityTypes.get(i);
                // Each entry must be non-null here, unlike in setActivityTypes, which skips null
                // entries.
                if (activityType.isEquals(mCurrentType)){
                    mSelectedPos = i;
                    mActivityTypes.get(i).setChecked(true);
                }
            }
        }
    }

    public interface OnTypeSelectedListener{
        void onItemClick(ActivityType activityType);
    }

}

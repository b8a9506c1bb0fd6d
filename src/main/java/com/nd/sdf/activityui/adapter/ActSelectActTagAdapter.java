/*
 * Shows activity tags as checkbox rows and lets at most three be chosen. Each incoming ActivityTag
 * is copied into an ApplyActTag that calls back into this adapter through notifyView. mTagList
 * holds every row, and mSelectedTagList holds the checked ones in the order they were chosen.
 * onClick toggles a tag and rebinds its row. setCurrentTagList restores an earlier choice, and
 * getSelectedTagList returns the choice as the tags from mTagList whose ids match.
 */
package com.nd.sdf.activityui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请活动-添加活动标签页面adapter
 */


public class ActSelectActTagAdapter extends RecyclerView.Adapter<ActSelectActTagAdapter.TagViewHolder>
        implements View.OnClickListener ,ActTagCheckedListener{
    private static final int INVALID_POS = -1;
    /**
     * Every row, rebuilt by setList. Positions in it are the adapter positions used in view tags.
     */
    private List<ApplyActTag> mTagList;
    /**
     * The checked tags in click order; its size is what the three-tag limit in onClick is tested
     * against.
     */
    private ArrayList<ApplyActTag> mSelectedTagList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Context mContext;

    public ActSelectActTagAdapter(Context context,RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        mTagList = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the rows with fresh copies but leaves mSelectedTagList untouched and does not
     * notify. Call setCurrentTagList afterwards to rebuild the selection from the new objects.
     */
    public void setList(List<ActivityTag> list){
        if (mTagList == null){
            mTagList = new ArrayList<>();
        }
        mTagList.clear();
        for (ActivityTag tag : list) {
            ApplyActTag actTag = tagToApplyTag(tag);
            mTagList.add(actTag);
        }
    }

    /**
     * Copies the checked flag, content and id, and registers this adapter so that later changes to
     * the tag's check state can reach notifyView.
     */
    private ApplyActTag tagToApplyTag(ActivityTag tag) {
        ApplyActTag actTag = new ApplyActTag();
        actTag.setChecked(tag.isChecked());
        actTag.setCheckedListener(this);
        actTag.setContent(tag.getContent());
        actTag.setId(tag.getId());
        return actTag;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_act_tag_item, parent, false);
        // A click on the row is handled the same way as a click on its checkbox, because both
        // carry the position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        ApplyActTag tag = mTagList.get(position);
        if (tag != null) {
            holder.itemView.setTag(position);
            holder.mCheckBox.setOnClickListener(this);
            holder.mCheckBox.setTag(position);
            holder.mTvTagName.setText(tag.getContent());
            if (tag.isChecked()) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the position from the tag and ignores any position outside mTagList.
        int pos = (int) v.getTag();
        if (mTagList.size() > pos) {
            ApplyActTag actTag = mTagList.get(pos);
            if (actTag.isChecked()){
                actTag.setChecked(false);
                mSelectedTagList.remove(actTag);
            }else {
                // With three tags already chosen, a fourth is refused with a toast and its flag
                // stays false.
                if (mSelectedTagList.size() == 3) {
                    EntToastUtil.show(mContext, mContext.getString(R.string.act_apply_max_tag, 3));
                } else {
                    actTag.setChecked(true);
                    mSelectedTagList.add(actTag);
                }
            }
            // The row is rebound in every in-range case, so a refused click redraws the checkbox
            // as unchecked even though the widget toggled itself.
            notifyItemChanged(pos);
        }
    }

    @Override
    public void notifyView(ApplyActTag tag, boolean isChecked) {
        int pos = getTagIndex(tag);
        if (pos != -1) {
            TagViewHolder viewHolder = (TagViewHolder) mRecyclerView.findViewHolderForLayoutPosition(pos);
            if (viewHolder != null) {
                viewHolder.mCheckBox.setChecked(isChecked);
            }
        }
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTagName;
        CheckBox mCheckBox;

        TagViewHolder(View itemView) {
            super(itemView);

            mTvTagName = (TextView) itemView.findViewById(R.id.tv_tag_title);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.btn_tag_selected);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Returns null rather than an empty list when nothing is chosen. The result follows click
     * order, and a tag appears once for each row in mTagList that shares its id.
     */
    public ArrayList<ActivityTag> getSelectedTagList(){
        ArrayList<ActivityTag> tagList ;
        if (mSelectedTagList.isEmpty()){
            tagList = null;
        }else {
            tagList = new ArrayList<>();
            for (ApplyActTag actTag : mSelectedTagList){
                for (ActivityTag activityTag : mTagList){
                    if (actTag.getId().equals(activityTag.getId())){
                        tagList.add(activityTag);
                    }
                }
            }
        }
        return tagList;
    }

    /**
     * Linear search by id that returns the first match, or INVALID_POS; the tag's id must not be
     * null.
     */
    private int getTagIndex(ApplyActTag tag){
        int pos = INVALID_POS;
        for (int i=0 ; i< mTagList.size() ; i++){
            if (tag.getId().equals(mTagList.get(i).getId())){
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * A null list leaves the selection as it was, and an empty list clears it. Matching tags are
     * checked and added without unchecking others, without the three-tag limit and without
     * notifying, so call it after setList.
     */
    public void setCurrentTagList(List<ActivityTag> tagList){
        if (tagList != null){
            mSelectedTagList.clear();
            if (!tagList.isEmpty()){
                for (int i=0; i<tagList.size(); i++){
                    ActivityTag tag = tagList.get(i);
                    if (mTagList != null && !mTagList.isEmpty()){
                        for (ApplyActTag actTag : mTagList ){
                            if (tag.getId().equals(actTag.getId())){
                                actTag.setChecked(true);
                                mSelectedTagList.add(actTag);
                            }
                        }
                    }
                }
            }
        }
    }
}

package com.nd.hy.android.lesson.view.tree;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's knowledge tree as a list: knowledge points (view type 5) and their resources (view
 * type 6), the one playing marked; a tap on a resource opens it on the study page.
 */
public abstract class BaseKnowledgeAdapter extends RecyclerView.Adapter<AbsViewHolder> {

    protected static final int TYPE_KNOWLEDGE = 5;
    protected static final int TYPE_RESOURCE = 6;
    private static final String OPEN_RESOURCE = "com.nd.hy.android.lesson.fragment.openResourceWithLocation";

    protected final String mCourseId;
    protected PlatformKnowledgeTree mKnowledgeTree;
    /**
     * setRealData copies into this list, but getRealData hands out this same list, so changes made
     * through it show at the next notify.
     */
    private final List<TreeNode> mRealData = new ArrayList<>();
    private PlatformResourceVo mCurrentPlayRes;
    /**
     * -1 means no row is marked as playing.
     */
    private int mCurrentPlayIndex = -1;

    public BaseKnowledgeAdapter(String courseId) {
        mCourseId = courseId;
    }

    /**
     * Doesn't notify; callers redraw after setting the rows.
     */
    public void setRealData(List<TreeNode> data) {
        mRealData.clear();
        if (data != null) {
            mRealData.addAll(data);
        }
    }

    public List<TreeNode> getRealData() {
        return mRealData;
    }

    public void setCurrentPlayRes(PlatformResourceVo res) {
        mCurrentPlayRes = res;
    }

    public void setCurrentPlayIndex(int index) {
        mCurrentPlayIndex = index;
    }

    public int getCurrentPlayIndex() {
        return mCurrentPlayIndex;
    }

    @Override
    public int getItemCount() {
        return mRealData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A node with resource info is a resource row; any other is a knowledge row.
        return mRealData.get(position).getResInfo() != null ? TYPE_RESOURCE : TYPE_KNOWLEDGE;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, final int position) {
        final TreeNode node = mRealData.get(position);
        // Every bind resets the listener, so a recycled knowledge row can't keep an old resource's
        // click.
        holder.bindData(node, mCurrentPlayRes, false);
        if (node.getResInfo() != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickResource(node.getResInfo(), position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Marks the resource as the one playing and has the study page open it from its start.
     */
    public void clickResource(PlatformResourceVo resourceVo, int position) {
        mCurrentPlayRes = resourceVo;
        mCurrentPlayIndex = position;
        // The whole list redraws so both the old and the new playing row update.
        notifyDataSetChanged();
        // The row is marked before the study page is asked to open the resource.
        MethodBridge.call(OPEN_RESOURCE, ResTransformUtil.mapToResource(resourceVo), -1L);
    }
}

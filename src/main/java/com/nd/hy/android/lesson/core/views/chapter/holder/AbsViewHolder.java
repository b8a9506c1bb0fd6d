package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;

/**
 * A row holder of a course tree list (chapters or knowledge points and their resources).
 */
public abstract class AbsViewHolder extends RecyclerView.ViewHolder {

    /**
     * RecyclerView reuses holders for other rows, so bindData must set every view it touches on
     * each call.
     */
    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the node; resPlayNow is the resource playing now, isCanExperience whether trials are open. */
    public abstract void bindData(TreeNode treeNode, PlatformResourceVo resPlayNow, boolean isCanExperience);
}

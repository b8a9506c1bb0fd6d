package com.nd.hy.android.lesson.view.tree;

import android.view.ViewGroup;

import com.nd.hy.android.lesson.adapter.ELessonMenuKnowledgeAdapter;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;

import java.util.List;

/**
 * The rows of a course tree (chapters or knowledge points and their resources) in the rows of the
 * player's knowledge menu: the study page's catalogue and knowledge tabs.
 */
public class CourseTreeAdapter extends BaseKnowledgeAdapter {

    public CourseTreeAdapter(String courseId) {
        super(courseId);
    }

    /**
     * Replaces every row at once and redraws all of them. Each call must pass the complete list,
     * because no row is kept from before.
     */
    public void setRows(List<TreeNode> rows) {
        setRealData(rows);
        notifyDataSetChanged();
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Resource rows get the resource holder. Every other view type, whether chapter or
        // knowledge point, gets the knowledge holder.
        return viewType == TYPE_RESOURCE ? ELessonMenuKnowledgeAdapter.KnowledgeResViewHolder.newInstance(parent)
                : ELessonMenuKnowledgeAdapter.KnowledgeViewHolder.newInstance(parent);
    }
}

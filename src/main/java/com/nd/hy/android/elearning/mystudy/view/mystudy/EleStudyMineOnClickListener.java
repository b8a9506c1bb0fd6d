package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;

/**
 * The clicks of a my-study list: a unit, its last course, and the footer that loads more.
 */
public interface EleStudyMineOnClickListener {
    void onItemClick(EleStudyListItem item);

    void onItemLastCourseClick(EleStudyListItem item);

    /**
     * Called on any tap on the footer, whatever its load state.
     */
    void onBottomLoadMoreClick();
}

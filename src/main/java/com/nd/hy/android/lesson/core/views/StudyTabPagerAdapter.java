package com.nd.hy.android.lesson.core.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;

import java.util.List;

/**
 * The lesson study page's tabs, each shown with the lesson's tab view.
 */
public class StudyTabPagerAdapter extends BaseStudyTabPagerAdapter<StudyTabItem> {

    /**
     * Every tab is drawn with the lesson's tab item layout; the tab list is handed to the base
     * adapter as given.
     */
    public StudyTabPagerAdapter(Context context, FragmentManager fm, List<StudyTabItem> tabItems) {
        super(context, fm, tabItems, R.layout.ele_lesson_item_study_tab);
    }
}

package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.views.BaseStudyTabPagerAdapter;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

/**
 * The platform study page's tabs, each shown with the platform's tab view.
 */
public class StudyTabPagerAdapter extends BaseStudyTabPagerAdapter<StudyTabItem> {

    public StudyTabPagerAdapter(Context context, FragmentManager fm, List<StudyTabItem> tabItems) {
        // The platform's own tab view layout for every tab.
        super(context, fm, tabItems, R.layout.ele_cs_item_study_tab);
    }
}

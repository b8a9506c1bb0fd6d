package com.nd.hy.android.platform.course.core.views.base;

import android.support.v7.widget.Toolbar;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.views.base.BaseRestoreActivity;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.service.PlatformDataManager;

/**
 * Base of the platform's study pages (see BaseRestoreActivity): its layout's toolbar (R.id.toolbar)
 * is the action bar, and the page's data comes from the CourseStudyComponent.
 */
public abstract class BaseToolbarActivity extends BaseRestoreActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up only after the layout is set; layouts without R.id.toolbar keep the action bar
        // as it was.
        Toolbar toolbar = findViewFromId(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /** The data of the component that uses the page; null while it has set none. */
    public PlatformDataManager getDataManager() {
        // Shared instance that may be unset; callers must check for null.
        CourseStudyComponent component = CourseStudyComponent.Instance.get();
        return component == null ? null : component.getDataManager();
    }
}

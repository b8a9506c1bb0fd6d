package com.nd.hy.android.lesson.core.views.base;

import com.nd.hy.android.lesson.core.service.StudyDataManager;

/**
 * Base of the lesson pages (see BaseRestoreActivity), with the lesson's study data.
 */
public abstract class BaseCourseActivity extends BaseRestoreActivity {

    private StudyDataManager mDataManager;

    /**
     * Created on the first call and reused after that. The lazy check takes no lock, so call it
     * from one thread only.
     */
    public StudyDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }
}

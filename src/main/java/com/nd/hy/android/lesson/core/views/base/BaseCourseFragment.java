package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.lesson.core.service.StudyDataManager;

/**
 * Base of the lesson fragments: fills the {@code @Restore} fields from the arguments and the saved
 * state, receives its {@code @ReceiveEvents} events while it lives, inflates getLayoutId() and
 * runs onFirstCreate once its view exists; onReadyResume runs on each resume.
 */
public abstract class BaseCourseFragment extends BaseRestoreFragment {

    protected View mRootView;
    private StudyDataManager mDataManager;

    protected abstract int getLayoutId();

    protected abstract void onFirstCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity's onCreate. Despite its name, it runs again whenever the
        // view is re-created, for example on return from the back stack.
        onFirstCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        // Returns null before onCreateView. The cast is unchecked, so a wrong T fails with
        // ClassCastException at the caller.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }


    /**
     * Each fragment makes its own manager; it is not the activity's.
     */
    public StudyDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }
}

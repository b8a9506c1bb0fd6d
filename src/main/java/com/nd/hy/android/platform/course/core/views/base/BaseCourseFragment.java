package com.nd.hy.android.platform.course.core.views.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.lesson.core.views.base.BaseRestoreFragment;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.service.PlatformDataManager;

/**
 * Base of the study page's tab fragments: fills the {@code @Restore} fields from the arguments and
 * the saved state, receives its {@code @ReceiveEvents} events while it lives, makes its view with
 * createView and runs afterCreate once the view exists; onReadyResume runs on each resume. Its
 * pull to refresh works only while the page's header is fully expanded.
 */
public abstract class BaseCourseFragment extends BaseRestoreFragment {

    private View mRootView;
    private AppBarLayout mAppBarLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 0 when the header is fully expanded, negative as it collapses.
     */
    private int mAppBarOffset;

    private final AppBarLayout.OnOffsetChangedListener mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Any offset but 0 turns the pull to refresh off, so a pull can't fire while the list
            // sits under a part-collapsed header.
            mAppBarOffset = verticalOffset;
            updateRefreshEnabled();
        }
    };

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for findViewById, which gives null until this has run.
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view exists when subclasses look up their views.
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The header outlives this view; without removal it would keep calling into a destroyed
        // fragment.
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetListener);
        }
        super.onDestroyView();
    }

    protected <T extends View> T findViewById(int id, Class<T> type) {
        // A view of another type throws ClassCastException; an unknown id gives null.
        return mRootView == null ? null : type.cast(mRootView.findViewById(id));
    }

    /** The page's header, whose collapse turns the pull to refresh off. */
    protected void setAppBarLayout(AppBarLayout appBarLayout) {
        mAppBarLayout = appBarLayout;
        if (appBarLayout != null) {
            // Adding twice would register the listener twice; call once per view.
            appBarLayout.addOnOffsetChangedListener(mOffsetListener);
        }
    }

    protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        // Takes the current header offset at once, not only on the next scroll.
        updateRefreshEnabled();
    }

    private void updateRefreshEnabled() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(isSwipeRefreshEnabled() && mAppBarOffset == 0);
        }
    }

    /** The data of the component that uses the study page; null while it has set none. */
    public PlatformDataManager getDataManager() {
        // The component is shared and may be unset; callers must check for null.
        CourseStudyComponent component = CourseStudyComponent.Instance.get();
        return component == null ? null : component.getDataManager();
    }
}

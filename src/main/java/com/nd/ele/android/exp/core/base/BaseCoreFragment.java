package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Fragment基类: shows the layout of getLayoutId, fills its @Restore fields from its arguments.
 */
public abstract class BaseCoreFragment extends BaseEleFragment {

    private View mRootView;

    /**
     * 获取Fragment的layoutId
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is loaded after the arguments, so where both hold a field the saved value is
        // kept.
        RestoreUtil.loadState(getArguments(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        // Both loads run before super.onCreate, so the fields are filled before any base step
        // reads them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    /**
     * 获取View; null before the view exists.
     */
    protected <T> T findView(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }
}

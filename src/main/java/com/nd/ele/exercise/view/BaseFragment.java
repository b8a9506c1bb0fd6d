package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base of the exercise fragments: shows the layout of getLayoutId(), finds its views and shows
 * short messages (as BaseDialogFragment does for the dialogs).
 */
public abstract class BaseFragment extends BaseEleFragment {

    private View mRootView;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is inflated with attachToRoot false because the fragment framework attaches the
        // returned view itself.
        mRootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "ele_exercise");
    }

    protected abstract int getLayoutId();

    /**
     * Valid only after createView has run. Before that mRootView is null.
     */
    protected View findViewById(@IdRes int resId) {
        return mRootView.findViewById(resId);
    }

    /**
     * Skipped once the fragment has no activity, so a late async result shows no toast.
     */
    protected void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The activity check must come before getString, which needs an attached fragment.
     */
    protected void showMessage(@StringRes int resId) {
        if (getActivity() != null) {
            showMessage(getString(resId));
        }
    }
}

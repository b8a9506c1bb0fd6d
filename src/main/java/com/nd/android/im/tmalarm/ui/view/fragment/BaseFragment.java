/*
 * Base class for fragments that adds a findViewById lookup scoped to the fragment's own root view.
 */
package com.nd.android.im.tmalarm.ui.view.fragment;

import android.support.annotation.IdRes;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * base fragment
 */
public abstract class BaseFragment extends CommonBaseFragment {

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null instead of throwing when there is no root view, such as before onCreateView or
     * after onDestroyView.
     */
    protected View findViewById(@IdRes int viewId) {
        return getView() == null ? null : getView().findViewById(viewId);
    }
}

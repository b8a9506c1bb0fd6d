/*
 * Base fragment for email screens that offers a view lookup tolerant of a missing root view and
 * cancels pending toasts when the fragment is destroyed.
 */
package com.nd.android.im.im_email.ui.basic.fragment;

import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;

import com.nd.android.im.im_email.ui.util.ToastHelper2;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class EmailBaseFragment extends CommonBaseFragment {

    public EmailBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null and logs when called before the fragment's view exists or after it is gone, so
     * callers must check for null.
     */
    protected View findView(@IdRes int id) {
        View view = getView();
        if (view == null) {
            Log.wtf("HYK", "EmailBaseFragment: findViewById rootView is null");
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared toast helper is cleared so that a toast does not outlive this screen.
        ToastHelper2.getInstance().cancelToast();
    }
}

/*
 * Base for the module's fragments: it calls the subclass's injection hook from onCreate, offers
 * toast helpers that skip empty messages, and reports whether the host activity can still be used.
 */
package com.nd.photomeet.ui.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.photomeet.injection.Dagger;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.ui.util.ToastUtil;

public abstract class BaseFragment extends Fragment {

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setComponent(Dagger.instance.photoMeetCmp());
    }

    protected abstract void setComponent(PhotoMeetCmp pComponent);

    protected boolean activityUnavailable() {
        // True when the fragment is detached or its activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * getActivity may be null when detached; activityUnavailable can be checked first.
     */
    protected void toast(@StringRes int pStringRes) {
        ToastUtil.getInstance().toast(getActivity(), pStringRes);
    }

    protected void toast(String pMessage) {
        if (!TextUtils.isEmpty(pMessage)) {
            ToastUtil.getInstance().toast(getActivity(), pMessage);
        }
    }

    protected void toast(Throwable e) {
        // A null message shows nothing, because the String overload drops empty text.
        String errorMessage = e.getMessage();
        toast(errorMessage);
    }
}

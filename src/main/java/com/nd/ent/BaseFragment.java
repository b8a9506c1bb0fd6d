package com.nd.ent;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Base fragment of the ent screens. */
public class BaseFragment extends Fragment {
    /** The host activity, or the application context once detached. */
    public Context getCorrectFragmentActivity() {
        // Falls back to getContext() when getActivity() is null.
        FragmentActivity a = getActivity();
        if (a != null) {
            return a;
        }
        return getContext();
    }

    /**
     * Returns null while the fragment isn't attached to an activity.
     */
    public FragmentActivity getBaseActivity() {
        return getActivity();
    }
}

// Stand-in for the nd common library's BaseFragment (outside code): a support Fragment that keeps
// the activity it is attached to in act.
package com.nd.common.android;

import android.app.Activity;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /** The activity the fragment is attached to; null before attach and after detach. */
    protected Activity act;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        act = null;
    }
}

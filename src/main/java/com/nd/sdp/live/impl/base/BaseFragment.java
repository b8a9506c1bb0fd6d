package com.nd.sdp.live.impl.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The live pages' fragment base: act is the activity it is attached to; getFragmentName is its tab
 * title.
 */
public class BaseFragment extends Fragment {
    protected Activity act;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is set on attach and is null before then.
        act = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view exists, so it may only read arguments or saved state.
        initData(savedInstanceState);
    }

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * The default is empty, which gives an empty tab title.
     */
    public String getFragmentName() {
        return "";
    }
}

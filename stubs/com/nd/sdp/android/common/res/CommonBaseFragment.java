package com.nd.sdp.android.common.res;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the common resource library's CommonBaseFragment, which is outside code: the
 * shared support-library base fragment of the IM-side modules.
 */
public class CommonBaseFragment extends Fragment {
}

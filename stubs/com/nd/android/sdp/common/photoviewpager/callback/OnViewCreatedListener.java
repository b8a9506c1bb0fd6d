package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

/**
 * Stand-in for the photo view pager's OnViewCreatedListener, which is outside code: told when the
 * viewer's root view (a RelativeLayout) exists, so callers can add their own bars to it.
 */
public interface OnViewCreatedListener {

    void onViewCreated(View view);
}

package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

/**
 * Stand-in for the photo view pager's Callback, which is outside code: gives the viewer the
 * thumbnail ImageView currently showing a URL, whose picture is shown while the page loads.
 */
public interface Callback {

    ImageView getPreviewView(String url);
}

package com.nd.android.im.tmalarm.ui.view.adapter.businessSection;

import android.view.View;

/**
 * expanded is the header's state as passed by the caller.
 */
public interface OnHeaderListener {
    void onHeaderClick(View v, boolean expanded);
}

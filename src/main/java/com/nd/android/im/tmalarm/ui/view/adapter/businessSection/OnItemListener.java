package com.nd.android.im.tmalarm.ui.view.adapter.businessSection;

import android.view.View;

/**
 * pos is whatever position the caller passes.
 */
public interface OnItemListener {
    void onItemClick(View v, int pos);

    void onItemLongClick(View v, int pos);
}

package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fits a cover picture's frame to the screen: full width, 16:9.
 */
public class PictureAdaptiveUtil {

    private final Context mContext;

    public PictureAdaptiveUtil(Context context) {
        mContext = context;
    }

    public void resizeView(View view) {
        if (view == null) {
            return;
        }
        // The frame takes the screen's width, not its parent's.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The view must already have layout params, i.e. be in a layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Integer division rounds down, e.g. 1080 wide gives 1080 * 9 / 16 = 607.
        params.height = width * 9 / 16;
        view.setLayoutParams(params);
    }
}

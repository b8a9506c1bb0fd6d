package com.nd.android.im.extend.bannerview;

import android.content.Context;
import android.view.View;

/**
 * A banner that a plugin shows below the toolbar of the main page, kept in {@link BannerViewHolderList}.
 */
public interface IBannerViewHolder {

    /**
     * The banner's view, made for the given context.
     */
    View getView(Context context);

    void onDestroy();
}

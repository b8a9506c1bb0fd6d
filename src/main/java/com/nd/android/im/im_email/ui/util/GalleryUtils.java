/*
 * Supplies preset gallery configuration: a long-press menu plugin and a single-tap gesture option.
 */
package com.nd.android.im.im_email.ui.util;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.OnTapExitListener;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.QRDetectClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SaveClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SystemShareClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.ViewInBrowseClickItem;

public final class GalleryUtils {

    /**
     * Adds the items in this order: system share, QR detection, view in browser, save. Each call
     * builds a new plugin instance.
     */
    public static SDPLongClickPlugin createLongClickPlugin() {
        return new SDPLongClickPlugin.Builder()
                .item(new SystemShareClickItem())
                .item(new QRDetectClickItem())
                .item(new ViewInBrowseClickItem())
                .item(new SaveClickItem())
                .build();
    }

    /**
     * Binds single taps on GalleryImage pages to a new OnTapExitListener. Each call returns new
     * options.
     */
    public static GestureListenerOptions<GalleryImage> createGestureOptions() {
        return GestureListenerOptions.singleTap(GalleryImage.class, new OnTapExitListener());
    }
}

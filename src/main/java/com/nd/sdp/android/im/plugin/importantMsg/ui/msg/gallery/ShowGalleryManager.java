/*
 * Opens a full-screen gallery pager from an Activity, either for a single image or video or for a
 * list of items. showImageGallery and showVideoGallery each wrap their URIs into one gallery item
 * and delegate to showGallery at position 0. showGallery turns on tap-to-exit, adds a long-press
 * menu and a single-tap gesture for images, and starts the gallery. Once the gallery has started,
 * it passes the created pager to an optional handler.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.gallery;

import android.app.Activity;
import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.ActivityStartWrapper;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.OnTapExitListener;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImage;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.QRDetectClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SaveClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SystemShareClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.ViewInBrowseClickItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ShowGalleryManager {

    public ShowGalleryManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Callback that receives the pager only after the gallery has started, so the caller can work
     * with the live pager.
     */
    public interface GalleryHandler {
        void getPager(GalleryPager pager);
    }

    public static void showGallery(Activity activity, List<GalleryData> dataList, int position, GalleryHandler galleryHandler) {
        // position indexes dataList, and the loader supplies the long-press plugin and the image
        // single-tap gesture built by the helpers below.
        Gallery gallery = Gallery.with(activity)
                .data(dataList)
                .position(position)
                .tapExit()
                .loader(Loader.with(activity)
                        .plugin(getDefaultLongClickPlugin())
                        .gesture(getDefaultImgSingleTapOptions()));
        ActivityStartWrapper.start(activity, new ActivityStartWrapper.StartGalleryCallback(gallery) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void afterStart(GalleryPager pager) {
                // The super call runs first so the wrapper completes its own start handling before
                // the caller sees the pager; a null handler is simply skipped.
                super.afterStart(pager);
                if (galleryHandler != null) {
                    galleryHandler.getPager(pager);
                }
            }
        });
    }

    public static void showImageGallery(Activity activity, String previewUri, String middleUri, String originalUri, GalleryHandler galleryHandler) {
        List<GalleryData> dataList = new ArrayList<>();
        // previewUri and middleUri are always parsed, while a null originalUri is passed on as
        // null rather than parsed.
        GalleryImage bean = OriginalImage.newOriginal(Uri.parse(previewUri), Uri.parse(middleUri), originalUri == null ? null : Uri.parse(originalUri));
        dataList.add(bean);
        showGallery(activity, dataList, 0, galleryHandler);
    }

    public static void showVideoGallery(Activity activity, String previewUri, String videoUri, GalleryHandler galleryHandler) {
        List<GalleryData> dataList = new ArrayList<>();
        // previewUri gives the preview and videoUri the video; both strings are parsed.
        GalleryVideo galleryVideo = LocalGalleryVideo.newLocalVideo(Uri.parse(previewUri), Uri.parse(videoUri));
        dataList.add(galleryVideo);
        showGallery(activity, dataList, 0, galleryHandler);
    }

    private static SDPLongClickPlugin getDefaultLongClickPlugin() {
        // The long-press menu gets four items in this order: system share, QR detection, view in
        // browser and save.
        return new SDPLongClickPlugin.Builder()
                .item(new SystemShareClickItem())
                .item(new QRDetectClickItem())
                .item(new ViewInBrowseClickItem())
                .item(new SaveClickItem())
                .build();
    }

    private static GestureListenerOptions<GalleryImage> getDefaultImgSingleTapOptions() {
        // The single-tap gesture is bound to GalleryImage pages and uses OnTapExitListener.
        return GestureListenerOptions.singleTap(GalleryImage.class, new OnTapExitListener());
    }
}

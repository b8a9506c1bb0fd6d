package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen gallery: Gallery.with(activity).data(items).position(i).loader(l).start().
 */
public class Gallery {
    private static Loader pendingLoader;

    private final Activity activity;
    private final ArrayList<GalleryData> data = new ArrayList<>();
    private int position;
    private Loader loader;

    private Gallery(Activity activity) {
        this.activity = activity;
    }

    public static Gallery with(Activity activity) {
        return new Gallery(activity);
    }

    public Gallery data(List<? extends GalleryData> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        return this;
    }

    public Gallery position(int position) {
        this.position = position;
        return this;
    }

    /** A tap closes the gallery (as GalleryActivity does unless the loader sets another tap action). */
    public Gallery tapExit() {
        return this;
    }

    public Gallery loader(Loader loader) {
        this.loader = loader;
        return this;
    }

    /** Starts GalleryActivity with the pages; nothing happens without pages (false). */
    public boolean start() {
        if (activity == null || data.isEmpty()) {
            return false;
        }
        pendingLoader = loader;
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(GalleryActivity.EXTRA_DATA, data);
        intent.putExtra(GalleryActivity.EXTRA_POSITION, Math.max(0, Math.min(position, data.size() - 1)));
        activity.startActivity(intent);
        return true;
    }

    /** The loader of the gallery being opened (read once by GalleryActivity). */
    static Loader takeLoader() {
        Loader l = pendingLoader;
        pendingLoader = null;
        return l;
    }
}

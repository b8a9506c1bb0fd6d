package com.nd.sdp.android.common.ui.gallery.pagerloader;

import android.app.Activity;

import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * How the gallery's pages behave: the long-press menu and the gestures.
 */
public class Loader {
    private SDPLongClickPlugin plugin;
    private final List<GestureListenerOptions<?>> gestures = new ArrayList<>();

    private Loader() {
    }

    /**
     * The activity is not kept; each call returns a new, empty Loader.
     */
    public static Loader with(Activity activity) {
        return new Loader();
    }

    public Loader plugin(SDPLongClickPlugin plugin) {
        this.plugin = plugin;
        return this;
    }

    public Loader gesture(GestureListenerOptions<?> options) {
        // Null options are dropped and order is kept; GalleryActivity uses the first one that has
        // a single tap.
        if (options != null) {
            gestures.add(options);
        }
        return this;
    }

    public SDPLongClickPlugin getPlugin() {
        return plugin;
    }

    public List<GestureListenerOptions<?>> getGestures() {
        return gestures;
    }
}

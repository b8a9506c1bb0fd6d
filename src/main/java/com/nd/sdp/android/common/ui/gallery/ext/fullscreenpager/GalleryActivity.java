/*
 * Builds one page per GalleryData from the intent: videos become VideoView pages, and everything
 * else becomes an ImageView filled by Universal Image Loader. The Loader supplies the tap gestures
 * and the long-press items; it is taken from Gallery on first creation and carried through
 * configuration changes by onRetainNonConfigurationInstance. Without a loader, a tap just finishes
 * the page. The adapter tracks the current page so that at most one video plays, and it is the one
 * shown.
 */
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideo;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.LongClickItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of gallery images. A single tap runs the loader's tap action (closes by
 * default); a long press shows the loader's long-press menu.
 */
public class GalleryActivity extends Activity {
    /**
     * These intent keys hold the serializable list of items and the index of the first page.
     */
    static final String EXTRA_DATA = "gallery_data";
    static final String EXTRA_POSITION = "gallery_position";

    /**
     * Stays an empty list when the extra is missing or not a List, and the pager then shows no
     * pages.
     */
    private List<GalleryData> data = new ArrayList<>();
    private Loader loader;
    private ViewPager pager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_DATA);
        if (extra instanceof List) {
            data = (List<GalleryData>) extra;
        }
        Object retained = getLastNonConfigurationInstance();
        // A loader retained from a configuration change is reused; otherwise Gallery.takeLoader()
        // provides it.
        loader = retained instanceof Loader ? (Loader) retained : Gallery.takeLoader();
        pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagePagerAdapter());
        // A missing position opens the first page, and the pager clamps out-of-range values to its
        // pages.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return loader;
    }

    private void onTap() {
        if (loader != null) {
            // Only the first gesture with a single-tap action runs and later ones are ignored;
            // when none has one, the page closes.
            for (GestureListenerOptions<?> g : loader.getGestures()) {
                if (g.getSingleTap() != null) {
                    g.getSingleTap().onTap(this);
                    return;
                }
            }
        }
        finish();
    }

    private void onLongPress(final GalleryData item) {
        // With no plugin or an empty item list, a long press does nothing, though the image's
        // listener still consumes it.
        if (loader == null || loader.getPlugin() == null || loader.getPlugin().getItems().isEmpty()) {
            return;
        }
        final List<LongClickItem> items = loader.getPlugin().getItems();
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // The labels keep the items' order, so the dialog's which index points back into
            // items.
            labels[i] = items.get(i).getLabel(this);
        }
        new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is the one of the page that was pressed, fixed when that page was
                // created.
                items.get(which).onClick(GalleryActivity.this, item.getUri());
            }
        }).show();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * Holds the video on the current page, or null when the current page is an image.
         */
        private VideoView playing;

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final GalleryData item = data.get(position);
            // Video pages get no tap or long-press listeners, so tapping them neither closes the
            // gallery nor opens the menu.
            if (item instanceof GalleryVideo) {
                VideoView videoView = new VideoView(container.getContext());
                container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                videoView.setVideoURI(item.getUri());
                return videoView;
            }
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongPress(item);
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a URI, or when the image loader is not initialized, the page stays blank.
            if (item.getUri() != null && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(item.getUri().toString(), imageView);
            }
            return imageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this again with the same object, and this check keeps a playing
            // video from being restarted; for example, moving from video page 1 to image page 2
            // pauses the video and leaves playing null, and moving back starts it again.
            if (object != playing) {
                if (playing != null) {
                    playing.pause();
                }
                playing = object instanceof VideoView ? (VideoView) object : null;
                if (playing != null) {
                    playing.start();
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only removes the view; a video here was already paused when another page became
            // current.
            container.removeView((View) object);
        }
    }
}

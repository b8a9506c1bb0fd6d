/*
 * Builds and caches Universal Image Loader display options from a small bit-flag set, sets up the
 * global loader, and shows circular icons fetched from content-service URLs. getOptions and
 * getIconOptions share one static map, so each distinct key builds its options once and later
 * calls get the same instance. initImageLoader installs the global configuration, with
 * getOptions(CACHE) as its default options. The display methods then go through
 * ImageLoader.getInstance() and, when the remote image fails, load a local drawable URI into the
 * same view instead.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderUtils {

    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    private static final String TAG = "ImageLoaderUtils";

    /**
     * Holds built options, keyed by the int passed to getOptions (a flag combination) or to
     * getIconOptions (a drawable resource id); entries are never removed.
     */
    private static final Map<Integer, DisplayImageOptions> optionsMap = new HashMap<>();

    /**
     * The flags are distinct bits (0x1, 0x10, 0x100), so callers combine them with |; for example
     * DEFAULT_IMG | CACHE is 0x11.
     */
    public static final int DEFAULT_IMG = 0x1;
    public static final int CACHE = 0x10;
    public static final int CIRCLE = 0x100;

    public static DisplayImageOptions getCommonImageOption() {
        return getOptions(DEFAULT_IMG | CACHE);
    }

    /**
     * Each bit in useOption adds one builder setting, and the result is stored under that exact
     * combination. Tracing 0x111 (all three flags): CIRCLE switches the placeholder to the project
     * icon and adds a circle displayer, DEFAULT_IMG applies that placeholder while loading, for an
     * empty URI and on failure, and CACHE turns on memory and disk caching.
     */
    public static DisplayImageOptions getOptions(int useOption) {
        DisplayImageOptions result;
        if (optionsMap.containsKey(useOption)) {
            result = optionsMap.get(useOption);
        } else {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            int defImgId = R.drawable.donate_default_image;
            // The icon chosen here only shows when DEFAULT_IMG is also set, because the
            // placeholder calls below are guarded by that bit.
            if ((useOption & CIRCLE) != 0) {
                defImgId = R.drawable.donate_project_icon_def;
                builder = builder.displayer(new CircleBitmapDisplayer());
            }
            if ((useOption & DEFAULT_IMG) != 0) {
                builder = builder.showImageOnLoading(defImgId)
                        .showImageForEmptyUri(defImgId)
                        .showImageOnFail(defImgId);
            }

            if ((useOption & CACHE) != 0) {
                builder = builder.cacheInMemory(true)
                        .cacheOnDisk(true);
            }

            result = builder.build();
            optionsMap.put(useOption, result);
        }
        return result;
    }

    public static DisplayImageOptions getCircleDisplayOptions() {
        return getOptions(CIRCLE | DEFAULT_IMG | CACHE);
    }

    /**
     * Returns circular, cached options whose loading, empty-URI and failure placeholder is
     * defResource. They are built once per resource id and then served from the shared map.
     */
    public static DisplayImageOptions getIconOptions(int defResource) {
        DisplayImageOptions result;
        if (optionsMap.containsKey(defResource)) {
            result = optionsMap.get(defResource);
        } else {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            result = builder.displayer(new CircleBitmapDisplayer())
                    .showImageOnLoading(defResource)
                    .showImageForEmptyUri(defResource)
                    .showImageOnFail(defResource)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            optionsMap.put(defResource, result);
        }
        return result;
    }

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        // The display methods use ImageLoader.getInstance(), so this must run first. Loader
        // threads run at NORM_PRIORITY - 2 (priority 3), and disk cache files are named by the MD5
        // of the URI. The memory cache holds weak references and keeps only one decoded size per
        // image, and LIFO order loads the most recently requested image first. The default options
        // are CACHE alone, so images shown without explicit options are cached but get no
        // placeholder.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(getOptions(CACHE))
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static void displayCircleIcon(ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size){
        try {
            // Turns the dentry and size into a download URL. Any exception from here or from
            // displayImage is caught below and only logged, which leaves the view as it was.
            final String uri = CsManager.getDownCsUrlByRangeDen(dentryId, size);
            final String defaultDisplayUri = "drawable://" + R.drawable.donate_project_icon_def;
            ImageLoader.getInstance().displayImage(uri, imageView, getCircleDisplayOptions(), new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) System.out.println(Hack.class);
                }

                public void onLoadingStarted(String imageUri, View view) {
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The URI check limits the fallback to failures of this request's URL, so a
                    // callback for any other URI does not replace the image.
                    if (uri.equals(imageUri) && view != null && view instanceof ImageView) {
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, getCircleDisplayOptions());
                    }
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                public void onLoadingCancelled(String imageUri, View view) {
                }

                // no @Override: the served image loader's listener has no progress call
                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    public static void displayUserIcon(ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size, final int defImg){
        try {
            final String uri = CsManager.getDownCsUrlByRangeDen(dentryId, size);
            final String defaultDisplayUri = "drawable://" + defImg;
            getCircleDisplayOptions();
            // Works like displayCircleIcon, except that the placeholder while loading, for an
            // empty URI and on failure is the caller's defImg via getIconOptions. The fallback URI
            // also points at that resource.
            ImageLoader.getInstance().displayImage(uri, imageView, getIconOptions(defImg), new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) System.out.println(Hack.class);
                }
                public void onLoadingStarted(String imageUri, View view) {
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (uri.equals(imageUri) && view != null && view instanceof ImageView) {
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, getCircleDisplayOptions());
                    }
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                public void onLoadingCancelled(String imageUri, View view) {
                }

                // no @Override: the served image loader's listener has no progress call
                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }


}

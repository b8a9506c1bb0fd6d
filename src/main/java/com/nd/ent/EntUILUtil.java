/*
 * Loads a user's avatar by uid into an ImageView through Universal Image Loader, drawn as a
 * circle. The first displayAvatar call initializes the shared ImageLoader with a configuration
 * built from the application context, and later calls reuse it. The avatar URL comes from
 * UCManager for the requested size, and each request clones the cached display options and adds a
 * fresh downloader extra map.
 */
package com.nd.ent;

import android.content.Context;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.HashMap;

public final class EntUILUtil {

    public EntUILUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set only while null, so ImageLoader.init runs on the first displayAvatar call and not again.
     */
    private static ImageLoaderConfiguration mConfiguration;

    private static DisplayImageOptions avatarDisplayOption;

    /**
     * Thread priority 3, MD5-named disk cache files, a 4 * 1024 * 1024 = 4,194,304-byte LRU memory
     * cache, and LIFO ordering so the most recently requested images load first.
     */
    private static void checkConfig(Context mContext) {
        if (mConfiguration == null) {
            mConfiguration = new ImageLoaderConfiguration.Builder(mContext.getApplicationContext())
                    .threadPriority(3)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(mConfiguration);
        }
    }

    /**
     * Built once: caches in memory and on disk, waits 500 ms before loading, shows the default
     * avatar while loading and on failure, and crops to a circle.
     */
    private static DisplayImageOptions getAvatarDisplayOption() {
        if (avatarDisplayOption == null) {
            avatarDisplayOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .delayBeforeLoading(500)
                    .showImageOnLoading(R.drawable.ent_sdp_util_default_avatar)
                    .showImageOnFail(R.drawable.ent_sdp_util_default_avatar)
                    .displayer(new CircleBitmapDisplayer())
                    .build();
        }
        return avatarDisplayOption;
    }

    /**
     * 加载头像
     *
     * @param context   ApplicationContext
     * @param imageView 显示头像的圆形 ImageView，大小按 头像大小成比例显示
     * @param uid       用户 uid
     */
    public static void displayAvatar(Context context, ImageView imageView, long uid) {
        // Uses SIZE_80, so the size value passed to UCManager is 80.
        displayAvatar(context, imageView, uid, ImageSize.SIZE_80);
    }

    /**
     * 加载头像
     *
     * @param context   ApplicationContext
     * @param imageView 显示头像的圆形 ImageView，大小按 头像大小成比例显示
     * @param uid       用户 uid
     * @param imageSize ImageSize - 头像大小
     */
    public static void displayAvatar(Context context, ImageView imageView, long uid, ImageSize imageSize) {
        checkConfig(context);
        String url = UCManager.getInstance().getAvatarWithUid(uid, null, imageSize.getValue());
        // Options are cloned per call so that adding extraForDownloader does not change the shared
        // avatarDisplayOption.
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder().cloneFrom(getAvatarDisplayOption()).extraForDownloader(getHttpHashMap()).build());
    }

    /**
     * A new map is created on every call, so no request shares or changes another's extras.
     */
    private static HashMap<String, String> getHttpHashMap() {
        HashMap<String, String> httpMap = new HashMap<>();
        httpMap.put("range", "");
        return httpMap;
    }

    /**
     * Private, so code outside this class cannot name a constant and can only use the 80-size
     * overload of displayAvatar.
     */
    private enum ImageSize {
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960);

        private int value;

        private ImageSize(int size) {
            this.value = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            // Returns the number as text, e.g. SIZE_120 gives "120".
            return String.valueOf(value);
        }

        public int getValue() {
            return value;
        }
    }
}

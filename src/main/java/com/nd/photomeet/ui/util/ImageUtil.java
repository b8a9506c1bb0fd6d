package com.nd.photomeet.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * 这个工具类包装了UniversalImageLoader这个加载框架
 *
 * @desc 包装这个工具类的原因是要对加载出来的图片做缓存，
 * <a href="https://github.com/nostra13/Android-Universal-Image-Loader">Github地址</a>,
 * <br> API 文档 http://nostra13.github.io/Android-Universal-Image-Loader/javadoc/
 */
public final class ImageUtil {

    /**
     * Log tag for the URL debug lines in the dentry loaders.
     */
    private final static String TAG = "ImageUtil";

    /**
     * Lazily created by the synchronized getInstance, so only one instance and one set of cached
     * options exists.
     */
    private static ImageUtil sInstance;

    /**
     * Null until the first checkConfig call. It also serves as the flag that the global loader has
     * been initialized.
     */
    private ImageLoaderConfiguration mConfiguration;

    /**
     * Built by getmDisplayImageOptions. It is also handed to the configuration as the default
     * options, using whatever value the field holds when checkConfig first builds it.
     */
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * One generator shared by the disk cache configuration, so cached files are named from the
     * hash code of their URI.
     */
    private HashCodeFileNameGenerator mHashCodeFileNameGenerator = new HashCodeFileNameGenerator();

    private ImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized ImageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImageUtil();
        }
        return sInstance;
    }

    private void checkConfig(Context context) {
        // Runs once per instance. The values used here are a 4 * 1024 * 1024 = 4,194,304 byte LRU
        // memory cache and a thread priority of NORM_PRIORITY - 2 = 5 - 2 = 3. LIFO order means
        // the most recently requested image starts first, which suits fast scrolling lists.
        if (mConfiguration == null) {
            //缺省暂时先这样做
            mConfiguration = new ImageLoaderConfiguration
                    .Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(mDisplayImageOptions)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(mHashCodeFileNameGenerator)
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            // Must happen before any displayImage call, because Universal Image Loader refuses to
            // display until it has been initialized.
            ImageLoader.getInstance().init(mConfiguration);
        }
    }

    /**
     * 根据共有云下载地址加载图片到ImageView
     */
    public void loadImageByUrl(Context pContext, ImageView pImageView, String url, DisplayImageOptions pOptions) {
        checkConfig(pContext);
        // Caller-supplied options are used as given, and no header map is sent.
        ImageLoader.getInstance().displayImage(tryAddExtWebP(url), pImageView, pOptions);
    }


    public void loadImageByUrl(Context pContext, ImageView pImageView, String url
            , DisplayImageOptions pOptions
            , ImageLoadingListener pListener) {
        checkConfig(pContext);
        // Same as the overload above, but the listener receives the loading start, completion,
        // failure and cancel callbacks.
        ImageLoader.getInstance().displayImage(tryAddExtWebP(url), pImageView, pOptions
                , pListener);

    }

    public void loadImageByDentryId(Context context, ImageView imageView
            , String dentryId, CsManager.CS_FILE_SIZE size) {
        checkConfig(context);
        // Turns the dentry id and the requested size into a content service download URL, which
        // then gets the webp parameter.
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, size);
        Log.d(TAG, "url is " + url);
        // The fourth argument is a null listener. The last argument is a fresh header map from
        // getHttpHashMap.
        ImageLoader.getInstance()
                .displayImage(tryAddExtWebP(url), imageView
                        , getmDisplayImageOptions(context), null
                        , getHttpHashMap());
    }

    /**
     * Unlike the two-listener loadImageByUrl overload, this one takes the listener type from the
     * assist package.
     */
    public void loadImageByDentryId(Context pContext, ImageView pImageView, String pDentryId
            , CsManager.CS_FILE_SIZE size
            , com.nostra13.universalimageloader.core.assist.ImageLoadingListener pListener) {
        checkConfig(pContext);
        String url = CsManager.getDownCsUrlByRangeDen(pDentryId, size);
        Log.d(TAG, "url is " + url);
        ImageLoader.getInstance()
                .displayImage(tryAddExtWebP(url)
                        , pImageView, getmDisplayImageOptions(pContext)
                        , pListener, getHttpHashMap());

    }

    /**
     * On API 18 and above, "ext=webp" is added to the query string, and an existing ext value is
     * replaced. Null or empty input becomes "". HttpUrl.parse returns null for a string it cannot
     * parse as an http or https URL, such as a local file path, and such input is passed through
     * unchanged, as it is below API 18.
     */
    private String tryAddExtWebP(String csUrlString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Null and empty input both become "", which the loader then treats as an empty URI.
            if (EntStringUtil.isEmpty(csUrlString)) {
                return "";
            }
            HttpUrl httpUrl = HttpUrl.parse(csUrlString);
            if (httpUrl == null) {
                return csUrlString;
            }
            HttpUrl newUrl = httpUrl.newBuilder()
                    .setQueryParameter("ext", "webp")
                    .build();
            return newUrl.toString();
        } else {
            return csUrlString;
        }
    }

    public void displayFromSDCard(Context pContext, String pUri, ImageView pImageView) {
        checkConfig(pContext);
        // The album options are built once, from the first file shown. The inSampleSize computed
        // here is kept in them and reused for every later file.
        if (mAlbumDisplayImageOptions == null) {
            // The target is a third of the screen width for both sides. On a 1080 pixel wide
            // screen that gives 360 by 360.
            int screenWidth = EntUiUtil.getScreenWidth(pContext);
            //只读取图片的宽高采样的时候用得到，否则decode全部采样率的图片太消耗内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
            // are loaded. If the file cannot be decoded, both are -1, which makes
            // calculateInSampleSize return 1.
            BitmapFactory.decodeFile(pUri, options);
            //用来计算采样大小,其实默认使用RGB_565也够了，
            // 全部ALPHA占用了2倍的内存，对内存占用及加载速度都不利，所以这里念可以用RGB_565格式的
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Example: a 4000 x 3000 photo with a 360 target gives 8, so the image is decoded at
            // about 500 x 375.
            options.inSampleSize = UiUtil.calculateInSampleSize(options
                    , screenWidth / 3
                    , screenWidth / 3);
            //实际加载图片
            options.inJustDecodeBounds = false;
            // The options object is handed to the loader with inJustDecodeBounds reset to false,
            // so real decodes use the sample size and RGB_565.
            mAlbumDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.meet_succeed_picture_default)
                    .showImageOnLoading(R.drawable.meet_succeed_picture_default)
                    .showImageOnFail(R.drawable.meet_succeed_picture_failure)
                    .decodingOptions(options)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        ImageLoader.getInstance()
                .displayImage("file://" + pUri, pImageView, mAlbumDisplayImageOptions);

    }

    public void displayFromSDCard(Context pContext, String pUri, ImageView pImageView
            , DisplayImageOptions pDisplayImageOptions) {
        checkConfig(pContext);
        // Uses the caller's options, with no bounds decoding and no sample size.
        ImageLoader.getInstance().displayImage("file://" + pUri, pImageView, pDisplayImageOptions);
    }

    private DisplayImageOptions mAlbumDisplayImageOptions;

    /**
     * The Context is used only on the first call, to find the app cache directory for the
     * "photo_meet" disk cache. Its limit is 1024 * 1024 * 64 = 67,108,864 bytes.
     */
    private DisplayImageOptions getmDisplayImageOptions(Context context) {
        if (mDisplayImageOptions == null) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .discCache(new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory
                            (context, "photo_meet"), 1024 * 1024 * 64))
                    .showImageOnLoading(R.drawable.photomeet_loading_image_bg)
                    .showImageOnFail(R.drawable.meet_succeed_picture_failure)
                    .build();
        }

        return mDisplayImageOptions;

    }


    /**
     * Returns a new map on each call. The map holds one header, "range", with an empty value, and
     * it is passed to displayImage along with the URL.
     */
    private HashMap getHttpHashMap() {
        HashMap<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("range", "");
        return httpHeaders;
    }

    /**
     * Edge lengths in pixels. toString gives the bare number, so SIZE_240 becomes "240".
     */
    public enum ImageSize {
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960);

        private int value;

        ImageSize(int size) {
            this.value = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public int getValue() {
            return value;
        }
    }
}

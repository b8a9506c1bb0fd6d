/*
 * Wraps Universal Image Loader for avatar and user-photo display behind one lazily created
 * singleton. getImageLoaderUtilInstance initializes the process-wide ImageLoader once, through a
 * caller-supplied IBirthdayWishesInitImageLoader or a default one. The display methods then build
 * DisplayImageOptions with a fallback drawable, turn a user id into a URI and hand both to
 * ImageLoader. Every display method catches and logs exceptions instead of throwing, while the
 * options getters, the URI getters and cancelDisplayTask let exceptions reach the caller.
 */
package com.nd.sdp.component.match.ui.main.imageloader;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.ui.main.imageloader.impl.BirthdayWishesInitImageLoaderImp;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

/**
 * 职责：提供图片加载相关接口。
 */
public final class BirthdayWishesImageLoaderUtils {

    /**
     * Log tag for displayCircleAvatar and both displayImage overloads; the other display methods
     * log under "BirthdayImageLoader".
     */
    private static final String TAG = "BirthdayWishesUtils";

    /**
     * 获得实例。
     *
     * @return 返回资源管理的实例。
     */
    public static BirthdayWishesImageLoaderUtils getInstance() {
        // Holder idiom: INSTANCE is created the first time SingletonHolder is touched, and JVM
        // class initialization guarantees that happens once, even across threads.
        return BirthdayWishesImageLoaderUtils.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BirthdayWishesImageLoaderUtils INSTANCE = new BirthdayWishesImageLoaderUtils();
    }

    /**
     * 构造函数。
     */
    private BirthdayWishesImageLoaderUtils() {}

    /**
     * 默认图片options（所有图片除了圆形头像外都调用此options）。
     *
     * @param defaultImg 默认显示的图片ID
     * @return options
     */
    public DisplayImageOptions getDefaultImageOptions(int defaultImg) {
        // Passing false to ContentServiceAvatarManager is the only difference from
        // getCircleImageOptions; defaultImg is the drawable id handed to it unchanged.
        return ContentServiceAvatarManager.getDisplayOptions(false, defaultImg);
    }

    /**
     * 圆形图片imgeOp1tions（只有圆形图片调用此options）。
     *
     * @param defaultImg 默认显示的图片ID
     * @return options
     */
    public DisplayImageOptions getCircleImageOptions(int defaultImg) {
        return ContentServiceAvatarManager.getDisplayOptions(true, defaultImg);
    }

    /**
     * 初始化并获得ImageLoader实例。
     *
     * @param context 上下文
     * @param iInitImageLoader 需要支持自定义ImageLoader的时候，实现此接口初始化即可，如果不需要，可以传null
     */
    private ImageLoader getImageLoaderInstance(Context context, IBirthdayWishesInitImageLoader iInitImageLoader) {
        // ImageLoader is a process-wide singleton, so initialization runs only while it is not yet
        // inited. Once any caller has initialized it, a custom iInitImageLoader passed later is
        // ignored, and a null one falls back to BirthdayWishesInitImageLoaderImp.
        if (!ImageLoader.getInstance().isInited()) {
            if (iInitImageLoader == null) {
                iInitImageLoader = new BirthdayWishesInitImageLoaderImp();
            }
            iInitImageLoader.initImageLoader(context);
        }
        return ImageLoader.getInstance();
    }

    /**
     * 获得ImageLoaderUtil实例。
     *
     * @param context 上下文
     * @param iInitImageLoader 需要支持自定义ImageLoader的时候，实现此接口初始化即可，如果不需要，可以传null
     * @return 返回资源管理的实例。
     */
    public BirthdayWishesImageLoaderUtils getImageLoaderUtilInstance(Context context, IBirthdayWishesInitImageLoader iInitImageLoader) {
        // 获得实例的时候会对ImageLoader进行初始化操作
        // 由于在不同地方会有着不同情况，所以让开放出接口让使用者进行个性化ImageLopader初始化，详见 IBirthdayWishesInitImageLoader
        getImageLoaderInstance(context, iInitImageLoader);
        // Returns the same singleton so calls can be chained, for example
        // getInstance().getImageLoaderUtilInstance(ctx, null).displayUserAvatar(...). The display
        // methods never initialize ImageLoader themselves, so this call should come first.
        return this;
    }

    /**
     * 设置圆形头像时调用此方法。
     *
     * @param uid 用户Id
     * @param imageView 显示ImageView
     */
    public void displayCircleAvatar(String uid, ImageView imageView) {
        try {
            // The uid is parsed inside getAvatarDisplayUri, so a null or non-numeric uid throws
            // there and is only logged in the catch below.
            DisplayImageOptions options = this.getCircleImageOptions(R.drawable.contentservice_ic_circle_default);
            String displayUri = getAvatarDisplayUri(uid);
            displayImage(displayUri, new ImageViewAware(imageView), options, null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    /**
     * 根据用户ID加载用户大图，非圆形头像。
     *
     * @param uid           uid
     * @param imageView     显示控件
     * @param listener      加载图片监听器
     */
    public void displayUserShow(String uid, ImageView imageView, ImageLoadingListener listener) {
        try {
            DisplayImageOptions options = getDefaultImageOptions(R.drawable.ndmatchcomponent_icon_default_user_avatar);
            // Unlike displayUserAvatar, the URI comes from Match.instance and not from this
            // class's getUserShowDisplayUri. Long.parseLong throws NumberFormatException for a
            // null or non-numeric uid, which is caught below.
            String displayUri = Match.instance.getUserShowDisplayUri(Long.parseLong(uid));
            displayImage(displayUri, new ImageViewAware(imageView), options, listener);
        } catch (Exception e) {
            Log.e("BirthdayImageLoader", e.toString(), e);
        }
    }

    /**
     * 根据用户大图Url加载用户头像，非圆形头像。
     *
     * @param displayUri    用户大图Url
     * @param imageView     显示控件
     * @param listener      加载图片监听器
     */
    public void displayUserShowWithUrl(String displayUri, ImageView imageView, ImageLoadingListener listener) {
        try {
            DisplayImageOptions options = getDefaultImageOptions(R.drawable.ndmatchcomponent_icon_default_user_avatar);
            // The URL is used exactly as given, with no uid parsing.
            displayImage(displayUri, new ImageViewAware(imageView), options, listener);
        } catch (Exception e) {
            Log.e("BirthdayImageLoader", e.toString(), e);
        }
    }

    /**
     * 根据用户ID加载用户头像，非圆形头像。
     *  @param uid           uid
     * @param imageView     显示控件
     * @param listener      加载图片监听器
     */
    public void displayUserAvatar(String uid, ImageView imageView, ImageLoadingListener listener) {
        try {
            // Uses the same 320-size avatar URI as displayCircleAvatar, but with non-circle
            // options and the caller's listener.
            DisplayImageOptions options = getDefaultImageOptions(R.drawable.ndmatchcomponent_icon_default_user_avatar);
            String displayUri = getAvatarDisplayUri(uid);
            displayImage(displayUri, new ImageViewAware(imageView), options, listener);
        } catch (Exception e) {
            Log.e("BirthdayImageLoader", e.toString(), e);
        }
    }

    /**
     * 获取头像文件Uri路径。
     * @param uid           用户uid
     * @return              头像文件Uri路径
     */
    public String getAvatarDisplayUri (String uid) {
        // There is no try here, so a NumberFormatException from a null or non-numeric uid reaches
        // the caller. The size is fixed at SIZE_320.
        return ContentServiceAvatarManager.getDisplayUri(Long.parseLong(uid), CsManager.CS_FILE_SIZE.SIZE_320);
    }

    /**
     * 获取用户大图Uri路径。
     *
     * @param uid           用户uid
     * @return              用户大图Uri路径
     */
    public String getUserShowDisplayUri (String uid) {
        String diagonals = "/";
        String userShowPathUrl = "static/cscommon/avatar/";
        String userShowEndUrl = "_photo_f1.jpg?size=320";
        // Starts from the content-service download prefix. For example, a prefix P without a
        // trailing slash and uid "42" give P/static/cscommon/avatar/42/42_photo_f1.jpg?size=320. A
        // prefix that already ends in "/" gets no second slash.
        StringBuilder uriStrBuilder = new StringBuilder(CsManager.getCsDownPreHost());
        if (!uriStrBuilder.toString().endsWith(diagonals)) {
            uriStrBuilder.append(diagonals);
        }
        uriStrBuilder.append(userShowPathUrl).append(uid).append(diagonals).append(uid).append(userShowEndUrl);

        return uriStrBuilder.toString();
    }

    /**
     * 获得图片。
     *
     * @param uri 地址
     * @param imageAware imageAware
     * @param options options
     * @param listener listener
     */
    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            // Exceptions thrown synchronously by ImageLoader are logged and swallowed here, so
            // callers never see them; displayCircleAvatar passes a null listener.
            ImageLoader.getInstance().displayImage(uri, imageAware, options, listener);
        } catch (Exception e) {
            Log.e(TAG, "displayeImage error : " + e.toString(), e);
        }
    }

    /**
     * 获得图片。
     *  @param uri 地址
     * @param imageAware imageAware
     * @param options options
     * @param listener listener
     * @param requestPropertyHashMap requestPropertyHashMap
     */
    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener, HashMap<String, String> requestPropertyHashMap) {
        try {
            // Same as the four-argument overload, but also hands requestPropertyHashMap to
            // ImageLoader's five-argument displayImage.
            ImageLoader.getInstance().displayImage(uri, imageAware, options, listener, requestPropertyHashMap);
        } catch (Exception e) {
            Log.e(TAG, "displayeImage error : " + e.toString(), e);
        }
    }

    /**
     * 关闭加载任务，以及释放相关资源。
     *
     * @param imageAware 位图显示包装容器。
     */
    public void cancelDisplayTask(ImageAware imageAware) {
        // Unlike the display methods, any exception here is not caught.
        ImageLoader.getInstance().cancelDisplayTask(imageAware);
    }
}

/*
 * Loads images into ImageView widgets with the Monet loader, and avatars with NDAvatarLoader. The
 * displayImageByDentryId overloads accept either a full URL or a content-service dentry id. getUrl
 * tells the two apart; for a dentry id it asks CsManager for a download URL sized by getCsSize,
 * and tryAddExtWebP then asks for WebP output. The overload without a size passes
 * DEFAULT_IMAGE_SIZE, which leaves the size unset.
 */
package com.nd.sdf.activityui.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.wrapper.Monet;

import okhttp3.HttpUrl;

/**
 * 图片加载器，将图片在CS下载相关进行封装
 *
 */
public final class ActImageLoaderUtils {
    /**
     * Marks that no size was requested; getCsSize maps it to null rather than to a size bucket.
     */
    private static final int DEFAULT_IMAGE_SIZE = -1;

    public ActImageLoaderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据传入的den，下载图片
     *
     * @param pImageView 加载图片的ImageView
     * @param pDentryId  图片da
     * @param size       ImageView大小
     * @param errorImg   加载错误的图片
     * @param error      等待图片图片
     */
    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, int size, ScaleType scaleType,
                                              int errorImg, int error) {
        // With no id nothing is loaded: the waiting image is set directly and stays.
        if (TextUtils.isEmpty(pDentryId)) {
            pImageView.setImageResource(error);
            return;
        }
        // The error argument is the placeholder shown while loading, and errorImg replaces it only
        // when the load fails.
        Monet.with(pImageView.getContext())
                .load(getUrl(pDentryId, size))
                .error(errorImg)
                .placeHolder(error)
                .scaleType(scaleType)
                .into(pImageView);
    }

    /**
     * 根据传入的den，下载图片
     *
     * @param pImageView 加载图片的ImageView
     * @param pDentryId  图片da
     * @param size       ImageView大小
     * @param errorImg   加载错误的图片
     * @param error      等待图片图片
     */
    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, int size, int errorImg, int
            error) {
        if (TextUtils.isEmpty(pDentryId)) {
            pImageView.setImageResource(error);
            return;
        }
        // Same as the overload above, but the loader's default scale type is kept.
        Monet.with(pImageView.getContext())
                .load(getUrl(pDentryId, size))
                .error(errorImg)
                .placeHolder(error)
                .into(pImageView);
    }

    /**
     * 根据传入的den，下载图片
     *
     * @param pImageView 加载图片的ImageView
     * @param pDentryId  图片da
     * @param errorImg   加载错误的图片
     * @param error      等待图片图片
     */
    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, int errorImg, int error) {
        displayImageByDentryId(pImageView, pDentryId, DEFAULT_IMAGE_SIZE, errorImg, error);
    }

    /**
    * 显示头像
    * @param imageView 显示头像的ImageView
    * @param uid 用户Id
    */
    public static void displayAvatar(ImageView imageView, long uid) {
        // The avatar is looked up by user id, shown with the skin's default circle drawable until
        // it loads, and cropped to a circle.
        NDAvatarLoader
                .with(imageView.getContext())
                .uid(uid)
                .placeHolder(CommonSkinUtils.getDrawable(R.drawable.contentservice_ic_circle_default))
                .transform(new CircleTransformation())
                .into(imageView);
    }

    /**
     * Any string containing a slash is taken as a ready URL and passed on unchanged, with no size
     * or WebP step. Anything else is treated as a dentry id.
     */
    private static String getUrl(String imageInfo, int size) {
        String url;
        if (imageInfo.contains("/")) {
            url = imageInfo;
            Log.i("ActImageLoaderUtils", "Image url = " + url);
        } else {
            url = CsManager.getDownCsUrlByRangeDen(imageInfo, getCsSize(size));
            url = tryAddExtWebP(url);
            Log.i("ActImageLoaderUtils", "Image url = " + url);
        }
        return url;
    }

    private static CS_FILE_SIZE getCsSize(int size) {
        // Picks the smallest content-service bucket, checked from SIZE_80 upwards, whose getSize()
        // is not below the requested size. A size between the values of SIZE_80 and SIZE_120 gets
        // SIZE_120, and anything above the value of SIZE_640 gets SIZE_960.
        return size == DEFAULT_IMAGE_SIZE ? null : size <= CS_FILE_SIZE.SIZE_80.getSize() ?
                CS_FILE_SIZE.SIZE_80 : size <= CS_FILE_SIZE.SIZE_120.getSize() ?
                CS_FILE_SIZE.SIZE_120 : size <= CS_FILE_SIZE.SIZE_160.getSize() ?
                CS_FILE_SIZE.SIZE_160 : size <= CS_FILE_SIZE.SIZE_240.getSize() ?
                CS_FILE_SIZE.SIZE_240 : size <= CS_FILE_SIZE.SIZE_320.getSize() ?
                CS_FILE_SIZE.SIZE_320 : size <= CS_FILE_SIZE.SIZE_480.getSize() ?
                CS_FILE_SIZE.SIZE_480 : size <= CS_FILE_SIZE.SIZE_640.getSize() ?
                CS_FILE_SIZE.SIZE_640 : CS_FILE_SIZE.SIZE_960;
    }

    private static String tryAddExtWebP(String csUrlString) {
        String csUrl5th= csUrlString;
        // Only on API 18 (Jelly Bean MR2) or later, and only for a non-empty URL.
        // setQueryParameter replaces any existing ext value rather than adding a second one.
        if (!EntStringUtil.isEmpty(csUrl5th) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            HttpUrl httpUrl = HttpUrl.parse(csUrl5th);
            HttpUrl.Builder csUrlBuild = httpUrl.newBuilder();
            csUrlBuild.setQueryParameter("ext", "webp");
            csUrl5th = csUrlBuild.build().toString();
        }
        return csUrl5th;
    }
}

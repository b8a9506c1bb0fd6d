/*
 * Static UI helpers for the component. They handle skin-aware drawables and menu icons with a
 * version-dependent fallback, background setting across API levels, temporary photo file naming,
 * routes to chat and home pages, bitmap sample size, a check for one specific server error code,
 * and converting a Uri to a file path. The skin helpers ask the skin utility only after AppFactory
 * is initialized.
 */
package com.nd.photomeet.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * 关于Ui的一些工具类，因为这些工具要相同包内的类经常用到，所以搞成只有一个
 */
public final class UiUtil {

    private UiUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解决API 21才提供了一种方式获取Drawable
     */
    public static Drawable getDrawableCompat(ContextThemeWrapper pContext, @DrawableRes int pDrawable) {
        Drawable drawable = null;

        //兼容换肤
        if (AppFactory.instance().isInited()) {
            // The skin resource wins when present. A null result falls through to the app's own
            // resources.
            drawable = CommonSkinUtils.getDrawable(pDrawable);
        }

        if (drawable == null) {
            // The theme-aware getDrawable overload exists only from API 21, so older versions use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = pContext.getResources().getDrawable(pDrawable, pContext.getTheme());
            } else {
                drawable = pContext.getResources().getDrawable(pDrawable);
            }
        }
        return drawable;

    }

    public static Drawable getDrawableAndSetupBoundsCompat(ContextThemeWrapper pContext
            , @DrawableRes int pDrawable) {
        Drawable drawable = getDrawableCompat(pContext, pDrawable);
        // Bounds must be set before a drawable is drawn outside a View, for example as a compound
        // or span drawable. Drawables with no intrinsic size report -1 here.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static void setBackgroundCompat(View pView, Drawable pBackground) {
        if (pView != null) {
            // setBackground exists from API 16, and setBackgroundDrawable is used below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                pView.setBackground(pBackground);
            } else {
                pView.setBackgroundDrawable(pBackground);
            }
        }
    }

    /**
     * 目的是要将头像的图片先放到Sdcard,如果没有Sdcard使用手机数据目录
     */
    public static File createFile(Context context){
        File tempFile;
        String sdState = Environment.getExternalStorageState();
        // Only a File object is made, and nothing is created on disk. The name is the current
        // millisecond count plus ".jpg", so two calls in the same millisecond give the same path.
        if(sdState.equals(Environment.MEDIA_MOUNTED)) {
            String timeStamp = String.valueOf(new Date().getTime());
            String name = timeStamp + ".jpg";
            tempFile = new File(Environment.getExternalStorageDirectory()+File.separator+name);
        }else{
            File cacheDir = context.getCacheDir();
            String timeStamp = String.valueOf(new Date().getTime());
            String name = timeStamp + ".jpg";
            tempFile = new File(cacheDir, name);
        }
        return tempFile;
    }

    /**
     * 跳转到聊天界面
     */
    public static void startChat(Context pContext, String pUserId) {
        // Null or empty ids are only logged. Otherwise the id is appended to the page route
        // unencoded.
        if (TextUtils.isEmpty(pUserId)) {
            Logger.e("UiUtil", "userId is empty");
        } else {
            AppFactory.instance()
                    .goPage(pContext, "cmp://com.nd.social.im/chat?id="+pUserId);
        }
    }

    public static void toHomePage(Context pContext, String pUserId) {
        if (TextUtils.isEmpty(pUserId)) {
            Logger.e("UiUtil", "userId is empty");
        } else {
            AppFactory.instance()
                    .goPage(pContext, "cmp://com.nd.pbl.pblcomponent/others?uid="+pUserId);
        }
    }

    public static String getPhoneLocale(){
        // For example, Chinese in China gives "zh-CN", and a locale with no country gives "en-".
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String strLocale = language + "-" + country;

        return strLocale;
    }

    /**
     * 用来计算采样大小，取不小于要求宽高的2的幂次采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Stays 1 unless either side is larger than the target. The loop doubles while both
        // halves, divided by the current value, still exceed the target. Example: 4000 x 3000 with
        // a 360 target gives halves of 2000 and 1500, and the value goes 1, 2, 4, 8. It stops at 8
        // because 2000 / 8 = 250 is not above 360.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 因为要针对 MEETYOU/PHOTO_IS_REPORTED 错误码才弹出问题友好弹框，这里包装了一下工具
     */
    public static boolean isInformDialogShow(Throwable e) {
        if (e instanceof DaoException) {
            final DaoException daoException = (DaoException) e;
            if (daoException.getExtraErrorInfo() != null) {
                // Only this exact code returns true. Any other exception or code, or a missing
                // extra info, returns false.
                if (daoException.getExtraErrorInfo().getCode().equals("MEETYOU/PHOTO_IS_REPORTED")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getRealPathFromUri(Context pContext, Uri pUri) {

        String path = "";

        // A null Uri returns "".
        if (null != pUri) {

            String scheme = pUri.getScheme();

            // Uris with no scheme and file Uris both use the path part directly.
            if (scheme == null) {
                path = pUri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = pUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

                // Content Uris are queried for the media DATA column. If there is no cursor, no
                // row or no such column, the result stays "".
                Cursor cursor = pContext.getContentResolver().query
                        (pUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

                if (null != cursor) {

                    if (cursor.moveToFirst()) {

                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {

                            path = cursor.getString(index);
                        }
                    }
                    // Closed only when the query returned a cursor, whether or not a row was
                    // found.
                    cursor.close();
                }
            }
        }

        return path;
    }

    /**
     * 设置換肤后的menu图标
     */
    public static void setMenuItemIconFromSkin(MenuItem item, int resId) {
        //兼容换肤
        if (AppFactory.instance().isInited()) {
            // Without an initialized AppFactory nothing changes, and the item keeps its current
            // icon.
            Drawable drawable = CommonSkinUtils.getDrawable(resId);
            if (drawable == null) {
                item.setIcon(resId);
            } else {
                item.setIcon(drawable);
            }
        }
    }

}

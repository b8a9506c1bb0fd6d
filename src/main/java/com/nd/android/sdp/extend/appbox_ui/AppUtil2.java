/*
 * Static helpers for the app box screens: toasts, package lookup, touch hit-testing for text
 * fields, error text, keyword filtering of categories, MD5 hex digests, thumbnail URLs and user
 * display names. The methods are independent and keep no state.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppUtil2 {

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the String overload, context must be non-null here, because getString is called
     * before the null check.
     */
    public static void showToast(Context context, int resId) {
        String message = context.getString(resId);
        showToast(context, message);
    }

    /**
     * Returns null when pkg is empty or no package with that name is installed; the lookup error
     * is only logged.
     */
    public static PackageInfo getPackageInfo2(Context ctx, String pkg) {
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(pkg)) {
            try {
                packageInfo = ctx.getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("AppUtil", e.getMessage());
            }
        }
        return packageInfo;
    }

    /**
     * Returns false when the view is null or not an EditText. The bounds test uses strict
     * comparisons, so a touch on the edge counts as outside. For example, an EditText at left 10
     * with width 100 has right 110, and a touch at x 110 gives true.
     */
    public static boolean isTouchOutsideEditText(View touchView, MotionEvent event) {
        boolean isOutSide = false;
        if (touchView != null && touchView instanceof EditText) {
            int[] leftTop = {0, 0};
            // The location is taken in window coordinates, so event must carry window-relative X
            // and Y for the comparison to hold.
            touchView.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + touchView.getHeight();
            int right = left + touchView.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // point down inside view
            } else {
                // point down out side view
                isOutSide = true;
            }
        }
        return isOutSide;
    }

    /**
     * Only a DaoException is mapped to a specific text. Any other throwable, or a mapping that
     * yields empty text, falls back to the default error string, so the result is never empty;
     * context must be non-null.
     */
    public static String getErrorMessage( Context context, Throwable e) {
        String errMsg = null;
        if (e instanceof DaoException) {
            errMsg = AppboxErrorHelper.getErrorMessage(context, (DaoException) e);
        }

        if (TextUtils.isEmpty(errMsg)) {
            errMsg = context.getString(R.string.appbox_default_err);
        }

        return errMsg;
    }

    /**
     * Returns new categories that hold only the items whose name contains sKeyword; categories
     * without a match are left out. Each copy keeps only the name and the matching items. An empty
     * keyword matches every item with a non-empty name, and sKeyword must not be null, as
     * String.contains throws on null.
     */
    public static List<AppCategory> searchCategories(List<AppCategory> originalCate, String sKeyword) {
        List<AppCategory> searchResult = new ArrayList<>();
        if (originalCate != null && !originalCate.isEmpty()) {
            for (AppCategory appCategory : originalCate) {
                List<AppCategoryItem> categoryList = appCategory.getCategoryItemList();
                if (categoryList != null && !categoryList.isEmpty()) {
                    List<AppCategoryItem> items = null;
                    for (AppCategoryItem categoryItem : categoryList) {
                        if (!TextUtils.isEmpty(categoryItem.getName()) && categoryItem.getName().contains(sKeyword)) {
                            // The list is created on the first match, so a null list means the
                            // category had no matching item.
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            items.add(categoryItem);
                        }
                    }
                    if (items != null) {
                        AppCategory temp = new AppCategory();
                        temp.setCategoryName(appCategory.getCategoryName());
                        temp.setCategoryItemList(items);
                        searchResult.add(temp);
                    }
                }
            }
        }
        return searchResult;
    }

    /**
     * Returns "" for a null or empty input. The string is encoded with the platform default
     * charset, and each digest byte becomes two lowercase hex digits, giving 32 characters. If MD5
     * is not available, the builder is still empty and "" is returned.
     */
    public static String md5(String str) {
        String result;
        if (TextUtils.isEmpty(str)) {
            result = "";
        } else {
            StringBuilder hexString = new StringBuilder();
            byte[] bytes = str.getBytes();
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] digest = messageDigest.digest(bytes);
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 0xff makes a negative byte such as -1 give "ff" instead of a
                    // sign-extended value; a single-digit result such as "a" is padded to "0a".
                    String hex = Integer.toHexString(0xff & digest[i]);
                    if (hex.length() == 1) {
                        hexString.append("0");
                    }
                    hexString.append(hex);
                }
            } catch (NoSuchAlgorithmException e) {
                Logger.e("AppUtil", e.getMessage());
            }
            result = hexString.toString();
        }

        return result;
    }

    /**
     * 根据dentry id获取指定尺寸的图片的地址
     *
     * @param csCode   dentry id
     * @param csSzType 图片大小
     * @return 图片地址
     */
    public static String getThumbnailUrl(String csCode, CsManager.CS_FILE_SIZE csSzType) {
        String downCsUrlByRangeDen = CsManager.getDownCsUrlByRangeDen(csCode, csSzType);
        // From API 17 on, "&ext=webp" is appended to ask for the WebP format; the CS URL is
        // assumed to already contain a query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            downCsUrlByRangeDen = downCsUrlByRangeDen + "&ext=webp";
        }
        return downCsUrlByRangeDen;
    }

    /**
     * Falls back to the uid as text when no user info is given.
     */
    public static String getUserDisplayName(UserInfo fromUserInfo, long fromUid) {
        return fromUserInfo != null ? UserAdapterHelper.getDisplayName(fromUserInfo) : String.valueOf(fromUid);
    }
}

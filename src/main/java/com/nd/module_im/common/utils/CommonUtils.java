package com.nd.module_im.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class CommonUtils {

    private static final String TAG = "IMCommonUtils";

    private CommonUtils() {
    }

    /**
     * Shows the string resource as a short toast; ToastUtils handles threads and null context.
     */
    public static void displayToast(Context context, int resId) {
        ToastUtils.display(context, resId);
    }

    /**
     * Turns the web addresses in the text into links drawn in the given color. The text size is
     * accepted for callers that size inline images with it; links need no size.
     */
    public static void appendSpan(Context context, Spannable text, int textSize, int color) {
        if (text == null) {
            return;
        }
        Linkify.addLinks(text, Linkify.WEB_URLS);
        // Every URLSpan in the text is colored, not only the ones just added.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // With EXCLUSIVE_EXCLUSIVE, text typed at either edge of a link doesn't take its
            // color.
            text.setSpan(new ForegroundColorSpan(color), text.getSpanStart(span), text.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Opens an app page address (cmp://) through the app factory, any other address with a VIEW intent. */
    public static void handleUrlEventAndCMP(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the smiley shop's detail page of a smiley. */
    public static void gotoViewSmileyDetail(Context context, String smileyId) {
        if (context == null || TextUtils.isEmpty(smileyId)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smiley://" + smileyId));
        intent.setPackage(context.getPackageName());
        start(context, intent);
    }

    /**
     * The local file a download of the address is saved to: the app's external (else internal)
     * cache dir, folder "im_download", named by the address's MD5.
     */
    public static File getDownloadFile(Context context, String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("empty url");
        }
        // The external cache is null when shared storage isn't available, and then the internal
        // cache is used.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
        // A positive BigInteger with %032x keeps leading zeros. A digest starting with byte 0x0a
        // gives a name starting "0a", always 32 hex digits.
        String name = String.format("%032x", new BigInteger(1, digest));
        // Only the path is built; nothing here creates the folder.
        return new File(new File(root, "im_download"), name);
    }

    public static boolean isWiFiActive(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected Wi-Fi network counts. A null context gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The number in the text, or 0 when it is not a number. */
    public static int getInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Spaces around the number are dropped, so " 42 " gives 42. "4.2" or anything beyond
            // int range gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity, starting needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens " + intent.getData(), e);
        }
    }
}

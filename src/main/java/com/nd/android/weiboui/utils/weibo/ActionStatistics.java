package com.nd.android.weiboui.utils.weibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

/** Small helpers of the weibo part: action records, URL check, asset reading, item views. */
public final class ActionStatistics {

    private static final Pattern HTTP_URL = Pattern.compile("^https?://[^\\s]+$", Pattern.CASE_INSENSITIVE);

    private ActionStatistics() {
    }

    /**
     * This only logs; nothing is recorded anywhere else.
     */
    public static void record(Context context, String action, String microblogId, long uid) {
        WeiboLog.d("ActionStatistics", action + " " + microblogId + " " + uid);
    }

    public static boolean isValidHttpUrl(String url) {
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }

    /** Reads a file from the app's assets as UTF-8; null when it is missing. */
    public static String readAssetFile(String path) {
        Context c = AppFactory.instance().getApplicationContext();
        if (c == null || path == null) {
            return null;
        }
        // try-with-resources closes the stream. A missing file or any read error gives null.
        try (InputStream in = c.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dlg = new ProgressDialog(context);
        // The dialog can't be dismissed with back; the caller must dismiss it.
        dlg.setCancelable(false);
        return dlg;
    }

    /** A row showing the microblog, reusing convertView when it is a MicroblogView. */
    public static View createItemView(Context context, MicroblogInfoExt info, Object convertView,
                                      boolean isDetail, ViewConfig viewConfig) {
        // Null info gives a null row.
        if (info == null) {
            return null;
        }
        // Any other kind of convertView is replaced by a new MicroblogView.
        MicroblogView view = convertView instanceof MicroblogView ? (MicroblogView) convertView : new MicroblogView(context);
        view.setData(info, viewConfig);
        return view;
    }

    /** The stored content of a posted text (the text itself, trimmed). */
    public static String buildContent(String article) {
        // Null gives an empty string.
        return article == null ? "" : article.trim();
    }
}

/*
 * Static helpers that fill a TextView or WebView with a localized placeholder when there is no
 * content, left-pad strings with spaces and format doubles to at most two decimals. Every view
 * setter does nothing when the view is null.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import java.text.DecimalFormat;

public class TextUtil {
    public static boolean isNullOrEmpty(TextView view, String text) {
        return view == null || TextUtils.isEmpty(text);
    }

    public static void setWebView(Context context, WebView webView, String content) {
        if (webView != null) {
            // An empty value or the literal text "null" shows the empty-data string instead,
            // passed as HTML with a null encoding argument like real content.
            if (TextUtils.isEmpty(content) || "null".equals(content)) {
                webView.loadData(context.getResources().getString(R.string.ele_etc_empty_data), "text/html; charset=UTF-8", null);
            } else {
                webView.loadData(content, "text/html; charset=UTF-8", null);
            }
        }

    }

    public static void setTextView(Context context, TextView textview, String content) {
        if (textview != null) {
            if (TextUtils.isEmpty(content) || "null".equals(content)) {
                textview.setText(context.getResources().getString(R.string.ele_etc_empty_data));
            } else {
                textview.setText(content);
            }
        }
    }

    public static String replaceString (int random, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        int length = str.length();
        // Pads on the left only and never truncates. Width 5 and "12" gives "   12", because the
        // loop appends a space only for the first 5 - 2 indexes. A null or empty input becomes "0"
        // first, and inputs already at least as long come back unchanged.
        if (length < random) {
            //左侧补空格至指定长度
            StringBuffer sb = new StringBuffer(random);
            for (int i = 0; i < random; i++) {
                if (i < random - length) {
                    sb.append(" ");
                }
            }
            sb.append(str);
            str = sb.toString();
        }
        return str;
    }

    public static String formatDecimal(double d) {
        // "#.##" keeps up to two fraction digits and drops trailing zeros, so 3.10 gives "3.1" and
        // 2.0 gives "2". The separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(d);
    }

}

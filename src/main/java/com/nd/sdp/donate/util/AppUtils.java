/*
 * Static helpers for the donate module: account format checks built on regular expressions,
 * lenient number parsing, price formatting through a string resource, and parsing of download
 * metadata such as the total length from a Content-Range header and file names from URLs. The
 * parsing helpers fall back to 0, 0.0 or the input itself instead of throwing.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.core.restful.LogHandler;

import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    final private static String TAG = "AppUtils";
    private AppUtils() {

    }

    /**
     * 是否合法账号
     *
     * @param strAccount 帐号
     * @return boolean [true:合法][false:非法]
     */
    public static boolean isValidAccount(String strAccount) {
        if (TextUtils.isEmpty(strAccount)) {
            return false;
        }
        // An account is valid as an email or as a phone-style id; empty or null text is rejected
        // before either regex runs.
        return isValidEmail(strAccount) || isValidStarAppMobile(strAccount);

    }

    /**
     * 校验大陆的手机号
     */
    public static boolean isValidMainLandMobile(String strText) {
        boolean blRet = false;
        if(!TextUtils.isEmpty(strText)){
            // Trimmed first, so surrounding spaces are ignored; the pattern then requires a
            // leading 1 followed by exactly ten digits.
            String tempStr = strText.trim();
            String strRegex = "^^1\\d{10}$";
            Pattern pattern = Pattern.compile(strRegex);
            Matcher matcher = pattern.matcher(tempStr);
            boolean tempRet = matcher.matches();
            if (tempRet && tempStr.length() == 11) {
                blRet = true;
            }
        }
        return blRet;
    }

    /**
     * 是否合法星云APP帐号:大陆手机号,或符合虚拟手机号规则
     *
     * @param strText 帐号
     * @return boolean [true:合法][false:非法]
     */
    public static boolean isValidStarAppMobile(String strText) {
        if (isValidMainLandMobile(strText)) {
            return true;
        } else {
            //虚拟手机号规则:201506100+2位数字
            String strRegex = "201506100\\d{2}$";
            Pattern pattern = Pattern.compile(strRegex);
            // This check runs on the untrimmed text, so unlike the mainland check, leading or
            // trailing spaces make it fail.
            Matcher matcher = pattern.matcher(strText);
            return matcher.matches();
        }
    }

    /**
     * String to double, 若失败则为0.0
     */
    public static double toDouble(String text) {
        double intValue = 0.0f;
        try {
            // Any failure, including null or text like "abc", is swallowed and yields 0.0.
            intValue = Double.valueOf(text);
        } catch (Exception e) {
        }
        return intValue;
    }


    /**
     * 是否合法邮箱
     *
     * @param strText 帐号
     * @return boolean [true:合法][false:非法]
     */
    public static boolean isValidEmail(String strText) {
        String strRegex = "^([a-z0-9A-Z]+[-|\\.])*[a-z0-9A-Z]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(strRegex);
        Matcher matcher = pattern.matcher(strText);
        return matcher.matches();
    }

    /**
     * 格式化价格,解析失败则原样返回
     */
    public static String getPrice(Context context, String price) {
        String result = price;
        try {
            double number = Double.valueOf(price);
            // If price is not numeric, the exception is logged and the caller gets the original
            // string back unchanged.
            result = String.format(context.getString(R.string.donate_price_format), (Double)number);
        }catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * 格式化价格
     */
    public static String getPrice(Context context, double price) {

        String result =  String.format(context.getString(R.string.donate_price_format), Double.valueOf(price));
        return result;
    }


    /**
     * 从Content-Range头取得文件总长度,取不到则为0
     */
    public static long getContentLength(HttpURLConnection urlConnection) {
        long contentLength = 0;
        String contentRange = urlConnection.getHeaderField("Content-Range");

        if (!TextUtils.isEmpty(contentRange)) {
            // For a header like "bytes 0-99/1000", the part after the slash gives 1000; a
            // non-numeric total such as "*" is logged and leaves 0.
            final String[] temp = contentRange.split("/");
            try {
                contentLength = Long.parseLong(temp[1]);
            } catch (NumberFormatException e) {
                LogHandler.d("", String.format("The HttpResponse contains an invalid instance-length: %s", contentRange));
            }
        }
        return contentLength;
    }

    /**
     * 返回下载文件名称(A.B)
     */
    public static String getFilenameFromURL(String sURL) {
        if (TextUtils.isEmpty(sURL)) {
            return "";
        }

        String tmpURL = sURL.replace("\\", "/");
        String strURL = tmpURL.toLowerCase().trim();
        int pos = strURL.lastIndexOf("/");

        if (pos >= 0) {
            return strURL.substring(pos + 1);
        }

        return sURL;
    }

    /**
     * 返回下载文件名(A)
     */
    public static String getFilenameWithoutSuffix(String fileName) {
        // Cuts at the last dot, so "a.b.amr" gives "a.b"; a name without a dot comes back
        // unchanged.
        int pos = fileName.lastIndexOf(".");

        if (pos >= 0) {
            return fileName.substring(0, pos);
        }

        return fileName;
    }
}

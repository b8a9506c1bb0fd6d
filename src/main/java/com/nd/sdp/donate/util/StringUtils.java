/*
 * Parses strings into numbers, falling back to a caller-supplied default, and formats amounts and
 * URI components for display. Amounts use the component's currency config when one is set.
 */
package com.nd.sdp.donate.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.sdp.donate.DonateComponent;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StringUtils {

    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    private static final String TAG = "StringUtils";

    /**
     * 将字符串转换成int
     *
     * @param str
     * @return
     */
    public static int string2Int(String str, int defaultData) {
        int data = defaultData;
        try {
            // Unlike the other parsers, the input is not trimmed, so " 5" fails, logs a warning
            // and returns defaultData. Null also yields the default, through
            // NumberFormatException.
            data = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            Log.w(TAG, e.getMessage(), e);
        }
        return data;
    }

    /**
     * 将字符串转换成double
     *
     * @param str
     * @return
     */
    public static double string2Double(String str, double defaultData) {
        double data = defaultData;
        try {
            // A null str keeps the default without calling trim(), just as string2Int returns
            // the default when parseInt rejects null.
            data = str == null ? defaultData : Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, e.getMessage(), e);
        }
        return data;
    }

    /**
     * 将字符串转换成long
     *
     * @param str
     * @return
     */
    public static long string2Long(String str, long defaultData) {
        long data = defaultData;
        try {
            data = str == null ? defaultData : Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, e.getMessage(), e);
        }
        return data;
    }

    /**
     * 将字符串转换成float
     *
     * @param str
     * @return
     */
    public static float string2Float(String str, float defaultData) {
        float data = defaultData;
        try {
            data = str == null ? defaultData : Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, e.getMessage(), e);
        }
        return data;
    }

    public static String formatDoubleNumber(double d) {
        // Uses the default locale with grouping and at most two fraction digits. In an English
        // locale, 1234.567 gives "1,234.57" and 3.0 gives "3".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(d);
    }

    public static String getEncodedStr(String toEncode) {
        // Percent-encodes everything except letters, digits and a few unreserved marks; for
        // example, "a b" becomes "a%20b".
        return Uri.encode(toEncode);
    }

    public static String assembleMoneyText(double sum) {
        String sumText;
        CurrencyConfig currencyConfig = DonateComponent.getInstance().getCurrencyConfig();
        if (currencyConfig == null) {
            sumText = formatDoubleNumber(sum);
        } else {
            // With "##" the amount is rounded to a whole number using DecimalFormat's default
            // half-even rounding: 12.5 gives "12" and 12.6 gives "13". isDouble() switches to two
            // fixed decimals, so 12.5 gives "12.50".
            String formatPattern = "##";
            if (currencyConfig.isDouble()) {
                formatPattern = "0.00";
            }
            DecimalFormat format = new DecimalFormat(formatPattern);
            String rawSumText = format.format(sum);
            StringBuilder builder = new StringBuilder();
            // A symbol is prefixed with no space ("$12.50"). The ISO code is used only when the
            // symbol is empty, and it is followed by a space ("USD 12.50"). With neither, the bare
            // number is returned.
            if (!TextUtils.isEmpty(currencyConfig.getSymbol())) {
                builder.append(currencyConfig.getSymbol());
            } else if (!TextUtils.isEmpty(currencyConfig.getCodeISO())) {
                builder.append(currencyConfig.getCodeISO());
                builder.append(" ");
            }
            builder.append(rawSumText);
            sumText = builder.toString();
        }
        return sumText;
    }
}

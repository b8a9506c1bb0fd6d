/*
 * Wraps ContentUtils.getWordCount for review text and updates a counter TextView, coloring it by
 * whether the count exceeds a limit.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

import utils.ContentUtils;

public class StringUtil {
    private final static int MAX_SIZE_OF_REVIEW =1000;
    public static float getWordCount(String content) {
        // This overload uses a limit of 140, unlike the two-argument overload's 1000, and returns
        // only the first element.
        float[] result = ContentUtils.getWordCount(content,false, 140);
        return result[0];
    }
    public static float[] getWordCount(final String sourceStr,final boolean filterStr) {
        return ContentUtils.getWordCount(sourceStr, filterStr, MAX_SIZE_OF_REVIEW);
    }
    public static void judgeLengthIsOutOfRang(Context context, String content, int maxContentNum, int normalId, int outNorId, TextView tvWord,
                                              int strContentId) {
        String strContent = context.getResources().getString(strContentId);
        float[] strLength = StringUtil.getWordCount(content,false);
        float length = strLength[0];
        if (length > maxContentNum) {
            // outNorId is applied directly as a color value, while normalId is a color resource id
            // resolved through getResources.
            tvWord.setTextColor(outNorId);
        } else {
            tvWord.setTextColor(context.getResources().getColor(normalId));
        }
        tvWord.setText(String.format(Locale.US, strContent, String.valueOf(Math.round(length))));
    }
}

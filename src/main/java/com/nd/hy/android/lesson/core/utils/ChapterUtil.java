package com.nd.hy.android.lesson.core.utils;

import android.content.Context;

import com.nd.hy.android.commons.util.device.ResourceUtils;

/**
 * Indents of the catalogue rows.
 */
public class ChapterUtil {

    private static final int INDENT_DP = 10;

    /** The left margin of a row at the given level, 10dp per level. */
    public static int getMarginValue(Context context, int level) {
        // dp is converted to px first, then multiplied, so level 0 gives no margin. At density 2,
        // level 3 is 20px × 3 = 60px.
        return ResourceUtils.dpToPx(context, INDENT_DP) * level;
    }
}

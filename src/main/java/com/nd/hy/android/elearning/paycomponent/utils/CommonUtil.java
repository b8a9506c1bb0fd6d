package com.nd.hy.android.elearning.paycomponent.utils;

import android.content.Context;

import java.math.BigDecimal;

/**
 * Number formatting and unit conversion of the pay module.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** The number without trailing zeros: 8.0 gives "8", 8.50 gives "8.5". */
    public static String formatDecimal(double value) {
        // String.valueOf keeps the short decimal form, so 0.1 gives "0.1" and not its full binary
        // value. toPlainString turns 100.0 into "100" rather than "1E+2".
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    public static int dpToPx(Context context, int dp) {
        // For example, density 1.5 turns 3 dp into 4.5, which rounds to 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

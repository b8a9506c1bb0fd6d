package com.nd.ele.android.exp.core.common.utils;

import java.math.BigDecimal;

/**
 * Number formatting of scores.
 */
public class NumberUtil {

    /**
     * The score with at most {@code scale} decimals, rounded half up and without trailing zeros:
     * 85.0 gives "85", 85.25 with scale 1 gives "85.3".
     */
    public static String decimalFormatScore(double score, int scale) {
        // String.valueOf avoids the binary error of new BigDecimal(double): 85.25 stays exactly
        // 85.25 before rounding.
        BigDecimal value = new BigDecimal(String.valueOf(score)).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.toPlainString();
    }
}

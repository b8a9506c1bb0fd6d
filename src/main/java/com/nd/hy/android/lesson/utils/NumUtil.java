package com.nd.hy.android.lesson.utils;

/**
 * Numbers written in Chinese numerals, for catalogue titles ("第一章").
 */
public final class NumUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private NumUtil() {
    }

    /**
     * The number in Chinese numerals, e.g. 10 十, 12 十二, 105 一百零五; numbers from 10000 up and
     * negative ones are written in digits.
     */
    public static String ToCH(int number) {
        // Only four places are written, since UNITS stops at 千.
        if (number < 0 || number >= 10000) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            // A zero only sets a flag, so one 零 goes before the next non-zero digit and trailing
            // zeros add none: 1001 一千零一, 100 一百.
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                out.append(DIGITS[0]);
                zero = false;
            }
            // A leading 1 in the tens is dropped: 12 十二, but 112 一百一十二.
            if (!(digit == 1 && unit == 1 && out.length() == 0)) {
                out.append(DIGITS[digit]);
            }
            out.append(UNITS[unit]);
        }
        return out.toString();
    }
}

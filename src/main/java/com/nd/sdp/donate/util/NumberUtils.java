package com.nd.sdp.donate.util;

/**
 * Number checks and Chinese numeral formatting.
 */
public final class NumberUtils {

    private static final char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    private NumberUtils() {
    }

    /** Whether the value is a whole number, e.g. 10.0 is and 10.5 is not. */
    public static boolean isMathematicalInteger(double value) {
        // Infinity equals its own rint, so it needs the isInfinite check to be refused. NaN
        // already fails the equality on its own.
        return !Double.isNaN(value) && !Double.isInfinite(value) && value == Math.rint(value);
    }

    /** The number in Chinese numerals, e.g. 1024 gives "一千零二十四" and 12 gives "十二". */
    public static String numberToCN(long number) {
        // Zero needs its own case, because the loop below would not run and would leave the body
        // empty.
        if (number == 0) {
            return String.valueOf(DIGITS[0]);
        }
        StringBuilder result = new StringBuilder();
        if (number < 0) {
            result.append('负');
            number = -number;
        }
        StringBuilder body = new StringBuilder();
        int section = 0;
        boolean pendingZero = false;
        // Works through groups of four digits from the lowest up, putting each group in front.
        // 10005 gives "五", then "一万零" in front of it, which is "一万零五".
        while (number > 0) {
            int part = (int) (number % 10000);
            if (part != 0) {
                String text = sectionToCN(part) + SECTIONS[Math.min(section, SECTIONS.length - 1)];
                if (pendingZero) {
                    text = text + DIGITS[0];
                }
                body.insert(0, text);
                // A zero goes before this section when a higher one follows and it has fewer
                // than four digits.
                pendingZero = part < 1000;
            } else if (body.length() > 0) {
                // An all-zero group between two non-zero ones becomes a single zero. 100000005
                // gives "一亿零五".
                pendingZero = true;
            }
            number /= 10000;
            section++;
        }
        String text = body.toString();
        // A leading "一十" is said as "十", e.g. 12 gives "十二" and 120000 gives "十二万".
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return result.append(text).toString();
    }

    /**
     * One group of 0 to 9999. Leading and trailing zeros are dropped, and a run of inner zeros
     * gives a single 零, e.g. 1024 gives "一千零二十四".
     */
    private static String sectionToCN(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int unit = 3; unit >= 0; unit--) {
            int digit = (part / (int) Math.pow(10, unit)) % 10;
            if (digit == 0) {
                // Only a zero that comes after a written digit counts, so the leading zeros of 24
                // add nothing.
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[unit]);
            }
        }
        return sb.toString();
    }
}

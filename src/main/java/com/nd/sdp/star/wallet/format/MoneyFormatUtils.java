package com.nd.sdp.star.wallet.format;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Formats money for display and reads it back from displayed text. */
public final class MoneyFormatUtils {
    /**
     * Digits, commas and an optional fraction. There is no sign, so "-5" matches as "5".
     */
    private static final Pattern NUMBER = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");

    private MoneyFormatUtils() {
    }

    /** "12345" becomes "12,345"; a sign is kept. */
    public static String formatThousands(String integer) {
        String sign = integer.startsWith("-") ? "-" : "";
        String digits = sign.isEmpty() ? integer : integer.substring(1);
        StringBuilder sb = new StringBuilder(digits);
        // Commas go every three digits from the right. "1234567" takes commas at 4, then 1, giving
        // "1,234,567". i > 0 keeps a comma off the front.
        for (int i = sb.length() - 3; i > 0; i -= 3) {
            sb.insert(i, ',');
        }
        return sign + sb;
    }

    /** Two decimals with thousands separators: "1234.5" becomes "1,234.50". */
    public static String formatMoney(String money) {
        // Rounds half up, so "1234.565" gives "1234.57". Scale 2 always leaves a dot for indexOf
        // to find.
        String plain = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        int dot = plain.indexOf('.');
        return formatThousands(plain.substring(0, dot)) + plain.substring(dot);
    }

    /** The last amount in a text such as "Pay ¥1,234.50", without separators; "0" when it is zero or absent. */
    public static String parseAmount(String text) {
        String last = null;
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            last = m.group().replace(",", "");
        }
        // "0.00" also gives "0".
        if (last == null || new BigDecimal(last).signum() == 0) {
            return "0";
        }
        return last;
    }
}

/*
 * Orders strings by their first character, ignoring case, after converting full-width forms to
 * half-width. Other characters come first, then digits, then letters, and ties on the first
 * character fall back to plain string order.
 */
package com.nd.android.im.tmalarm.ui.view.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 字符通用排序比较
 *
 */
public class GeneralListComparator implements Comparator<String>, Serializable {

    @Override
    public int compare(String lhs, String rhs) {
        char lhsChar = TextUtils.isEmpty(lhs) ? ' ' : toDbc(lhs).charAt(0);
        char rhsChar = TextUtils.isEmpty(rhs) ? ' ' : toDbc(rhs).charAt(0);
        // For example, "b" against "A" gives 'B' - 'A' = 1, so "A" sorts first; a null or empty
        // string counts as a space.
        int comparison = Character.toUpperCase(lhsChar) - Character.toUpperCase(rhsChar);
        if (comparison == 0) {
            // When both sides map to the same character, a null string is compared as an empty
            // string.
            comparison = (lhs == null ? "" : lhs).compareTo(rhs == null ? "" : rhs);
        } else {
            // 其他字符排在最前，数字排在字母前
            int sortRanks = getSortRank(lhsChar) - getSortRank(rhsChar);
            comparison = sortRanks == 0 ? comparison : sortRanks;
        }
        return comparison;
    }

    /**
     * 半角转换
     */
    public static String toDbc(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width space, and 65281 to 65374 are the full-width ASCII forms;
            // for example, 'Ａ' (65313) minus 65248 gives 65, which is 'A'.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 返回比较优先级, 值越小，优先越高
     */
    public static int getSortRank(char s) {
        // Any character that is neither a digit nor a letter, including a space, ranks -1, and
        // Character.isLetter also accepts non-Latin letters.
        return Character.isDigit(s) ? 0 : Character.isLetter(s) ? 1 : -1;
    }

    @Override
    public int hashCode() {
        return super.hashCode() + 17;
    }

    @Override
    public boolean equals(Object o) {
        return (o == null || !(o instanceof GeneralListComparator)) ? super.equals(o) : true;
    }
}

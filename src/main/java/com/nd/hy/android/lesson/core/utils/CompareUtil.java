package com.nd.hy.android.lesson.core.utils;

import java.util.List;

/**
 * Comparisons of the study page's lists.
 */
public class CompareUtil {

    /** True when both lists hold the same items in the same order (two nulls are equal). */
    public static <T> boolean twoListCompareUtil(List<T> first, List<T> second) {
        // A null list equals only another null. Otherwise List.equals compares the items one by
        // one with their own equals.
        if (first == null || second == null) {
            return first == second;
        }
        return first.equals(second);
    }
}

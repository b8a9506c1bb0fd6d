package com.nd.hy.android.elearning.mystudy.module;

/**
 * The kinds of study units that open a page of their own, by the service's unit type.
 */
public final class StudyTypeItem {
    public static final int TYPE_PUBLIC_COURSE = 1;
    public static final int TYPE_TRAIN = 2;

    private StudyTypeItem() {
    }

    /** The kind of a unit type; null for a kind that opens no page. */
    public static Integer typeOf(String unitType) {
        // Both of these type names open as a public course. A null or any other name falls through
        // to null.
        if ("open-course".equals(unitType) || "opencourse_2".equals(unitType)) {
            return TYPE_PUBLIC_COURSE;
        }
        if ("auxo-train".equals(unitType)) {
            return TYPE_TRAIN;
        }
        return null;
    }
}

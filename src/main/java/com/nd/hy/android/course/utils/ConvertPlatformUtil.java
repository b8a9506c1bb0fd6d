package com.nd.hy.android.course.utils;

import com.nd.hy.android.platform.course.core.model.ResourceType;

/**
 * Turns the course's resource codes (see the course's ResourceType) into the study platform's
 * resource kinds.
 */
public class ConvertPlatformUtil {

    /** The kind that a note on such a resource points at (VOD, TEXT, EXAMINATION, EXERCISE or UNKNOWN). */
    public static ResourceType convertType(int type) {
        // The local ResourceType reads the code, and the platform's ResourceType is returned. Any
        // code not listed becomes UNKNOWN.
        switch (com.nd.hy.android.course.utils.ResourceType.valueOf(type)) {
            case VIDEO:
                return ResourceType.VOD;
            case DOCUMENT:
                return ResourceType.TEXT;
            case EXAM:
                return ResourceType.EXAMINATION;
            case PAPER:
                return ResourceType.EXERCISE;
            default:
                return ResourceType.UNKNOWN;
        }
    }

    /** The kind that the study page's catalogue opens such a resource as. */
    public static ResourceType convertStudyType(int type) {
        switch (com.nd.hy.android.course.utils.ResourceType.valueOf(type)) {
            case VIDEO:
                return ResourceType.VIDEO;
            case DOCUMENT:
                return ResourceType.DOCUMENT;
            // Unlike convertType, exams and papers both open as EXERCISE here.
            case EXAM:
            case PAPER:
                return ResourceType.EXERCISE;
            default:
                return ResourceType.UNKNOWN;
        }
    }
}

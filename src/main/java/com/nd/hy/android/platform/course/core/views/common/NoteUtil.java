package com.nd.hy.android.platform.course.core.views.common;

import android.text.TextUtils;

import com.nd.hy.android.platform.course.core.model.ResourceType;

/**
 * The note service's names for what the study page's notes are about: the target id
 * ("course:&lt;course id&gt;") and the address of the course's business data.
 */
public class NoteUtil {

    /**
     * Type first, then id: "course" and "42" give "course:42".
     */
    private static final String FORMAT = "%1$s:%2$s";
    private static final String TARGET_TYPE_COURSE = "course";

    private static String sBizUrl;

    public enum TargetType {
        COURSE
    }

    public static class Target {
        private final TargetType targetType;
        private final ResourceType resourceType;

        public Target(TargetType targetType, ResourceType resourceType) {
            this.targetType = targetType;
            this.resourceType = resourceType;
        }

        public TargetType getTargetType() {
            return targetType;
        }

        public ResourceType getResourceType() {
            return resourceType;
        }
    }

    /** The course server's address (no trailing slash); the business data lies under it. */
    public static void setBizUrlHost(String host) {
        // getBizUrl stays null until this runs; a host h gives h/v1/business_courses/biz_data.
        sBizUrl = host + "/v1/business_courses/biz_data";
    }

    public static String getBizUrl() {
        return sBizUrl;
    }

    /** "type:id", or null without a target, a type or an id. */
    public static String formatTagetId(Target target, String targetId) {
        if (target == null || target.getTargetType() == null || TextUtils.isEmpty(targetId)) {
            return null;
        }
        // Always "course": COURSE is the only target type.
        return String.format(FORMAT, TARGET_TYPE_COURSE, targetId);
    }
}

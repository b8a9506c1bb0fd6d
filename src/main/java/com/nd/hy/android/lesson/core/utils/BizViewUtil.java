package com.nd.hy.android.lesson.core.utils;

import java.util.Map;

/**
 * Reads a course's business view config (the server's "biz_view_config": one entry per view of
 * the study page, each with "enabled"). A view that the config doesn't name is off.
 */
public class BizViewUtil {

    public static boolean catalogueEnabled(Map<String, ?> config) {
        return enabled(config, "catalogue");
    }

    public static boolean knowledgeMapEnabled(Map<String, ?> config) {
        return enabled(config, "knowledge_map");
    }

    public static boolean examEnabled(Map<String, ?> config) {
        return enabled(config, "exam");
    }

    public static boolean noteEnabled(Map<String, ?> config) {
        return enabled(config, "note");
    }

    public static boolean faqEnabled(Map<String, ?> config) {
        return enabled(config, "faq");
    }

    public static boolean pkEnabled(Map<String, ?> config) {
        return enabled(config, "pk");
    }

    public static boolean certEnabled(Map<String, ?> config) {
        // The config names this view "certificate".
        return enabled(config, "certificate");
    }

    public static boolean levelGameEnabled(Map<String, ?> config) {
        return enabled(config, "level_game");
    }

    public static boolean exerciseReportEnabled(Map<String, ?> config) {
        return enabled(config, "exercise_report");
    }

    public static boolean evaluateEnabled(Map<String, ?> config) {
        return enabled(config, "evaluate");
    }

    public static boolean rankEnabled(Map<String, ?> config) {
        return enabled(config, "rank");
    }

    public static boolean signEnabled(Map<String, ?> config) {
        return enabled(config, "sign");
    }

    public static boolean roomEnabled(Map<String, ?> config) {
        return enabled(config, "room");
    }

    /** The number of exams that the exam view holds, 0 when it names none. */
    public static int getExamCount(Map<String, ?> config) {
        // A null config, an "exam" entry that is not a map, or a "count" that is not a Number all
        // give 0. The string "3" gives 0 too.
        Object view = config == null ? null : config.get("exam");
        Object count = view instanceof Map ? ((Map<?, ?>) view).get("count") : null;
        return count instanceof Number ? ((Number) count).intValue() : 0;
    }

    /**
     * On only when the view is a map whose "enabled" is Boolean true or the exact string "true".
     * "TRUE", 1 or a missing entry mean off.
     */
    private static boolean enabled(Map<String, ?> config, String name) {
        Object view = config == null ? null : config.get(name);
        if (!(view instanceof Map)) {
            return false;
        }
        Object enabled = ((Map<?, ?>) view).get("enabled");
        return Boolean.TRUE.equals(enabled) || "true".equals(enabled);
    }
}

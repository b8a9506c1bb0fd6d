package com.nd.hy.android.e.train.certification.library.utils;

import java.util.Collections;
import java.util.Map;

/**
 * Reads a train's business view config (the server's "biz_view_config": one entry per view —
 * course, exam, certificate, level_game, evaluate, rank — each with "enabled", the exam's also
 * with "count"). A view that the config doesn't name is off.
 */
public class BizViewUtil {

    public static final String COURSE = "course";
    public static final String EXAM = "exam";
    public static final String CERTIFICATE = "certificate";
    public static final String LEVEL_GAME = "level_game";
    public static final String EVALUATE = "evaluate";
    public static final String RANK = "rank";

    public static boolean courseEnabled(Map<String, Object> config) {
        return enabled(config, COURSE);
    }

    public static boolean examEnabled(Map<String, Object> config) {
        return enabled(config, EXAM);
    }

    public static boolean certEnabled(Map<String, Object> config) {
        return enabled(config, CERTIFICATE);
    }

    public static boolean levelGameEnabled(Map<String, Object> config) {
        return enabled(config, LEVEL_GAME);
    }

    public static boolean evaluateEnabled(Map<String, Object> config) {
        return enabled(config, EVALUATE);
    }

    public static boolean rankEnabled(Map<String, Object> config) {
        return enabled(config, RANK);
    }

    /** The number of exams that the exam view holds, 0 when it names none. */
    public static int getExamCount(Map<String, Object> config) {
        // e.g. {"exam":{"enabled":true,"count":3}} gives 3. A count sent as text ("3") is not a
        // Number and gives 0.
        Object count = view(config, EXAM).get("count");
        // intValue drops any fraction, e.g. 2.7 gives 2.
        return count instanceof Number ? ((Number) count).intValue() : 0;
    }

    private static boolean enabled(Map<String, Object> config, String name) {
        Object enabled = view(config, name).get("enabled");
        // Only Boolean true or the text "true" turns a view on. "TRUE", 1 or a missing flag leave
        // it off.
        return Boolean.TRUE.equals(enabled) || "true".equals(enabled);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(Map<String, Object> config, String name) {
        Object view = config == null ? null : config.get(name);
        // A null config, a missing name or an entry that is not a map all give an empty map, so
        // the readers need no null checks.
        return view instanceof Map ? (Map<String, Object>) view : Collections.<String, Object>emptyMap();
    }
}

package com.nd.module_im.search_v2.match;

/**
 * How well a search result matches the search text; results sort by priority, lowest first.
 */
public enum MatchLevel {
    /**
     * Priority 0 is the best match. Comparing results relies on these numbers rising with a weaker
     * match.
     */
    COMPLETELY(0),
    START(1),
    CONTAIN(2);

    private final int mPriority;

    MatchLevel(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    /** How the name matches the text (ignoring case); null when it doesn't. */
    public static MatchLevel of(String name, String text) {
        if (name == null || text == null) {
            return null;
        }
        // toLowerCase uses the default locale.
        String lowerName = name.toLowerCase();
        String lowerText = text.toLowerCase();
        if (lowerName.equals(lowerText)) {
            return COMPLETELY;
        }
        if (lowerName.startsWith(lowerText)) {
            return START;
        }
        // Empty text matches any non-empty name as START, because every string starts with "". An
        // empty name with empty text is COMPLETELY.
        return lowerName.contains(lowerText) ? CONTAIN : null;
    }
}

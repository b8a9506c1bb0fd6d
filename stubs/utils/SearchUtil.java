// Stand-in for the social common library's utils.SearchUtil (outside code): cuts a search
// result's text so that the searched word shows within the width the view has.
package utils;

import android.text.TextUtils;
import android.widget.TextView;

public final class SearchUtil {
    private static final String ELLIPSIS = "...";

    private SearchUtil() {
    }

    /**
     * The text as it is when it fits maxWidth or lacks the keyword; else, from a little before the
     * keyword on, after an ellipsis. Empty text gives "" (or the fallback when one is given).
     */
    public static String getFilterText(TextView view, int maxWidth, String text, String keyword, String fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback == null ? "" : fallback;
        }
        int index = TextUtils.isEmpty(keyword) ? -1 : text.indexOf(keyword);
        if (index <= 0 || view.getPaint().measureText(text, 0, index + keyword.length()) <= maxWidth) {
            return text;
        }
        int start = Math.max(0, index - 4);
        return ELLIPSIS + text.substring(start);
    }
}

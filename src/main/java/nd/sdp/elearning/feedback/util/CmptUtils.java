package nd.sdp.elearning.feedback.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tool Utilities
 *
 */
public final class CmptUtils {

    private static final String END_URL = "/";

    /**
     * Trims the host and makes sure it ends with a slash.
     *
     * @param oldHost the host
     * @return String
     */
    public static String fixRequestHost(final String oldHost) {
        // Default callers always get a trailing slash.
        return fixRequestHost(oldHost, true);
    }

    /**
     * Trims the host and adds or removes the trailing slash.
     *
     * @param oldHost    oldHost
     * @param needSuffix needSuffix
     * @return host
     */
    public static String fixRequestHost(final String oldHost, final boolean needSuffix) {
        String host = oldHost;
        // Null or empty input is returned unchanged, so null stays null.
        if (!TextUtils.isEmpty(host)) {
            String url = host.trim();
            host = url;
            if (!url.endsWith(END_URL)) {
                if (needSuffix) {
                    host = url + END_URL;
                }
            }
            else {
                if (!needSuffix) {
                    // Strips exactly one slash: "a//" becomes "a/".
                    host = url.substring(0, url.length() - 1);
                }
            }
        }
        return host;
    }

    /**
     * Gets current language.
     *
     * @param context Context.
     * @return String
     */
    public static String getCurrentLanguage(final Context context) {
        String language;
        if (context == null) {
            // Without a context the language falls back to Chinese ("zh").
            language = Locale.CHINA.getLanguage();
        }
        else {
            language = context.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.isEmpty(language)) {
                language = Locale.CHINA.getLanguage();
            }
        }

        return language;
    }
}

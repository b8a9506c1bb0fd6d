package com.nd.smartcan.appfactory.script.webkit.utils;

import java.util.Locale;

/**
 * Webview helpers.
 */
public final class WebViewUtils {

    /**
     * System property with a comma-separated list of device models on which the X5 kernel must
     * not be started (it crashes there); matched case-insensitively.
     */
    public static final String PROP_X5_BLOCKED_MODELS = "appfactory.x5.blocked_models";

    private WebViewUtils() {
    }

    /**
     * @param model device model (Build.MODEL)
     * @return true when starting the X5 kernel on this model is known to crash
     */
    public static boolean isCrushWhenInitX5(String model) {
        if (model == null) {
            return false;
        }
        String normalized = model.trim().toLowerCase(Locale.US);
        // Read on every call, so setting the property later takes effect at once. When it is
        // unset, no model is blocked.
        String configured = System.getProperty(PROP_X5_BLOCKED_MODELS);
        if (configured != null) {
            for (String blocked : configured.split(",")) {
                // Both sides are trimmed and lower-cased, so property "Mi 5, X1" matches model "
                // MI 5".
                if (normalized.equals(blocked.trim().toLowerCase(Locale.US))) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.nd.hy.android.elearning.mystudy.util;

/**
 * The my-study pages show their dialogs as the pay module does.
 */
public final class ViewUtil extends com.nd.hy.android.elearning.paycomponent.utils.ViewUtil {

    /**
     * Private, so the class is never created and is used only through what it inherits.
     */
    private ViewUtil() {
    }
}

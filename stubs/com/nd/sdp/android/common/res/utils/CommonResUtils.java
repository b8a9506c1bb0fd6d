/* Stand-in for the common-res library's CommonResUtils (outside code): resource value helpers. */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;

public final class CommonResUtils {
    private CommonResUtils() {
    }

    /** A dimension resource in dp (its pixel size divided by the screen density). */
    public static float getDimenDipValue(Context context, int dimenId) {
        float px = context.getResources().getDimension(dimenId);
        return px / context.getResources().getDisplayMetrics().density;
    }
}

// Stand-in for the hy commons library's ResourceUtils (outside code): unit conversion helpers.
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}

// Stand-in for the birthday wishes SDK's DisplayUtils (outside code): dp to pixels on the
// context's screen.
package com.nd.module_birthdaywishes.sdk.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

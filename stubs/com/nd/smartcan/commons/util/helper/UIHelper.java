package com.nd.smartcan.commons.util.helper;

import android.content.Context;

// Stand-in for the smartcan commons library's UIHelper (outside code): unit conversion.
public class UIHelper {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

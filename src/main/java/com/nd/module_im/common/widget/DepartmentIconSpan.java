package com.nd.module_im.common.widget;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * An image span drawing the given drawable resource.
 */
public class DepartmentIconSpan extends ImageSpan {

    public DepartmentIconSpan(Context context, int resourceId) {
        super(context, resourceId);
    }
}

/*
 * Stand-in for the IM module's DepartmentIconSpan, which is outside code: the department group's
 * icon drawn in place of a character of a group's name.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.text.style.ImageSpan;

public class DepartmentIconSpan extends ImageSpan {

    public DepartmentIconSpan(Context context, int resourceId) {
        super(context, resourceId);
    }
}

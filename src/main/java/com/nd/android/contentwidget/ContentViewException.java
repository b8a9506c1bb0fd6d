/*
 * Checked exception ContentWidgetManager throws when it cannot build from an assets file.
 */
package com.nd.android.contentwidget;

import com.nd.sdp.imapp.fix.Hack;

public class ContentViewException extends Exception {

    public ContentViewException(String msg) {
        super(msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

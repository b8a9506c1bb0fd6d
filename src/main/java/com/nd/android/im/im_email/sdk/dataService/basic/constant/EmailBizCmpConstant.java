/*
 * Holds the log tag shared by the email component; the constructor only keeps a never-run
 * reference to Hack.
 */
package com.nd.android.im.im_email.sdk.dataService.basic.constant;

import com.nd.sdp.imapp.fix.Hack;

public class EmailBizCmpConstant {
    /**
     * TAG
     */
    public static final String TAG = "EmailComponent";

    public EmailBizCmpConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}

/*
 * Mutable pair of public strings; ContentUploader puts the message body in first and its XML form
 * in second.
 */
package com.nd.android.im.im_email.attachment.model;

import com.nd.sdp.imapp.fix.Hack;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

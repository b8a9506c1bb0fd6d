/*
 * Stand-in for the IM contact-cache SDK's NameValue, which is outside code: a looked-up display
 * name. first tells whether the name was found; second is the name (the key itself when it was
 * not found).
 */
package com.nd.im.contactscache;

import android.util.Pair;

public class NameValue extends Pair<Boolean, CharSequence> {

    public NameValue(Boolean found, CharSequence name) {
        super(found, name);
    }
}

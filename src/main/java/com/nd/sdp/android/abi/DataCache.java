/*
 * Holds one contact list in static memory, tagged with a key; each setContacts call replaces the
 * previous list and key together.
 */
package com.nd.sdp.android.abi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DataCache {
    private static volatile List<Contact> mContacts;
    private static volatile String mKey;

    public DataCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void setContacts(@NonNull List<Contact> contacts, @NonNull String key) throws IllegalArgumentException {
        if (TextUtils.isEmpty(key) || contacts == null) {
            throw new IllegalArgumentException();
        }
        mKey = key;
        // A null-filled list of the same size lets Collections.copy, which needs a destination at
        // least as long as the source, fill it; the caller's list is then cleared and ends up
        // empty.
        List<Contact> cache = new ArrayList<>(Arrays.asList(new Contact[contacts.size()]));
        Collections.copy(cache, contacts);
        mContacts = cache;
        contacts.clear();
    }

    public static synchronized List<Contact> getContacts(@NonNull String key) throws IllegalArgumentException {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException();
        }
        // A key that differs from the stored one returns null, not an empty list.
        return TextUtils.equals(mKey, key) ? mContacts : null;
    }
}

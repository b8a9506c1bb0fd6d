/*
 * Keeps one process-wide, thread-safe map from email address to EmailContact. replaceAll loads a
 * full list, put and remove keep single entries current, and clear empties the map.
 */
package com.nd.android.im.im_email.cache;

import android.text.TextUtils;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ContactCache {
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built instance.
     */
    private static volatile ContactCache instance = null;
    private ConcurrentMap<String, EmailContact> contactMap;

    public ContactCache() {
        contactMap = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ContactCache getInstance() {
        if (instance == null) {
            synchronized (ContactCache.class) {
                if (instance == null) {
                    instance = new ContactCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null or empty address, or when the cache holds nothing.
     */
    public EmailContact getContact(String email) {
        EmailContact contact = null;
        if (!TextUtils.isEmpty(email) && !contactMap.isEmpty()) {
            contact = contactMap.get(email);
        }
        return contact;
    }

    /**
     * A null or empty list leaves the cache unchanged rather than clearing it. Where addresses
     * repeat, the first contact in the list is kept because of putIfAbsent.
     */
    public void replaceAll(List<EmailContact> list) {
        if (!ParamUtils.isListEmpty(list)) {
            contactMap.clear();
            for (EmailContact contact : list) {
                contactMap.putIfAbsent(contact.getEmail(), contact);
            }
        }
    }

    /**
     * Ignores null contacts and empty addresses. replace swaps only if the entry still holds the
     * contact just read, so a concurrent change made in between wins over this call.
     */
    public void put(EmailContact contact) {
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.getEmail())) {
                EmailContact contact2 = contactMap.get(contact.getEmail());
                if (contact2 == null) {
                    contactMap.putIfAbsent(contact.getEmail(), contact);
                } else {
                    contactMap.replace(contact.getEmail(), contact2, contact);
                }
            }
        }
    }

    public void remove(String email) {
        if (!TextUtils.isEmpty(email) && !ParamUtils.isMapEmpty(contactMap)) {
            contactMap.remove(email);
        }
    }

    public void clear() {
        contactMap.clear();
    }
}

package com.nd.module_im.contactCache;

import android.util.Pair;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import java.util.List;

import rx.Observable;

/**
 * Forwards each call to the ContactCacheManager singleton, which is looked up at call time rather
 * than kept.
 */
public final class ContactCacheManagerProxy {

    private static final ContactCacheManagerProxy INSTANCE = new ContactCacheManagerProxy();

    private ContactCacheManagerProxy() {
    }

    public static ContactCacheManagerProxy getInstance() {
        return INSTANCE;
    }

    public ContactCacheManager.Cache getCache(ContactCacheType type) {
        return ContactCacheManager.getInstance().getCache(type);
    }

    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String key) {
        return ContactCacheManager.getInstance().getDisplayNameValue(type, key);
    }

    /**
     * The keys are passed through as given, in a single call.
     */
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String... keys) {
        return ContactCacheManager.getInstance().getDisplayNames(type, keys);
    }
}

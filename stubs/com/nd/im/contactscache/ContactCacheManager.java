/*
 * Stand-in for the IM contact-cache SDK's ContactCacheManager, which is outside code. The contact
 * servers are not rebuilt: each contact type has an in-memory cache of display names, and
 * lookups return what was put into it (a group's name also comes from the user's groups, a user's
 * from the org tree adapter).
 */
package com.nd.im.contactscache;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;

public final class ContactCacheManager {

    private static final ContactCacheManager INSTANCE = new ContactCacheManager();

    private final Map<ContactCacheType, Cache> mCaches = new EnumMap<>(ContactCacheType.class);

    private ContactCacheManager() {
        for (ContactCacheType type : ContactCacheType.values()) {
            mCaches.put(type, new Cache(type));
        }
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    public Cache getCache(ContactCacheType type) {
        return mCaches.get(type == null ? ContactCacheType.USER : type);
    }

    /** The cached name, or the key itself when nothing is cached for it. */
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String key) {
        return Observable.just((CharSequence) getDisplayNameValueNow(type, key).second);
    }

    /** The cached name, or "" when nothing is cached for the key. */
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key) {
        NameValue value = getDisplayNameValueNow(type, key);
        return Observable.just(value.first ? value.second : (CharSequence) "");
    }

    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String key) {
        return Observable.just(getDisplayNameValueNow(type, key));
    }

    /** One (key, name) pair per key, in the order given. */
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String... keys) {
        List<Pair<String, NameValue>> result = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                result.add(Pair.create(key, getDisplayNameValueNow(type, key)));
            }
        }
        return Observable.just(result);
    }

    private NameValue getDisplayNameValueNow(ContactCacheType type, String key) {
        CharSequence name = getCache(type).find(key);
        if (TextUtils.isEmpty(name)) {
            return new NameValue(false, key == null ? "" : key);
        }
        return new NameValue(true, name);
    }

    /** Display names of one contact type, keyed by contact id. */
    public static final class Cache {

        private final Map<String, CharSequence> mNames = new ConcurrentHashMap<>();
        private final ContactCacheType mType;

        Cache(ContactCacheType type) {
            mType = type;
        }

        public void put(String key, CharSequence name) {
            if (key != null && name != null) {
                mNames.put(key, name);
            }
        }

        /**
         * The cached name; a group not cached yet is looked up among the user's groups, a user in
         * the org tree adapter (they stand for the group and user services); null when none is known.
         */
        CharSequence find(String key) {
            CharSequence name = key == null ? null : mNames.get(key);
            if (name == null && !TextUtils.isEmpty(key) && TextUtils.isDigitsOnly(key)) {
                if (mType == ContactCacheType.GROUP) {
                    Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(key));
                    if (group != null) {
                        name = TextUtils.isEmpty(group.getGroupName()) ? key : group.getGroupName();
                    }
                } else if (mType == ContactCacheType.USER) {
                    IUser user = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUserInfo(Long.parseLong(key));
                    name = user == null || TextUtils.isEmpty(user.getNickNameShort()) ? null : user.getNickNameShort();
                }
                put(key, name);
            }
            return name;
        }

        /** Emits the name that find gives, or fails with NoSuchElementException when there is none. */
        public Observable<CacheValue<Object>> get(String key) {
            CharSequence name = find(key);
            if (name == null) {
                return Observable.error(new NoSuchElementException("not cached: " + key));
            }
            return Observable.just(new CacheValue<Object>(name));
        }
    }
}

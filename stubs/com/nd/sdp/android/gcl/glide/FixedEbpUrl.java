package com.nd.sdp.android.gcl.glide;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Glide helper library's FixedEbpUrl, which is outside code: a Glide URL whose
 * cache key leaves out the short-lived access parameters (token, policy, expireAt, session), so
 * the same picture stays cached when only its access signature changes.
 */
public class FixedEbpUrl extends GlideUrl {

    private static final Set<String> VOLATILE = new HashSet<>(Arrays.asList("token", "policy", "expireAt", "session"));

    private final String cacheKey;

    private FixedEbpUrl(String url) {
        super(url);
        this.cacheKey = stableKey(url);
    }

    /** Null for a null or empty address, so Glide shows its placeholder. */
    public static FixedEbpUrl from(String url) {
        return url == null || url.isEmpty() ? null : new FixedEbpUrl(url);
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    private static String stableKey(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQuery() == null) {
            return url;
        }
        Uri.Builder b = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!VOLATILE.contains(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    b.appendQueryParameter(name, value);
                }
            }
        }
        return b.build().toString();
    }
}

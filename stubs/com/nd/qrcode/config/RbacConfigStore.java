/*
 * Stand-in for the QR code module's RbacConfigStore (outside code): the scan results that need a
 * permission check, as URL prefixes, and the rules that send URLs to components (by prefix or by
 * a word they contain, each to the ids of the components that take it).
 */
package com.nd.qrcode.config;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class RbacConfigStore {
    private static final RbacConfigStore INSTANCE = new RbacConfigStore();

    private final Set<String> interceptUrls = new LinkedHashSet<>();
    private final Map<String, String[]> startWithMap = new LinkedHashMap<>();
    private final Map<String, String[]> containsMap = new LinkedHashMap<>();

    private RbacConfigStore() {
    }

    public static RbacConfigStore getInstance() {
        return INSTANCE;
    }

    public Set<String> getInterceptUrls() {
        return interceptUrls;
    }

    public Map<String, String[]> getStartWithMap() {
        return startWithMap;
    }

    public Map<String, String[]> getContainsMap() {
        return containsMap;
    }
}

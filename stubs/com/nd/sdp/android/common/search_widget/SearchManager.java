package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the search widget's SearchManager, which is outside code: a registry of search
 * providers (by id) and portals (a portal name lists provider ids). startSearchActivity opens
 * {@link SearchActivity} over the providers of a portal (or the single provider of that id).
 */
public enum SearchManager {
    INSTANCE;

    private final Map<String, Class<? extends ISearchProvider>> providers = new LinkedHashMap<>();
    private final Map<String, List<String>> portals = new LinkedHashMap<>();

    public synchronized void registerSearchProvider(String providerId, Class<? extends ISearchProvider> providerClass) {
        if (providerId != null && providerClass != null) {
            providers.put(providerId, providerClass);
        }
    }

    public synchronized void registerSearchPortal(String portal, List<String> providerIds) {
        if (portal != null) {
            portals.put(portal, providerIds == null ? Collections.<String>emptyList() : new ArrayList<>(providerIds));
        }
    }

    public void startSearchActivity(Context context, String portal) {
        Intent intent = new Intent(context, SearchActivity.class).putExtra(SearchActivity.EXTRA_PORTAL, portal);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** New provider objects for a portal name, or for a single provider id. */
    synchronized List<ISearchProvider> createProviders(String portal) {
        List<String> ids = portals.get(portal);
        if (ids == null) {
            ids = Collections.singletonList(portal);
        }
        List<ISearchProvider> out = new ArrayList<>();
        for (String id : ids) {
            Class<? extends ISearchProvider> cls = providers.get(id);
            if (cls == null) {
                continue;
            }
            try {
                out.add(cls.newInstance());
            } catch (ReflectiveOperationException e) {
                Log.w("SearchManager", "cannot create provider " + cls, e);
            }
        }
        return out;
    }
}

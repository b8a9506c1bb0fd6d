package com.nd.smartcan.appfactory.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

/**
 * Helpers for React pages.
 */
public final class ReactUtils {

    /**
     * Page parameter of a widget page listing, comma-separated, the ids of the components the
     * widget needs.
     */
    public static final String PARAM_DEPENDENCIES = "_maf_dependencies";
    /** Intent extra (ArrayList of component ids) with the dependencies of the page. */
    public static final String EXTRA_PAGE_DEPENDENCIES = "__APP_FACTORY_PAGE_DEPENDENCIES";

    private ReactUtils() {
    }

    /**
     * Prepares what a widget page depends on: each component named in its
     * {@link #PARAM_DEPENDENCIES} parameter is initialised (lazily initialised components are
     * started now) and the list is put in the intent as {@link #EXTRA_PAGE_DEPENDENCIES}.
     *
     * @return the dependency ids (empty when the page names none)
     */
    public static ArrayList<String> assemblyPageDependencyInjection(Intent intent, PageUri pageUri) {
        // Ids are kept in first-seen order and each is trimmed; e.g. " a, b,,a" gives [a, b], and
        // a and b are each started once.
        ArrayList<String> dependencies = new ArrayList<>();
        Map<String, String> params = pageUri == null ? null : pageUri.getParam();
        String value = params == null ? null : params.get(PARAM_DEPENDENCIES);
        if (!TextUtils.isEmpty(value)) {
            for (String id : value.split(",")) {
                String componentId = id.trim();
                if (!componentId.isEmpty() && !dependencies.contains(componentId)) {
                    dependencies.add(componentId);
                    // Started as each id is first met, so components initialise in the order the
                    // page lists them.
                    LazyInitUtils.startComponentInit(componentId);
                }
            }
        }
        // The extra is put even when the list is empty. A null intent only skips this step, and
        // the list is still returned.
        if (intent != null) {
            intent.putStringArrayListExtra(EXTRA_PAGE_DEPENDENCIES, dependencies);
        }
        return dependencies;
    }
}

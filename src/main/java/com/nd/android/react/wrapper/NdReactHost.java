package com.nd.android.react.wrapper;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.shell.NdReactInstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the NdReactRootView of a page from its arguments; shared by NdReactActivity and
 * NdReactFragment.
 */
final class NdReactHost {

    private NdReactHost() {
    }

    /**
     * @param args        page arguments (see NdReactActivity.EXTRA_*), may be null
     * @param fragmentId  instance id of the hosting fragment, 0 for an activity
     * @param extendParam extra page parameters, added over those of the arguments
     * @return the view, or null when the arguments name no bundle
     */
    @SuppressWarnings("unchecked")
    static NdReactRootView createRootView(Activity activity, DefaultHardwareBackBtnHandler handler, Bundle args,
                                          int fragmentId, Map<String, Object> extendParam,
                                          IInfoProvider infoProvider, Map<String, Object> contextObjects,
                                          NdReactInstance.BusinessBundleLoadListener listener) {
        if (args == null) {
            return null;
        }
        ArrayList<String> bundles = args.getStringArrayList(NdReactActivity.EXTRA_BUNDLE_NAME);
        if (bundles == null || bundles.isEmpty()) {
            return null;
        }
        Map<String, Object> pageParam = new HashMap<>();
        Serializable given = args.getSerializable(NdReactActivity.EXTRA_PAGE_PARAM);
        if (given instanceof Map) {
            pageParam.putAll((Map<String, Object>) given);
        }
        if (extendParam != null) {
            pageParam.putAll(extendParam);
        }
        // The page name is the key the page's JS registered its root component under.
        String pageName = valueOf(pageParam.get(NdReactActivity.PARAM_PAGE_NAME));
        String componentId = valueOf(pageParam.get(NdReactActivity.PARAM_COMPONENT_ID));
        return new NdReactRootView(activity, handler, infoProvider, bundles,
                componentId != null ? componentId : pageName,
                args.getBoolean(NdReactActivity.EXTRA_IS_DEBUG, false), pageParam, pageName,
                contextObjects, fragmentId, LifecycleState.BEFORE_RESUME, listener);
    }

    private static String valueOf(Object value) {
        return value == null ? null : value.toString();
    }
}

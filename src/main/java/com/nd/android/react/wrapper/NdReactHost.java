package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.shell.NdReactInstance;
import com.nd.smartcan.frame.js.ActivityResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What NdReactActivity and NdReactFragment share: builds the NdReactRootView of a page from its
 * arguments, keeps the key of the bundle shown and hands activity results to the page's callback.
 */
final class NdReactHost {

    /**
     * Null before create, when the arguments name no bundle, and after onDestroy.
     */
    private NdReactRootView mView;
    /** Bundle key of the bundle currently shown; changes only when a (re)load has finished. */
    private String mBundleFileKey;
    private ActivityResultCallback mActivityResultCallback;

    /**
     * Builds the page's view (see createRootView; null when the arguments name no bundle);
     * onLoaded runs on the UI thread each time the page's bundles have been (re)loaded.
     */
    NdReactRootView create(Activity activity, DefaultHardwareBackBtnHandler handler, Bundle args, int fragmentId,
                           Map<String, Object> extendParam, IInfoProvider infoProvider,
                           Map<String, Object> contextObjects, final Runnable onLoaded) {
        mView = createRootView(activity, handler, args, fragmentId, extendParam, infoProvider, contextObjects,
                new NdReactInstance.BusinessBundleLoadListener() {
                    @Override
                    public void onBusinessBundleLoaded(ReactRootView rootView) {
                        // The key changes only when loading finishes, so during a reload
                        // getBundleFileKey still returns the previous key.
                        mBundleFileKey = mView.getBundleFileKey();
                        onLoaded.run();
                    }
                });
        return mView;
    }

    void onResume(Activity activity) {
        if (mView != null) {
            mView.onResume(activity);
        }
    }

    void onPause(Activity activity) {
        if (mView != null) {
            mView.onPause(activity);
        }
    }

    void onDestroy(Activity activity) {
        if (mView != null) {
            mView.onDestroy(activity);
            // Cleared so later lifecycle and reload calls do nothing.
            mView = null;
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Read once so the null check and the call use the same callback.
        ActivityResultCallback callback = mActivityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The callback gets the next activity results of the page (replaces the earlier one). */
    void setActivityResultCallback(ActivityResultCallback callback) {
        mActivityResultCallback = callback;
    }

    /** Loads another bundle list into the page (isReload: even when the list is unchanged). */
    void reload(ArrayList<String> bundleFileName, boolean isReload) {
        if (mView != null) {
            mView.reload(bundleFileName, isReload);
        }
    }

    /** Bundle key of the bundle shown now (null until the first load has finished). */
    String getBundleFileKey() {
        return mBundleFileKey;
    }

    /**
     * @param args        page arguments (see NdReactActivity.EXTRA_*), may be null
     * @param fragmentId  instance id of the hosting fragment, 0 for an activity
     * @param extendParam extra page parameters, added over those of the arguments
     * @return the view, or null when the arguments name no bundle
     */
    @SuppressWarnings("unchecked")
    private static NdReactRootView createRootView(Activity activity, DefaultHardwareBackBtnHandler handler, Bundle args,
                                          int fragmentId, Map<String, Object> extendParam,
                                          IInfoProvider infoProvider, Map<String, Object> contextObjects,
                                          NdReactInstance.BusinessBundleLoadListener listener) {
        if (args == null) {
            return null;
        }
        ArrayList<String> bundles = args.getStringArrayList(NdReactActivity.EXTRA_BUNDLE_NAME);
        // A missing or empty bundle list creates no view. The activity then finishes, and the
        // fragment shows nothing.
        if (bundles == null || bundles.isEmpty()) {
            return null;
        }
        Map<String, Object> pageParam = new HashMap<>();
        Serializable given = args.getSerializable(NdReactActivity.EXTRA_PAGE_PARAM);
        // A non-Map page param is ignored. Its keys are taken to be Strings without a check.
        if (given instanceof Map) {
            pageParam.putAll((Map<String, Object>) given);
        }
        if (extendParam != null) {
            // extendParam wins on duplicate keys. For example, arguments {a=1} and extend {a=2}
            // give a=2.
            pageParam.putAll(extendParam);
        }
        // The page name is the key the page's JS registered its root component under.
        String pageName = valueOf(pageParam.get(NdReactActivity.PARAM_PAGE_NAME));
        // When set, the component id replaces the page name as the component to start. The page
        // name is still passed separately.
        String componentId = valueOf(pageParam.get(NdReactActivity.PARAM_COMPONENT_ID));
        // The page starts in BEFORE_RESUME. pageParam, including the internal keys, goes to JS.
        return new NdReactRootView(activity, handler, infoProvider, bundles,
                componentId != null ? componentId : pageName,
                args.getBoolean(NdReactActivity.EXTRA_IS_DEBUG, false), pageParam, pageName,
                contextObjects, fragmentId, LifecycleState.BEFORE_RESUME, listener);
    }

    /**
     * Non-String values become their toString. For example, the Integer 7 becomes "7".
     */
    private static String valueOf(Object value) {
        return value == null ? null : value.toString();
    }
}

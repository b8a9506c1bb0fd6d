package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.smartcan.frame.js.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * Activity that shows one React page. The intent extras describe the page:
 * {@link #EXTRA_BUNDLE_NAME} (list of bundle files, the last one being the page's own),
 * {@link #EXTRA_IS_DEBUG} and {@link #EXTRA_PAGE_PARAM} (map handed to JS). Subclasses say what
 * is injected ({@link #installInfoProvider}), which objects native methods can reach
 * ({@link #getContextObjects}) and where the view goes ({@link #layout}).
 */
public abstract class NdReactActivity extends Activity implements DefaultHardwareBackBtnHandler, ISystemProxy {

    public static final String EXTRA_BUNDLE_NAME = "bundle_name";
    public static final String EXTRA_IS_DEBUG = "is_debug";
    public static final String EXTRA_PAGE_PARAM = "page_param";
    /** Page-param key holding the name the page's JS registered its root component under. */
    static final String PARAM_PAGE_NAME = "_maf_page_name";
    /**
     * Page-param key. When present, NdReactHost starts this component instead of the page name,
     * and still passes the page name.
     */
    static final String PARAM_COMPONENT_ID = "_maf_component_id";
    private static final String TAG = "NdReactActivity";

    /**
     * Stays null when the extras name no bundle. The activity then finishes.
     */
    protected NdReactRootView mNdReactRootView;
    private final NdReactHost mHost = new NdReactHost();

    protected abstract IInfoProvider installInfoProvider();

    /** Objects made available to native methods called from this page (may be empty). */
    protected abstract Map<String, Object> getContextObjects();

    /** Places the React view, e.g. with setContentView. */
    public abstract void layout(View reactContainerView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Id 0 marks an activity host, so native calls find this activity as the proxy.
        mNdReactRootView = mHost.create(this, this, extras, 0, getExtendParam(), installInfoProvider(),
                getContextObjects(), new Runnable() {
                    @Override
                    public void run() {
                        onReactLoaded();
                    }
                });
        // Returning here skips layout and load. The host then ignores all later lifecycle calls.
        if (mNdReactRootView == null) {
            Log.e(TAG, "no bundle given for this page, finishing");
            finish();
            return;
        }
        // Hardware acceleration is set and the view is placed before load() starts loading
        // bundles.
        mNdReactRootView.onOpenHardwareAccelerate(getWindow());
        layout(mNdReactRootView);
        mNdReactRootView.load();
    }

    /** Called on the UI thread each time the page's bundles have been (re)loaded. */
    protected void onReactLoaded() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHost.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHost.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHost.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // Until the business bundle has loaded, back closes the activity without asking JS.
        if (mNdReactRootView != null && mNdReactRootView.isBusinessLoaded()) {
            // JS gets the back press first and calls invokeDefaultOnBackPressed if it ignores it.
            mNdReactRootView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The root view sees key-ups first. If it returns true, the activity does not handle the
        // key.
        if (mNdReactRootView != null && mNdReactRootView.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the callback set by setActivityResultCallback. Without one they are
        // dropped.
        mHost.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads another bundle list into the page.
     *
     * @param bundleFileName new bundle list, last entry being the page's own bundle
     * @param isReload       true to load even when the list is unchanged
     */
    public void reload(ArrayList<String> bundleFileName, boolean isReload) {
        // Does nothing when no view was created.
        mHost.reload(bundleFileName, isReload);
    }

    /** Bundle key of the bundle shown now (null until the first load has finished). */
    public String getBundleFileKey() {
        return mHost.getBundleFileKey();
    }

    //-------------------------- ISystemProxy --------------------------

    public Context getContext() {
        // The activity is its own page host.
        return this;
    }

    /** The callback gets the next activity results of this page (replaces the earlier one). */
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mHost.setActivityResultCallback(callback);
    }
}

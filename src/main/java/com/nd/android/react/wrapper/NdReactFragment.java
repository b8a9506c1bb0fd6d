package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.smartcan.frame.js.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment that shows one React page; the arguments are those of {@link NdReactActivity}
 * ({@link NdReactActivity#EXTRA_BUNDLE_NAME} and so on). While attached, the fragment is listed in
 * {@link #sSystemProxyCache} under {@link #mFragmentInstanceId}, which is how native methods
 * called from its page find their host when the activity itself is not a proxy.
 */
public abstract class NdReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, ISystemProxy {

    /** Attached fragments by instance id. */
    public static final Map<Integer, ISystemProxy> sSystemProxyCache = new ConcurrentHashMap<>();
    /**
     * Starts at 1 so no fragment gets 0, which marks an activity host.
     */
    private static final AtomicInteger sNextInstanceId = new AtomicInteger(1);
    private static final String TAG = "NdReactFragment";

    /** Unique per fragment object, never 0 (0 stands for an activity host). */
    protected final int mFragmentInstanceId = sNextInstanceId.getAndIncrement();
    /**
     * Kept across view re-creation so the page is not reloaded, and cleared in onDestroy.
     */
    protected NdReactRootView mNdReactRootView;
    private final NdReactHost mHost = new NdReactHost();

    protected abstract IInfoProvider installInfoProvider();

    /** Objects made available to native methods called from this page (may be empty). */
    protected abstract Map<String, Object> getContextObjects();

    /**
     * Lets the subclass place the React view itself. If it leaves the view without a parent, the
     * view becomes the fragment's view.
     */
    public abstract void layout(View reactContainerView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listed only while attached. Lookups after onDetach find nothing for this id.
        sSystemProxyCache.put(mFragmentInstanceId, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        sSystemProxyCache.remove(mFragmentInstanceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is built once per fragment object. Later calls reuse the view.
        if (mNdReactRootView == null) {
            mNdReactRootView = mHost.create(getActivity(), this, getArguments(), mFragmentInstanceId,
                    getExtendParam(), installInfoProvider(), getContextObjects(), new Runnable() {
                        @Override
                        public void run() {
                            onReactLoaded();
                        }
                    });
            // The fragment stays, but without a view.
            if (mNdReactRootView == null) {
                Log.e(TAG, "no bundle given for this page");
                return null;
            }
            // The view is placed before load() starts loading bundles.
            layout(mNdReactRootView);
            mNdReactRootView.load();
        } else if (mNdReactRootView.getParent() instanceof ViewGroup) {
            // The view is kept across view re-creation (e.g. back stack); detach it from the old tree.
            ((ViewGroup) mNdReactRootView.getParent()).removeView(mNdReactRootView);
            layout(mNdReactRootView);
        }
        // If layout gave the view a parent, null is returned so the fragment does not add it a
        // second time.
        return mNdReactRootView.getParent() == null ? mNdReactRootView : null;
    }

    /** Called on the UI thread each time the page's bundles have been (re)loaded. */
    protected void onReactLoaded() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mHost.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mHost.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHost.onDestroy(getActivity());
        // Cleared so a later onCreateView builds a new page instead of reusing a destroyed view.
        mNdReactRootView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHost.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called when JS does not handle a back press: pops the fragment back stack, or closes the
     * page when the stack is empty.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        FragmentManager fm = getFragmentManager();
        // Without back stack entries, the whole hosting activity is finished, including any other
        // fragments in it.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /** @see NdReactActivity#reload(ArrayList, boolean) */
    public void reload(ArrayList<String> bundleFileName, boolean isReload) {
        mHost.reload(bundleFileName, isReload);
    }

    /** Bundle key of the bundle shown now (null until the first load has finished). */
    public String getBundleFileKey() {
        return mHost.getBundleFileKey();
    }

    //-------------------------- ISystemProxy --------------------------

    /** Closes the page, i.e. finishes the hosting activity. */
    public void finish() {
        Activity activity = getActivity();
        // A detached fragment has no activity, and then nothing happens.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * One callback per page. A new one replaces the previous one, and null clears it.
     */
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mHost.setActivityResultCallback(callback);
    }
}

package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide registry of the React packages and native view-manager creators that components add
 * (usually while they initialise). Every React page built afterwards gets them through
 * NdInfoProvider.
 */
public final class NdReactInstanceManager {

    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();

    private final List<ReactPackage> mReactPackages = new ArrayList<>();
    private final List<ReactViewManagerCreator> mViewManagerCreators = new ArrayList<>();

    private NdReactInstanceManager() {
    }

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    /** Adds a package; adding the same object twice has no effect. */
    public synchronized void addReactPackage(ReactPackage reactPackage) {
        // contains uses equals, so a package equal to an earlier one is skipped as well. Null is
        // ignored.
        if (reactPackage != null && !mReactPackages.contains(reactPackage)) {
            mReactPackages.add(reactPackage);
        }
    }

    /** A copy of the registered packages, in the order they were added. */
    public synchronized List<ReactPackage> getReactPackage() {
        // A snapshot: a package added later does not appear in a list already handed out, so pages
        // built earlier do not get it.
        return new ArrayList<>(mReactPackages);
    }

    /** A copy of the registered view-manager creators, in the order they were added. */
    public synchronized List<ReactViewManagerCreator> getReactViewManagerCreator() {
        // A new list on each call; changes to it do not reach the registry.
        return new ArrayList<>(mViewManagerCreators);
    }
}

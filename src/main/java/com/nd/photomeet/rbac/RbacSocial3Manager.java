/*
 * Keeps a process-wide cache of granted permission codes per component and answers permission
 * queries from it. Guests, and setups where the RBAC component property "enable" is false, are
 * granted every code. checkRbacAsync fills the cache: once loaded, it answers a component already
 * present straight from the cache; otherwise it subscribes to the RBAC resource request, stores an
 * enabled result and reports through the callback. clear resets both the flag and the cache, so
 * the next async check fetches again.
 */
package com.nd.photomeet.rbac;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.RBACComponent;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.HashMap;
import java.util.Set;

import rx.Subscriber;

/**
 * 权限管理
 */
public class RbacSocial3Manager {
    private static RbacSocial3Manager mManager;
    /**
     * Set by the first fetch result for any component; it does not mean every component is cached,
     * which is why checkRbacAsync also checks the cache key.
     */
    private boolean mRbacLoaded = false;
    /**
     * Component name to granted codes; a missing or empty set grants no plain code.
     */
    private HashMap<String, Set<String>> mRbacCache = new HashMap<>();
    
    private final static String TAG = "RbacSocial3Manager";

    private RbacSocial3Manager() {}

    public static RbacSocial3Manager instance() {
        if (mManager == null) {
            synchronized (RbacSocial3Manager.class) {
                if (mManager == null) {
                    mManager = new RbacSocial3Manager();
                }
            }
        }
        return mManager;
    }

    public synchronized void setLoaded(boolean loaded) {
        mRbacLoaded = loaded;
    }

    public synchronized boolean isLoaded() {
        return mRbacLoaded;
    }

    public void put(String compName, Set<String> result) {
        mRbacCache.put(compName, result);
    }

    public void clear() {
        mRbacLoaded = false;
        mRbacCache.clear();
    }

    /**
     * 具备某个权限?
     * 游客或未启用权限控制时视为具备
     */
    public boolean hasRbac(String compName, String code) {
        boolean bHas = UCManager.getInstance().isGuest();
        if (!bHas) {
            if (!RBACComponent.getProperty("enable", false)) {
                return true;
            }

            // A component never fetched, or fetched with a non-enabled result code, has no entry,
            // so plain codes are denied and negated ones granted.
            bHas = hasRbac(mRbacCache.get(compName), code);
        }
        return bHas;
    }

    public boolean hasRbac(Set<String> s, String code) {
        boolean bHas = UCManager.getInstance().isGuest();
        if (!bHas) {
            if (!RBACComponent.getProperty("enable", false)) {
                return true;
            }

            // A leading "!" inverts the lookup: "!x" is granted when "x" is absent.
            if (code.startsWith("!")) {
                // With the set {"a"}, "!a" yields false and "!b" yields true.
                bHas = hasCode(s, code.substring(1));
                bHas = !bHas;
            } else {
                bHas = hasCode(s, code);
            }
        }
        return bHas;
    }

    private boolean hasCode(Set<String> s, String code) {
        boolean bHas = false;
        // Null and empty sets are treated alike: nothing is contained.
        if (s != null && s.size() != 0) {
            bHas = s.contains(code);
        }
        return bHas;
    }

    public void checkRbacAsync(final String component, final String code, final RbacCallback callback) {
        // Once loaded, answers from cache without a network call for a component already cached.
        if (isLoaded() && mRbacCache.containsKey(component)) {
            // The callback is called directly here and in the subscriber, so it must not be null.
            callback.onResult(hasRbac(component, code));
        } else {
            RbacManager.instance().getResourceManager()
                    .getResourcesWithCmpNameObservable(component)
                    .subscribe(new Subscriber<RbacResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, e.getMessage());
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(RbacResult rbacResult) {
                        	Logger.e(TAG, "Update rbac success. ");
                            // Every result is applied and reported; the loaded flag is set once.
                            if (!RbacSocial3Manager.instance().isLoaded()) {
                                RbacSocial3Manager.instance().setLoaded(true);
                            }
                            // A non-enabled result code leaves the cache as it was, yet the query
                            // is still answered against whatever is cached.
                            if (RbacResult.isEnable(rbacResult.getResultCode())) {
                                Set<String> s = rbacResult.getResultResources();
                                RbacSocial3Manager.instance().put(component, s);
                            }
                            callback.onResult(hasRbac(component, code));
                        }
                    });
        }
    }
}

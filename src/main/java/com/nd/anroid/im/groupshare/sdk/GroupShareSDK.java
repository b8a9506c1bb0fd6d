/*
 * Finds the tenant of a group share group in three tiers: an in-memory map for this session, the
 * device database and the directory service. getTenantByBizID reads memory and then the database
 * synchronously, and getTenantObservable reads memory and then the service, storing and caching
 * what it gets. A 404 from the service marks the group as gone, drops its tenant and notifies the
 * registered listeners on the main thread. The maps and the listener list are concurrent, so these
 * calls may come from any thread.
 */
package com.nd.anroid.im.groupshare.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.baseService.GSDatabase;
import com.nd.anroid.im.groupshare.sdk.baseService.GSDirHttpOperator;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareServiceFactory;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * The group share SDK: finds each group's tenant (in this session's cache, on the device, or on
 * the service) and tells listeners when a group is gone.
 */
public class GroupShareSDK {

    private static final String TAG = "GroupShareSDK";
    private static final int HTTP_NOT_FOUND = 404;
    /**
     * Eager singleton, so every caller shares the maps below.
     */
    private static final GroupShareSDK INSTANCE = new GroupShareSDK();

    /**
     * Tenants keyed by group id; both lookups fill it and logout empties it.
     */
    private final Map<Long, GSTenant> mTenants = new ConcurrentHashMap<>();
    /**
     * Groups the service answered 404 for; the database is not read for them until a later service
     * lookup finds a tenant again.
     */
    private final Set<Long> mDismissed = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    /**
     * Copy-on-write, so a listener may be added or removed while the loop in onDismissed runs.
     */
    private final List<IGroupEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private GroupShareSDK() {
    }

    public static GroupShareSDK getInstance() {
        return INSTANCE;
    }

    /** The group's tenant found in this session, or null. */
    public ITenant getTenantByBizIDFromCache(long pGid) {
        return mTenants.get(pGid);
    }

    /** The group's tenant found in this session or stored on the device, or null. */
    public ITenant getTenantByBizID(long pGid) {
        GSTenant tenant = mTenants.get(pGid);
        // Skips the database for a dismissed group, so a stored tenant of a group that is gone is
        // not brought back.
        if (tenant == null && !mDismissed.contains(pGid)) {
            Context context = AppFactory.instance().getApplicationContext();
            try {
                GSDirHttpOperator.TenantBean bean = GroupShareServiceFactory.getInstance().getDatabase(context).getTenant(pGid);
                if (bean != null) {
                    tenant = cache(context, pGid, bean);
                }
            } catch (IOException e) {
                // A failed database read is logged and yields null instead of an exception.
                Log.w(TAG, "stored tenant of group " + pGid + " unreadable", e);
            }
        }
        return tenant;
    }

    /**
     * The group's tenant: the cached one, else the service's (then stored). Emits null when the
     * service knows no tenant for the group; a group that the service doesn't know is gone, and
     * the listeners hear of it.
     */
    public Observable<ITenant> getTenantObservable(final Context pContext, final long pGid) {
        // Runs on whatever scheduler the caller subscribes on; a cache hit returns before any
        // network call.
        return Observable.fromCallable(new Callable<ITenant>() {
            @Override
            public ITenant call() throws Exception {
                GSTenant tenant = mTenants.get(pGid);
                if (tenant != null) {
                    return tenant;
                }
                GSDirHttpOperator.TenantBean bean;
                try {
                    bean = GSDirHttpOperator.getTenant(pGid);
                } catch (ResourceException e) {
                    // Only a 404 counts as dismissal; every error, the 404 included, still reaches
                    // the subscriber.
                    if (e.getStatus() != null && e.getStatus().getCode() == HTTP_NOT_FOUND) {
                        onDismissed(pGid);
                    }
                    throw e;
                }
                // A missing bean or a tenantId of 0 is treated as no tenant, and nothing is stored
                // or cached.
                if (bean == null || bean.tenantId == 0) {
                    return null;
                }
                GSDatabase database = GroupShareServiceFactory.getInstance().getDatabase(pContext);
                // Stored before caching, so getTenantByBizID still finds it on the device after
                // logout empties memory.
                database.saveTenant(pGid, bean);
                // A group found again is no longer treated as dismissed.
                mDismissed.remove(pGid);
                return cache(pContext, pGid, bean);
            }
        });
    }

    private GSTenant cache(Context pContext, long pGid, GSDirHttpOperator.TenantBean pBean) {
        GSTenant tenant = new GSTenant(pContext, pGid, pBean);
        mTenants.put(pGid, tenant);
        return tenant;
    }

    public void addEventListener(IGroupEventListener pListener) {
        mListeners.add(pListener);
    }

    public void removeEventListener(IGroupEventListener pListener) {
        mListeners.remove(pListener);
    }

    /** Forgets the group's tenant and tells the listeners, on the main thread. */
    private void onDismissed(final long pGid) {
        mDismissed.add(pGid);
        mTenants.remove(pGid);
        // Listeners are called on the main looper whatever thread saw the 404.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IGroupEventListener listener : mListeners) {
                    listener.onDismissed(pGid);
                }
            }
        });
    }

    /** Forgets the tenants found in this session. */
    public void logout() {
        // Only the session cache is emptied; dismissed ids and stored tenants stay.
        mTenants.clear();
    }
}

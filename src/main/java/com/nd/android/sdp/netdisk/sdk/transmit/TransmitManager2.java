/*
 * Keeps an in-memory cache of transmit tasks. The constructor fills it from rows stored in the
 * transmit repository and then registers the cache as a TransmitListener so that it stays current.
 * Type 1 tasks live in a map keyed by parent id and local path, and type 0 tasks in a map keyed by
 * dentry id. State and progress callbacks update the cached entry, or add the incoming one if no
 * entry exists yet. Completion and exception callbacks do nothing, so entries stay until clear().
 * containsDentry and getDentry look only in the id map.
 */
package com.nd.android.sdp.netdisk.sdk.transmit;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 缓存上传、下载任务及其状态
 */
public final class TransmitManager2 implements TransmitListener {
    /**
     * Lazily created singleton, built by getInstance.
     */
    private static TransmitManager2 instance = null;
    // 类型 1 的任务按父目录与本地路径索引，类型 0 的任务按 dentry id 索引
    private ConcurrentHashMap<String, TransmitDentry> dentriesByKey = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, TransmitDentry> dentriesById = new ConcurrentHashMap<>();
    @Inject
    NetdiskManager repository;

    TransmitManager2() {
        // Assigned directly here, before restoreFromDatabase needs it, so the cache works even
        // without injection.
        repository = NetdiskManager.INSTANCE;
        restoreFromDatabase();
    }

    public static TransmitManager2 getInstance() {
        if (instance == null) {
            synchronized (TransmitManager2.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {

                    instance = new TransmitManager2();
                }
            }
        }
        return instance;
    }

    private TransmitDentry findById(TransmitDentry dentry) {
        TransmitDentry ret = null;
        // A null dentry or an empty dentry id gives null rather than a lookup.
        if (dentry != null && !TextUtils.isEmpty(dentry.getDentryId())) {
            ret = dentriesById.get(dentry.getDentryId());
        }
        return ret;
    }

    private void putById(TransmitDentry dentry) {
        // Entries without a dentry id are not stored in the id map and are dropped without notice.
        if (dentry != null && !TextUtils.isEmpty(dentry.getDentryId())) {
            dentriesById.put(dentry.getDentryId(), dentry);
        }
    }

    private boolean containsId(TransmitDentry dentry) {
        boolean contains = false;
        if (dentry != null && !TextUtils.isEmpty(dentry.getDentryId())) {
            contains = dentriesById.containsKey(dentry.getDentryId());
        }
        return contains;
    }

    private TransmitDentry findByKey(TransmitDentry dentry) {
        TransmitDentry ret = null;
        if (dentry == null) {
        } else {
            String key = TransmitDentry.buildKey(dentry.getParentId(), dentry.getLocalPath());
            ret = dentriesByKey.get(key);
        }
        return ret;
    }

    private List<TransmitDentry> loadParentTransmits() {
        TransmitRepository service = repository.getTransmitService();
        List<TransmitDentry> transmitting = new ArrayList<>();
        // Later puts with the same key replace earlier ones. If one key has rows in states 3 and
        // 0, the state 0 row is the one cached.
        transmitting.addAll(service.queryByTypeAndState(1, 3));
        transmitting.addAll(service.queryByTypeAndState(1, 1));
        transmitting.addAll(service.queryByTypeAndState(1, 0));
        return transmitting;
    }

    private List<TransmitDentry> loadIdTransmits() {
        TransmitRepository service = repository.getTransmitService();
        List<TransmitDentry> transmitting = new ArrayList<>();
        // Added in this order, so when dentry ids repeat the row loaded last wins. State 3 beats
        // 1, 1 beats 0, and 0 beats 2.
        transmitting.addAll(service.queryByTypeAndState(0, 2));
        transmitting.addAll(service.queryByTypeAndState(0, 0));
        transmitting.addAll(service.queryByTypeAndState(0, 1));
        transmitting.addAll(service.queryByTypeAndState(0, 3));
        return transmitting;
    }

    private void putByKey(TransmitDentry dentry) {
        if (dentry == null) {
        } else {
            String key = TransmitDentry.buildKey(dentry.getParentId(), dentry.getLocalPath());
            dentriesByKey.put(key, dentry);
        }
    }

    private boolean containsKey(TransmitDentry dentry) {
        boolean contains = false;
        if (dentry == null) {
        } else {
            String key = TransmitDentry.buildKey(dentry.getParentId(), dentry.getLocalPath());
            contains = dentriesByKey.containsKey(key);
        }
        return contains;
    }

    public boolean containsDentry(NetDiskDentry dentry) {
        boolean contains = false;
        // Only file entries count, so a directory always gives false.
        if (dentry != null && dentry.getIsDir() == NetDiskDentry.IS_DIR_FILE) {
            if (!TextUtils.isEmpty(dentry.getDentryId())) {
                contains = dentriesById.containsKey(dentry.getDentryId());
            }
        }
        return contains;
    }

    public TransmitDentry getDentry(NetDiskDentry dentry) {
        // dentry and its dentry id must be non-null, because ConcurrentHashMap rejects null keys.
        // Returns null when the id is not cached.
        return dentriesById.get(dentry.getDentryId());
    }

    public void restoreFromDatabase() {
        List<TransmitDentry> dentries = loadParentTransmits();
        for (TransmitDentry dentry : dentries) {
            putByKey(dentry);
        }
        dentries = loadIdTransmits();
        for (TransmitDentry dentry : dentries) {
            putById(dentry);
        }
        // The listener is registered after loading, so callbacks from this point update the maps
        // that were just filled.
        repository.getTransmitService().addListener(this);
    }

    /**
     * The listener stays registered, so callbacks after clear() fill the maps again.
     */
    public void clear() {
        dentriesByKey.clear();
        dentriesById.clear();
    }

    @Override
    public void onTransmitStateChange(int type, TransmitDentry dentry, int oldstate, int newstate) {
        switch (type) {
            // Type codes other than 0 and 1 are ignored.
            case 0:
                if (containsId(dentry)) {
                    TransmitDentry stored = findById(dentry);
                    if (stored != null) {
                        // The cached object is changed in place, so holders of references from
                        // getDentry see the new state.
                        stored.setState(newstate);
                    }
                } else {
                    // An unseen task is cached as the incoming object, carrying whatever state it
                    // already has.
                    putById(dentry);
                }
                break;
            case 1:
                if (containsKey(dentry)) {
                    TransmitDentry stored = findByKey(dentry);
                    if (stored != null) {
                        stored.setState(newstate);
                    }
                } else {
                    putByKey(dentry);
                }
                break;
        }
    }

    @Override
    public void onException(int type, TransmitDentry dentry, Throwable throwable) {

    }

    @Override
    public void onTransmitProgress(int type, TransmitDentry dentry, long transmited, long newterval) {
        switch (type) {
            case 0:
                if (containsId(dentry)) {
                    TransmitDentry stored = findById(dentry);
                    if (stored != null) {
                        // Only the transferred count is stored. The fourth argument is not used.
                        stored.setTransmitSize(transmited);
                    }
                } else {
                    putById(dentry);
                }
                break;
            case 1:
                if (containsKey(dentry)) {
                    TransmitDentry stored = findByKey(dentry);
                    if (stored != null) {
                        stored.setTransmitSize(transmited);
                    }
                } else {
                    putByKey(dentry);
                }
                break;
        }
    }

    /**
     * Finished tasks stay cached with their last state and size.
     */
    @Override
    public void onTransmitCompleted(int type, TransmitDentry dentry, NetDiskDentry resultdentry) {

    }
}

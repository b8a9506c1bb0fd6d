/*
 * Keeps one lazily created instance per SingleInstantiatable class, bound to the user id that get
 * reads from UCManager on every call. On first use get builds a holder for that id. When the id
 * changes, get builds a new holder that copies the old map minus Removable entries, so other
 * instances carry over across accounts. The holder creates missing instances by reflection with a
 * no-argument constructor, under a lock on the class. clear resets Clearable instances and drops
 * other Removable ones, and it voids any creation still in progress so that a Removable result is
 * not cached.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * SingleInstance获取 工具接口
 */

public class Instance {

    /**
     * 绑定用户的实例集合
     */

    private static volatile AccountInstance accountInstance;

    public Instance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 缓存需要绑定用户的单例
     *
     * @param clazz 单例的类型
     * @param <T>   单例的类型
     * @return 通过无参构造反射生成的单例
     */
    @NonNull
    public static <T extends SingleInstantiatable> T get(@NonNull Class<T> clazz) {
        long uid = UCManager.getInstance().getCurrentUserId();
        // Double-checked locking: the volatile field lets the unlocked check see a holder
        // published by another thread.
        if (accountInstance == null) {
            synchronized (AccountInstance.class) {
                if (accountInstance == null) {
                    accountInstance = new AccountInstance(uid);
                }
            }
        } else if (uid != accountInstance.getUid()) {
            synchronized (AccountInstance.class) {
                // Re-checked under the lock, so two threads that both see the new id build only
                // one replacement holder.
                if (uid != accountInstance.getUid()) {
                    Log.d("Instance", "account changed:current = " + uid + ",last = " + accountInstance.getUid());
                    AccountInstance newInstance = new AccountInstance(uid);
                    // Kept instances are copied in before the new holder is published, so no
                    // reader sees it without them.
                    newInstance.reserveFrom(accountInstance);
                    accountInstance = newInstance;
                }
            }
        }
        return accountInstance.get(clazz);
    }

    /**
     * Affects only the current holder; nothing happens if get was never called.
     */
    public static void clear() {
        if (accountInstance != null) {
            accountInstance.clear();
        }
    }

    @Keep
    private static class AccountInstance {

        final ConcurrentHashMap<Class<? extends SingleInstantiatable>, Object> mInstanceMap = new ConcurrentHashMap<>();
        private long mUid;

        /**
         * Keys look like "Foo,Thread[main,5,main]" (simple name plus thread string), so threads
         * creating the same class have distinct keys.
         */
        private final ConcurrentSkipListSet<String> mSynchronizedClasses = new ConcurrentSkipListSet<>(); //正在创建中的单例，clear时被清空


        AccountInstance(long uid) {
            this.mUid = uid;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getUid() {
            return mUid;
        }

        @NonNull
        <T extends SingleInstantiatable> T get(@NonNull Class<T> clazz) {
            SingleInstantiatable instantiatable = (SingleInstantiatable) mInstanceMap.get(clazz);
            if (instantiatable == null) {
                // The key is added before waiting on the class lock, so a clear that runs while
                // this thread waits also voids this creation.
                String key = clazz.getSimpleName() + "," + Thread.currentThread();
                mSynchronizedClasses.add(key);
                synchronized (clazz) {
                    // Re-checked under the lock because another thread may have created and cached
                    // the instance meanwhile.
                    instantiatable = (SingleInstantiatable) mInstanceMap.get(clazz);
                    if (instantiatable != null) {
                        mSynchronizedClasses.remove(key);
                        return (T) instantiatable;
                    }
                    // If this returns null, nothing is cached and null is returned.
                    instantiatable = ReflectUtils.createNoArgumentInstanceFromClass(clazz);
                    if (instantiatable != null) {
                        // A missing key means clear ran during creation: a Removable result is
                        // returned to the caller but not cached, while any other result is still
                        // cached.
                        if (mSynchronizedClasses.contains(key) || !(instantiatable instanceof Removable)) {
                            mInstanceMap.put(clazz, instantiatable);
                        } else {
                            System.out.println("abandon on clear:" + key);
                        }
                    }
                    mSynchronizedClasses.remove(key);
                }
            }
            return (T) instantiatable;
        }

        void clear() {
            Log.d("Instance", "clear start");
            mSynchronizedClasses.clear();
            // Shares this lock with reserveFrom, so the two never walk the map at the same time.
            synchronized (mInstanceMap) {
                Iterator<Map.Entry<Class<? extends SingleInstantiatable>, Object>> iterator = mInstanceMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Class<? extends SingleInstantiatable>, Object> entry = iterator.next();
                    Object instance = entry.getValue();
                    // Clearable is checked first, so an instance that is both Clearable and
                    // Removable stays in the map and is only reset.
                    if (instance instanceof Clearable) {
                        ((Clearable) instance).clear();
                    } else if (instance instanceof Removable) {
                        iterator.remove();
                    }
                }
            }
        }


        /**
         * Unlike clear, this also drops instances that are both Clearable and Removable, because
         * only the Removable check applies.
         */
        void reserveFrom(AccountInstance old) {
            Log.d("Instance", "reserveFrom");
            synchronized (mInstanceMap) {
                mInstanceMap.putAll(old.mInstanceMap);
                Iterator<Map.Entry<Class<? extends SingleInstantiatable>, Object>> iterator = mInstanceMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Class<? extends SingleInstantiatable>, Object> entry = iterator.next();
                    Object instance = entry.getValue();
                    if (instance instanceof Removable) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}

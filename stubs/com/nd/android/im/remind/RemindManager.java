/*
 * Stand-in for the remind SDK's RemindManager, which is outside code: the registry of remind
 * businesses (each known by its business code) plus the current user's id. The remind server is
 * not rebuilt; the current user comes from the sign-in stand-in (UCManager).
 */
package com.nd.android.im.remind;

import android.util.Log;

import com.nd.smartcan.accountclient.UCManager;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RemindManager {

    private static final String TAG = "RemindManager";
    private static final RemindManager INSTANCE = new RemindManager();

    private final Map<String, Object> mBusinesses = new ConcurrentHashMap<>();

    private RemindManager() {
    }

    public static RemindManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a business under its code. The business base classes belong to the remind SDK,
     * so the code is read through their public getBizCode() method.
     */
    public void registerBussiness(Object business) {
        if (business == null) {
            return;
        }
        String bizCode = null;
        try {
            Method method = business.getClass().getMethod("getBizCode");
            Object value = method.invoke(business);
            bizCode = value == null ? null : value.toString();
        } catch (Exception e) {
            Log.w(TAG, "business has no readable biz code: " + business.getClass().getName(), e);
        }
        if (bizCode != null) {
            mBusinesses.put(bizCode, business);
        }
    }

    /** The business registered under the code, or null (typed as the caller's variable). */
    @SuppressWarnings("unchecked")
    public <T> T getAlarmBusiness(String bizCode) {
        return bizCode == null ? null : (T) mBusinesses.get(bizCode);
    }

    public long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }
}

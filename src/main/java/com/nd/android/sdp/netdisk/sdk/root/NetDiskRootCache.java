/*
 * Keeps an in-memory map from tenant id to NetDiskRoot behind a lazily created single instance, so
 * root information can be looked up again after it is stored. getRoot and getCurrentRoot read the
 * map, putRoot writes to it and removeRoot deletes from it, all through the one ArrayMap created
 * in the private constructor.
 */
package com.nd.android.sdp.netdisk.sdk.root;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.tenant.TenantProvider;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 本类用于缓存用户网盘的root目录信息
 */

public class NetDiskRootCache {
	
	/**
	 * 存储root信息
	 */
    private ArrayMap<String, NetDiskRoot> roots;
    
    private static NetDiskRootCache instance;

    private NetDiskRootCache() {
    	 if (Boolean.FALSE) {
    	      System.out.println(Hack.class);
    	 }
        roots = new ArrayMap();
    }
    /**
     * 获取单例
     */
    public static final NetDiskRootCache getInstance() {
        if (instance == null) {
        	instance = new NetDiskRootCache();
        }
        return instance;
    }
    
    /**
     * 获取指定tenantId值对应的NetDiskRoot
     * @param tenantId
     * @return tenantId值对应NetDiskRoot
     */
    public NetDiskRoot getRoot(final String tenantId) {
    	NetDiskRoot root = null;
		// A null or empty id returns null without touching the map, and so does an id that was
		// never stored.
		if (TextUtils.isEmpty(tenantId)) {
			root = null;
		} else {
			boolean containsKey = roots.containsKey(tenantId);
			if (containsKey) {
				root = roots.get(tenantId);
			} else {
				root = null;
			}
		}
		return root;
    }
    
    /**
     * 设置指定NetDiskRoot
     * @param tenantId
     * @param root
     */
    public void putRoot(final String tenantId, final NetDiskRoot root) {
    	// Replaces any root already stored under the same id. Unlike getRoot, this method does not
    	// check the id for emptiness.
    	roots.put(tenantId, root);
    }
    
    /**
     * 获取当前用户的NetDiskRoot
     * @return NetDiskRoot for current user
     */
    public NetDiskRoot getCurrentRoot() {
    	return getRoot(TenantProvider.getCurrentTenantId());
    }
    
    /**
     * 移除指定NetDiskRoot
     * @param tenantId
     * @return 是否移除成功
     */
    public boolean removeRoot(final String tenantId){
    	// Returns true only when the id was present, so removing the same id twice gives true and
    	// then false.
    	boolean flag = false;
		if (!TextUtils.isEmpty(tenantId) && roots != null) {
			boolean containsKey = roots.containsKey(tenantId);
			if (containsKey) {
				roots.remove(tenantId);
				flag = true;
			}

		}
    	return flag;
    }
}

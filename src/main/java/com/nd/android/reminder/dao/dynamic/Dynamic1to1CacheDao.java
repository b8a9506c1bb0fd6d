/*
 * Builds and caches the request for one user's latest dynamic list on top of the CacheDao base
 * class. The base hook getDefaultDetailDefine builds the URL through getApiWithCacheExtraKey, lets
 * an optional ExtendUrl rewrite it, and attaches the expiry. The ExtendUrl and CacheExtraKey
 * callbacks and the expiry are mutable fields that are read each time the define is built, so the
 * setters should run before data is requested.
 */
package com.nd.android.reminder.dao.dynamic;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.reminder.bean.dynamic.UserDynamicList;
import com.nd.android.reminder.util.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class Dynamic1to1CacheDao extends CacheDao<UserDynamicList> {

    private long mUid;
    private long mOrgId;
    private long mVirtualOrgId;
    /**
     * 6*60*60 = 21600, which the existing note reads as six hours; it is passed to withExpire for
     * the detail define and can be replaced through setmExpireTime.
     */
    private Integer mExpireTime = 6*60*60;//默认6小时
    private Dynamic1to1CacheDao.CacheExtraKey mCacheExtraKey;
    private Dynamic1to1CacheDao.ExtendUrl mExtendUrl;

    /**
     * Optional hook that receives the finished URL, with cache key and org parameters already
     * included, and returns the URL that is actually used.
     */
    public static interface ExtendUrl {
        String getExtentUri(String url);
    }

    /**
     * Supplies the raw cache_key value; a null provider or a null value yields an empty key.
     */
    public static interface CacheExtraKey {
        String getCacheExtraKey();
    }

    public Dynamic1to1CacheDao(long uid) {
        mUid = uid;
        mOrgId = -1;
        mVirtualOrgId = -1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Dynamic1to1CacheDao(long uid, long orgId, long virtualOrgId) {
        mUid = uid;
        mOrgId = orgId;
        mVirtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return "${ReminderUrl}" + "dynamic";
    }


    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        String api;
        api = getApiWithCacheExtraKey();

        // Runs after the cache key and org parameters are in place, so an extender can rewrite the
        // complete URL.
        if (mExtendUrl != null) {
            api = mExtendUrl.getExtentUri(api);
        }

        return super.getDefaultDetailDefine().withApi(api).withExpire(mExpireTime);
    }

    // Latest-dynamic URL carrying the encoded cache key
    @NonNull
    public String getApiWithCacheExtraKey() {
        StringBuilder api = new StringBuilder(getResourceUri()).append("/latest/").append(mUid);
        // getResourceUri contains no '?', so '?' is appended here; for example, uid 42 and key "a
        // b" give ${ReminderUrl}dynamic/latest/42?cache_key=a%20b before
        // VirtualOrgHelper.addVirtualOrg processes it with the org ids.
        if (!api.toString().contains("?")) {
            api.append("?");
        } else if (!api.toString().endsWith("?")) {
            api.append("&");
        }

        api.append("cache_key=").append(getCacheExtraKey());
        String urlStr = VirtualOrgHelper.addVirtualOrg(api, mOrgId, mVirtualOrgId);
        return urlStr.toString();
    }

    @NonNull
    private String getCacheExtraKey() {
        String str = "";
        if (mCacheExtraKey != null && mCacheExtraKey.getCacheExtraKey() != null) {
            str = Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8");
        }
        return str;
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }

    public void setExtendUrl(ExtendUrl extendUrl) {
        mExtendUrl = extendUrl;
    }

    public void setCacheExtraKey(CacheExtraKey cacheExtraKey){
        this.mCacheExtraKey = cacheExtraKey;
    }

    public Integer getmExpireTime() {
        return mExpireTime;
    }

    public void setmExpireTime(Integer mExpireTime) {
        this.mExpireTime = mExpireTime;
    }
}

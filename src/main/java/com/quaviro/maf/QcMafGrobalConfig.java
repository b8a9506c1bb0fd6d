/*
 * Enum singleton that lazily caches the platform version strings and the current user's id. Each
 * getter fills its field on a call where the cached value is empty (for uid, not positive) and
 * returns the cached value afterwards, so failed lookups are retried on the next call.
 */
package com.quaviro.maf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.quaviro.maf.utils.AppUtils;

/**
 * 领域详细配置
 */
public enum QcMafGrobalConfig {
    INSTANCE;
    private String system_version; // Android系统版本号
    private String app_version; //当前客户端应用版本号
    private String build_version; // 当前客户端应用build号
    private long uid; // 用户id

    QcMafGrobalConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSystemVersion(){
        if(TextUtils.isEmpty(system_version)){
            system_version = Build.VERSION.RELEASE;
        }
        return system_version;
    }

    /**
     * If AppUtils throws NameNotFoundException, the trace is printed and app_version stays empty,
     * so null is returned and the lookup is retried next time.
     */
    public String getAppVersion(Context context){
        if(TextUtils.isEmpty(app_version)){
            try {
                app_version = AppUtils.getAppVersion(context);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return  app_version;
    }
    public String getBuildVersion(){
        if(TextUtils.isEmpty(build_version)){
            // Holds the platform API level as text, for example SDK_INT 28 becomes "28".
            build_version = String.valueOf(android.os.Build.VERSION.SDK_INT);
        }
        return build_version;
    }

    public String getUid(){
        // Only a positive uid is kept. No user or no user info stores -1, and an AccountException
        // leaves 0; both are <= 0, so the account lookup repeats on every call and returns "-1" or
        // "0" until a real uid appears.
        if(uid <= 0){
            try {
                if(null!=UCManager.getInstance().getCurrentUser() ){
                    if(null!=UCManager.getInstance().getCurrentUser().getUserInfo()){
                        this.uid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
                    }else {
                        this.uid = -1;
                    }
                }else {
                    this.uid = -1;
                }
            } catch (AccountException e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(uid);
    }
}

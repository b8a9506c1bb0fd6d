/*
 * Eagerly created singleton that holds the cached base session info and the info provider. It also
 * exposes the base URL, the current uid and the application context, taken from the environment
 * config, the account manager and the app factory.
 */
package com.nd.sdp.android.todosdk.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.EnvironmentConfig;
import com.nd.sdp.android.todosdk.data.TDLBaseSessionInfo;
import com.nd.sdp.android.todosdk.taskData.IInfoProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

public class TDLDaoSingleton {

    private static TDLDaoSingleton ourInstance = new TDLDaoSingleton();

    public static TDLDaoSingleton getInstance() {
        return ourInstance;
    }

    private TDLBaseSessionInfo mBaseSessionInfo;
    private IInfoProvider mInfoProvider = null;

    private TDLDaoSingleton() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        return EnvironmentConfig.getTodolistUrl();
    }

    public TDLBaseSessionInfo getBaseSessionInfo() {
        return mBaseSessionInfo;
    }

    /**
     * Passing null clears the cached session, which is what TDLDaoFactory.clearCache does.
     */
    public void setBaseSessionInfo(TDLBaseSessionInfo baseSessionInfo) {
        mBaseSessionInfo = baseSessionInfo;
    }

    /**
     * Read from the account manager on every call rather than cached, so it follows login changes.
     */
    public long getCurrentUid() {
        return UCManager.getInstance().getCurrentUser().getUserId();
    }

    public Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public void setInfoProvider(@NonNull IInfoProvider provider) {
        mInfoProvider = provider;
    }

    /**
     * setInfoProvider must be called first; if the provider has no current user this throws
     * IllegalArgumentException, otherwise it returns the provider's client uid.
     */
    public long getClientUid() {
        if (mInfoProvider.getCurrentUser() == null) {
            throw new IllegalArgumentException("");
        }
        return mInfoProvider.getCurrentUser().getCurrentClientUid();
    }

}

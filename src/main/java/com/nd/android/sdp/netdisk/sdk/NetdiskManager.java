/*
 * Creates the netdisk API and the transfer repository on first access, holds them in a single enum
 * instance, and starts and stops them at login and logout. onLogin clears the API cache, starts
 * transfers and restores saved transfer tasks from the database. onLogout clears the transfer
 * manager, releases the API, stops transfers and closes the database.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.api.NetDiskApi;
import com.nd.android.sdp.netdisk.sdk.api.impl.NetDiskApiImpl;
import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitRepository;
import com.nd.android.sdp.netdisk.sdk.transmit.service.TransmitServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

public enum  NetdiskManager {
    INSTANCE;

    private NetDiskApi netdiskService = null;
    private TransmitRepository transmitService = null;

    NetdiskManager() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created on first call and then reused; logout releases it but keeps the same instance.
     */
    public NetDiskApi getNetdiskService() {
        if (netdiskService == null) {
            netdiskService = NetDiskApiImpl.getInstance();
        }

        return netdiskService;
    }

    public TransmitRepository getTransmitService() {
        if (transmitService == null) {
            transmitService = TransmitServiceFactory.create();
        }

        return transmitService;
    }

    public TransmitManager2 getTransmitManager() {
        return TransmitManager2.getInstance();
    }
    /**
     * 登入处理
     * @param uid 用户的IMuid
     * @param context application context
     */
    public void onLogin(String uid, Context context){
        NetdiskManager.INSTANCE.getNetdiskService().clearCache();
        // The repository is started before saved tasks are restored into the transfer manager.
        NetdiskManager.INSTANCE.getTransmitService().start();
        NetdiskManager.INSTANCE.getTransmitManager().restoreFromDatabase();
    }

    public void onLogout() {
        // Teardown runs in the reverse order of login, with the database closed last.
        NetdiskManager.INSTANCE.getTransmitManager().clear();
        NetdiskManager.INSTANCE.getNetdiskService().release();
        NetdiskManager.INSTANCE.getTransmitService().stop();
        if (UDataBase.getInstance() != null) { // null when nobody is signed in
            UDataBase.getInstance().close2();
        }
    }


}

package com.nd.anroid.im.groupshare.sdk.baseService;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.ITransmitDbService;

/**
 * Hands out the group share services: the one store on the device.
 */
public class GroupShareServiceFactory {

    private static final GroupShareServiceFactory INSTANCE = new GroupShareServiceFactory();

    private GSDatabase mDatabase;

    private GroupShareServiceFactory() {
    }

    public static GroupShareServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * One database for the process, built with the first context passed; later contexts are not
     * used.
     */
    public synchronized GSDatabase getDatabase(Context pContext) {
        if (mDatabase == null) {
            mDatabase = new GSDatabase(pContext);
        }
        return mDatabase;
    }

    /**
     * The same database also stores the transfer records, so uploads and listings share one store.
     */
    public ITransmitDbService getTransmitDbService(Context pContext) {
        return getDatabase(pContext);
    }
}

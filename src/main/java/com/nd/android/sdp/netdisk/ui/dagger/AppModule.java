/*
 * Supplies the app-wide objects that Dagger injects across the netdisk UI: the application context
 * under a name qualifier, the shared NetdiskManager and its transfer manager, the current user id
 * and a LocalFileUtil, each scoped @Singleton.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager2;
import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {

    public AppModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A Context only receives this binding when it is requested with the "application_context"
     * name qualifier.
     */
    @Provides @Singleton @Named("application_context") public Context provideApplicationContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @Provides @Singleton public NetdiskManager provideNetDiskSdk() {
        return NetdiskManager.INSTANCE;
    }


    @Provides @Singleton public TransmitManager2 provideTransmitManager() {
        return NetdiskManager.INSTANCE.getTransmitManager();
    }

    @Provides @Singleton public long provideConfigValue() {
        return ImUserUtil.getCurrentUid();
    }

    @Provides @Singleton public LocalFileUtil provideLocalFileUtil() {
        return new LocalFileUtil();
    }

}

/*
 * Dagger module that supplies two singletons: a new MeetOperatorImpl as the MeetOperator, and the
 * Application cast from AppFactory's application context.
 */
package com.nd.photomeet.injection.module;

import android.app.Application;

import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PhotoMeetModule {
    public PhotoMeetModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides @Singleton
    public MeetOperator operator() {
        return new MeetOperatorImpl();
    }

    /**
     * Returns null while AppFactory is not yet initialised, and the generated factory then throws
     * because this provider is not marked Nullable.
     */
    @Provides @Singleton
    public Application application() {
        return AppFactory.instance().isInited() ? (Application) AppFactory.instance().getApplicationContext() : null;
    }
}

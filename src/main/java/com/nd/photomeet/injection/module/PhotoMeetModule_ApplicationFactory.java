/*
 * Dagger factory around PhotoMeetModule.application(). Each get() calls the module again and
 * passes the result through Preconditions.checkNotNull, so a null Application, returned whenever
 * AppFactory is not initialised, becomes a NullPointerException with the non-Nullable message.
 */
package com.nd.photomeet.injection.module;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoMeetModule_ApplicationFactory
        implements Factory<Application> {
    private final PhotoMeetModule module;

    public PhotoMeetModule_ApplicationFactory(PhotoMeetModule module) {
        // The assert runs only when JVM assertions are enabled; otherwise a null module is stored
        // and get() fails later.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(
                module.application(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(PhotoMeetModule module) {
        return new PhotoMeetModule_ApplicationFactory(module);
    }
}

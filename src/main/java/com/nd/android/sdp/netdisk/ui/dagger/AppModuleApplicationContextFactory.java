package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Factory for the application context that AppModule provides.
 */
public final class AppModuleApplicationContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModuleApplicationContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // Each call asks the module again, and nothing is cached here.
        Context context = module.provideApplicationContext();
        // A null context fails here at injection time, not later where it would be used.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
    }

    public static Factory<Context> create(AppModule module) {
        return new AppModuleApplicationContextFactory(module);
    }
}

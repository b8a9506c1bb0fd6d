package com.nd.android.sdp.netdisk.ui.dagger;

import dagger.internal.Factory;

/**
 * Factory for the current user's id that AppModule provides.
 */
public final class AppModuleConfigValueFactory implements Factory<Long> {
    private final AppModule module;

    public AppModuleConfigValueFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Long get() {
        // There is no null check here, unlike the other AppModule factories, so a null id reaches
        // the injected field unchanged.
        return module.provideConfigValue();
    }

    public static Factory<Long> create(AppModule module) {
        return new AppModuleConfigValueFactory(module);
    }
}

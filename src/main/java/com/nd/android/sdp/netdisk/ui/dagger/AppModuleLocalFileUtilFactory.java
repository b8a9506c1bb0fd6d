package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.internal.Factory;

/**
 * Factory for the LocalFileUtil that AppModule provides.
 */
public final class AppModuleLocalFileUtilFactory implements Factory<LocalFileUtil> {
    private final AppModule module;

    public AppModuleLocalFileUtilFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public LocalFileUtil get() {
        // Each call asks the module again. Scoping, if any, is left to whatever wraps this
        // factory.
        LocalFileUtil util = module.provideLocalFileUtil();
        // A null util fails here at injection time, so injected code never receives null.
        if (util == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return util;
    }

    public static Factory<LocalFileUtil> create(AppModule module) {
        return new AppModuleLocalFileUtilFactory(module);
    }
}

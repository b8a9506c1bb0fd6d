package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;

import dagger.internal.Factory;

/**
 * Factory for the list presenter of one FileListContent view.
 */
public final class FileListContentModuleFactory implements Factory<DentryListPresenter> {
    private final FileListContentModule module;

    public FileListContentModuleFactory(FileListContentModule module) {
        this.module = module;
    }

    @Override
    public DentryListPresenter get() {
        // The module is asked again on every get, so nothing is cached here.
        DentryListPresenter presenter = module.provideFileListContentPresenter();
        // A null presenter fails here, at injection, so the view never holds a null presenter
        // field.
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    /**
     * Same as the constructor; kept as the static entry point that the component calls.
     */
    public static Factory<DentryListPresenter> create(FileListContentModule module) {
        return new FileListContentModuleFactory(module);
    }
}

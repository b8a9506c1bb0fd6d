package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileOperationPresenter;

import dagger.internal.Factory;

/**
 * Factory for the file operation presenter of one FileListActivity.
 */
public final class FileListModuleFactory implements Factory<FileOperationPresenter> {
    private final FileListModule module;

    public FileListModuleFactory(FileListModule module) {
        this.module = module;
    }

    @Override
    public FileOperationPresenter get() {
        // Each get asks the module again, so nothing is cached in this factory.
        FileOperationPresenter presenter = module.provideFileListPresenter();
        // A null presenter is refused here, so the activity's injected field is never null.
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<FileOperationPresenter> create(FileListModule module) {
        return new FileListModuleFactory(module);
    }
}

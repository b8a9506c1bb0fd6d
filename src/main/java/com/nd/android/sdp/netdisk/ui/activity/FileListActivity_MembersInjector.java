package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.presenter.FileOperationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a FileListActivity: first those of NetdiskBaseActivity, then its presenter.
 */
public final class FileListActivity_MembersInjector implements MembersInjector<FileListActivity> {
    private final MembersInjector<NetdiskBaseActivity> supertypeInjector;
    private final Provider<FileOperationPresenter> presenterProvider;

    public FileListActivity_MembersInjector(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<FileOperationPresenter> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FileListActivity> create(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<FileOperationPresenter> presenterProvider) {
        return new FileListActivity_MembersInjector(supertypeInjector, presenterProvider);
    }

    @Override
    public void injectMembers(FileListActivity instance) {
        // A null activity fails here, before any field is filled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are filled before the presenter, following the class hierarchy from
        // the top down.
        supertypeInjector.injectMembers(instance);
        // The provider is asked on each injection. Whether the presenter is shared depends on its
        // binding, not on this class.
        instance.presenter = presenterProvider.get();
    }
}

package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.presenter.DirectoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a DirectoryListActivity: first those of NetdiskBaseActivity, then its presenter.
 */
public final class DirectoryListActivity_MembersInjector implements MembersInjector<DirectoryListActivity> {
    private final MembersInjector<NetdiskBaseActivity> supertypeInjector;
    private final Provider<DirectoryPresenter> presenterProvider;

    public DirectoryListActivity_MembersInjector(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<DirectoryPresenter> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DirectoryListActivity> create(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<DirectoryPresenter> presenterProvider) {
        return new DirectoryListActivity_MembersInjector(supertypeInjector, presenterProvider);
    }

    @Override
    public void injectMembers(DirectoryListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }
}

/*
 * Fills the injected fields of a FileListContent view. The FrameLayout-level injector runs first,
 * then a presenter and a netdisk manager are taken from their providers and assigned to the view's
 * fields. Instances come from create, which passes its three arguments to the constructor
 * unchanged.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.widget.FrameLayout;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListContent_MembersInjector implements MembersInjector<FileListContent> {
    private final MembersInjector<FrameLayout> supertypeInjector;
    private final Provider<DentryListPresenter> mPresenterProvider;
    private final Provider<NetdiskManager> mNetDiskSdkProvider;

    public FileListContent_MembersInjector(MembersInjector<FrameLayout> supertypeInjector, Provider<DentryListPresenter> pPresenterProvider, Provider<NetdiskManager> pNetDiskSdkProvider) {
        // The asserts check the arguments only when the runtime has assertions enabled; otherwise
        // a null argument is stored and only fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert pPresenterProvider != null;
        this.mPresenterProvider = pPresenterProvider;
        assert pNetDiskSdkProvider != null;
        this.mNetDiskSdkProvider = pNetDiskSdkProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(FileListContent instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs before the view's own fields are set, so whatever
        // FrameLayout-level injection fills is in place first.
        this.supertypeInjector.injectMembers(instance);
        // get() is called on each injection, so whether two views share one presenter or manager
        // depends on how each provider was bound.
        instance.mPresenter = this.mPresenterProvider.get();
        instance.mNetDiskSdk = this.mNetDiskSdkProvider.get();
    }

    public static MembersInjector<FileListContent> create(MembersInjector<FrameLayout> supertypeInjector, Provider<DentryListPresenter> pPresenterProvider, Provider<NetdiskManager> pNetDiskSdkProvider) {
        return new FileListContent_MembersInjector(supertypeInjector, pPresenterProvider, pNetDiskSdkProvider);
    }
}

/*
 * Dagger members injector that fills the netdisk manager field of DirectoryPresenterImpl from a
 * provider each time injectMembers runs.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectoryPresenterMembersInjector implements MembersInjector<DirectoryPresenterImpl> {
    private final Provider<NetdiskManager> sdkProvider;

    public DirectoryPresenterMembersInjector(Provider<NetdiskManager> sdkProvider) {
        assert sdkProvider != null;
        this.sdkProvider = sdkProvider;
    }

    public static MembersInjector<DirectoryPresenterImpl> create(Provider<NetdiskManager> sdkProvider) {
        return new DirectoryPresenterMembersInjector(sdkProvider);
    }

    @Override
    public void injectMembers(DirectoryPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection asks the provider again, so whether instances share one manager
            // depends on how the provider is scoped.
            instance.sdk = sdkProvider.get();
        }
    }
}

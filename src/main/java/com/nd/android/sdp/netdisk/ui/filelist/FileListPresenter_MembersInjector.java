/*
 * Sets FileListPresenter.diskApi from a NetdiskManager provider, asking the provider for a value
 * on each injectMembers call.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListPresenter_MembersInjector
        implements MembersInjector<FileListPresenter> {

    private final Provider<NetdiskManager> diskApiProvider;

    public FileListPresenter_MembersInjector(
            Provider<NetdiskManager> diskApiProvider) {
        // The assert is checked only when assertions are enabled.
        assert diskApiProvider != null;
        this.diskApiProvider = diskApiProvider;
    }

    public static MembersInjector<FileListPresenter> create(
            Provider<NetdiskManager> diskApiProvider) {
        return new FileListPresenter_MembersInjector(diskApiProvider);
    }

    @Override
    public void injectMembers(FileListPresenter instance) {
        // A null instance fails with NullPointerException rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a" +
                    " null reference");
        } else {
            instance.diskApi = diskApiProvider.get();
        }
    }
}

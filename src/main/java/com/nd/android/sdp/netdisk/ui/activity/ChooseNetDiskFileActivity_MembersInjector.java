package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a ChooseNetDiskFileActivity: first those of NetdiskBaseActivity, then its localFileUtil.
 */
public final class ChooseNetDiskFileActivity_MembersInjector implements MembersInjector<ChooseNetDiskFileActivity> {
    private final MembersInjector<NetdiskBaseActivity> supertypeInjector;
    private final Provider<LocalFileUtil> localFileUtilProvider;

    public ChooseNetDiskFileActivity_MembersInjector(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<LocalFileUtil> localFileUtilProvider) {
        this.supertypeInjector = supertypeInjector;
        this.localFileUtilProvider = localFileUtilProvider;
    }

    public static MembersInjector<ChooseNetDiskFileActivity> create(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<LocalFileUtil> localFileUtilProvider) {
        return new ChooseNetDiskFileActivity_MembersInjector(supertypeInjector, localFileUtilProvider);
    }

    @Override
    public void injectMembers(ChooseNetDiskFileActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.localFileUtil = localFileUtilProvider.get();
    }
}

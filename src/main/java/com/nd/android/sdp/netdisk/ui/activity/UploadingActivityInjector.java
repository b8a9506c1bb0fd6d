/*
 * Dagger member injector that fills the fields of an UploadingActivity. injectMembers first runs
 * the parent injector for the fields declared on NetdiskBaseTranslucentActivity, then assigns
 * netdiskManager and transmitPresenter from their providers. The static create method is the
 * factory that wiring code uses to build it.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadingActivityInjector implements MembersInjector<UploadingActivity> {
    private final MembersInjector<NetdiskBaseTranslucentActivity> parentInjector;
    private final Provider<NetdiskManager> netdiskApiProvider;
    private final Provider<TransmitPresenter> uploadManagerProvider;

    /**
     * The assert checks run only when assertions are enabled, so a null argument is otherwise
     * stored and only fails when injectMembers calls it.
     */
    public UploadingActivityInjector(MembersInjector<NetdiskBaseTranslucentActivity> parentInjector, Provider<NetdiskManager> netdiskApiProvider, Provider<TransmitPresenter> uploadManagerProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert netdiskApiProvider != null;
        this.netdiskApiProvider = netdiskApiProvider;
        assert uploadManagerProvider != null;
        this.uploadManagerProvider = uploadManagerProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<UploadingActivity> create(MembersInjector<NetdiskBaseTranslucentActivity> parentInjector, Provider<NetdiskManager> netdiskApiProvider, Provider<TransmitPresenter> uploadManagerProvider) {
        return new UploadingActivityInjector(parentInjector, netdiskApiProvider, uploadManagerProvider);
    }

    @Override public void injectMembers(UploadingActivity uploadingActivity) {
        if (uploadingActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields go first, so the activity's own fields are set on an object whose
        // inherited fields are already filled.
        parentInjector.injectMembers(uploadingActivity);
        uploadingActivity.netdiskManager = netdiskApiProvider.get();
        uploadingActivity.transmitPresenter = uploadManagerProvider.get();
    }
}

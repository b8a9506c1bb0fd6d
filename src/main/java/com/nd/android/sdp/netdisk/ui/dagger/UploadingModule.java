/*
 * Binds the ui.presenter.TransmitPresenter for an UploadingActivity by creating a
 * TransmitPresenterImpl around that activity.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.TransmitPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class UploadingModule {

    private final UploadingActivity activity;

    public UploadingModule(UploadingActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * ActivityScope keeps a single presenter per scoped component, so every injection within that
     * component shares it.
     */
    @Provides @ActivityScope public TransmitPresenter provideUploadingPresenter() {
        return new TransmitPresenterImpl(activity);
    }

}

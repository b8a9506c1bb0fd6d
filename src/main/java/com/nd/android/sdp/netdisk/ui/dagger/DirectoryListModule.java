/*
 * Binds the DirectoryPresenter for a DirectoryListActivity by handing that activity to a new
 * DirectoryPresenterImpl.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryPresenter;
import com.nd.android.sdp.netdisk.ui.filelist.DirectoryPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class DirectoryListModule {

    private final DirectoryListActivity activity;

    public DirectoryListModule(DirectoryListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With ActivityScope, the component that installs this module creates the presenter once and
     * reuses it for as long as that component lives.
     */
    @Provides @ActivityScope public DirectoryPresenter provideDirectoryPresenter() {
        return new DirectoryPresenterImpl(activity);
    }

}

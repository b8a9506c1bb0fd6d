/*
 * Binds FileOperationPresenter for a FileListActivity, backing it with a FileListPresenterImpl
 * that receives the activity.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.FileOperationPresenter;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListModule {

    private final FileListActivity activity;

    public FileListModule(FileListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Under ActivityScope, one presenter is created per scoped component and shared by everything
     * injected from that component.
     */
    @Provides @ActivityScope public FileOperationPresenter  provideFileListPresenter() {
        return new FileListPresenterImpl(activity);
    }

}

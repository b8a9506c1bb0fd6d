/*
 * Binds DentryListPresenter for a FileListContent view by building a FileListPresenter around that
 * view.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenter;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListContentModule {

    private final FileListContent content;

    public FileListContentModule(FileListContent content) {
        this.content = content;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The binding is unscoped, so each injection of DentryListPresenter gets a new
     * FileListPresenter for the same content view.
     */
    @Provides public DentryListPresenter provideFileListContentPresenter() {
        return new FileListPresenter(content);
    }

}

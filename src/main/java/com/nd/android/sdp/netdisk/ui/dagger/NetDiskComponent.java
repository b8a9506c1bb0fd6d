/*
 * Root Dagger component for the netdisk UI, built on AppModule's singleton bindings. Each of the
 * four builder methods takes a screen- or view-specific module and returns a narrower graph that
 * adds that module's presenter. The inject methods fill the @Inject members of the listed classes,
 * so each of those must call its matching method before reading those fields.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.filelist.DirectoryPresenterImpl;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenter;
import com.nd.android.sdp.netdisk.ui.filelist.FileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.TransmitPresenterImpl;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface NetDiskComponent {
    DirectoryListBuilder directoryListBuilder(DirectoryListModule module);
    FileListBuilder fileListBuilder(FileListModule module);
    FileListContentBuilder fileListContentBuilder(FileListContentModule module);
    UploadingBuilder uploadingBuilder(UploadingModule module);

    void inject(ChooseNetDiskFileActivity activity);
    void inject(FileListPresenter presenter);
    void inject(FileListPresenterImpl presenter);
    /**
     * This type is fully qualified because ui.presenter.TransmitPresenter, which UploadingModule
     * binds, has the same simple name.
     */
    void inject(com.nd.android.sdp.netdisk.ui.filelist.TransmitPresenter presenter);

    void inject(FileListAdapter adapter);
    void inject(FileListAdapter_List.FileViewHolder holder);
    void inject(UploadingAdapter.VH holder);

    void inject(DirectoryPresenterImpl presenter);

    void inject(LocalFileUtil fileUtil);
}

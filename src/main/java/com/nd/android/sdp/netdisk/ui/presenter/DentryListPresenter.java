/*
 * Contract between a file-list presenter and its screen: the presenter loads the root or a folder
 * by id, tracks selection, per-entry status and progress, and re-sorts entries by a SortType.
 * FileListView receives the results.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;

import java.util.List;

public interface DentryListPresenter {


    public void loadRoot();

    public void loadFolder(long folderid);

    public void updateProgress(long id,int value);

    public void selectDentry(NetDiskDentry dentry);

    public void setDentryStatus(NetDiskDentry dentry,int status);

    public void setSortOrder(SortType sortOrder);

    public void refreshDentries(List<NetDiskDentry> data, SortType sortOrder, boolean isLocateTop);

    public SortType getSortOrder();


    /**
     * Callbacks the presenter uses to hand data, titles, stack pushes, loading status and errors
     * to the screen; getLoadingStatus lets the presenter read the status back.
     */
    public  interface FileListView{

        public void getDataComplete();

        public void setRootDentry(NetDiskDentry root);

        public void setNetDiskDentries(List<NetDiskDentry> dentries);

        public void refreshDiskDentries(List<NetDiskDentry> dentries);

        public void pushToStack(NetDiskDentry dentry);

        public void setTitle(NetDiskDentry dentry);

        public void setLoadingStatus(int status);

        public void error(Throwable throwable);

        public int getLoadingStatus();


    }



}

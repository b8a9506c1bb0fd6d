/*
 * Contract for the folder-picker presenter implemented by DirectoryPresenterImpl, covering
 * navigation over a stack of directories, exclusions, forwarding and cancellation. DirectoryView
 * holds the screen callbacks that the implementation invokes from its load and forward pipelines.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public interface DirectoryPresenter {

    String getTitle(Context context);

    void loadRoot();

    void loadPage(int pageIndex);

    void setExcludeDentry(NetDiskDentry excludeDentry);

    /**
     * The implementation passes the two strings through to the service's forwardDentry together
     * with the current user id.
     */
    void forwardDentry(String userId,String friendId, NetDiskDentry dentry);

    void setExcludeList(ArrayList<NetDiskDentry> data);

    void setDentryStack(Stack<NetDiskDentry> dentryStack);

    void cancelLoads();

    void enterDentry(NetDiskDentry dentry);

    boolean goBack();

    public Stack<NetDiskDentry> getDentryStack();


    public interface DirectoryView {

        void showLoading();

        void setLoadingStatus(int status);

        void showError(Throwable error);

        void showDentries(List<NetDiskDentry> dentries);

        void hideLoading();

        void onDataComplete();

        void showStatus(int status);
    }
}

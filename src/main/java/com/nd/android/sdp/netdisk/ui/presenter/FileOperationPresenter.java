/*
 * Contract between a screen that manages files and its presenter. It covers refresh, opening,
 * downloading, renaming, copying, moving, sharing, deleting and per-entry menus, plus progress and
 * size updates keyed by dentry. FileOperationView lists the results the presenter hands back:
 * refreshed lists, per-entry results and sizes, details, titles, toasts and errors.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;

import java.util.ArrayList;
import java.util.List;

public interface FileOperationPresenter {

    void refresh();

    void updateProgress(long id, long progress);

    void openDentry(Context context, NetDiskDentry dentry);

    void downloadDentry(NetDiskDentry dentry);

    void updateDentrySize(NetDiskDentry dentry, long size);

    void renameDentry(NetDiskDentry dentry, String newName);

    void copyDentry(NetDiskDentry target, final String userId, final String friendId);

    void moveDentries(NetDiskDentry dentry, List<String> selectIds);

    void shareDentry(NetDiskDentry dentry, List<String> userIds, boolean isPerson);

    void showDentryMenu(IFileAdapter.DentryViewHolder holder);

    void updateDentriesSize(ArrayList<NetDiskDentry> files, long size);

    void deleteDentries(List<NetDiskDentry> items);

    public boolean canOpenMenu(IFileAdapter.DentryViewHolder holder);

    interface FileOperationView {

        void refresh();

        void showDentryList(ArrayList<NetDiskDentry> dentries);

        void deleteDentries(List<NetDiskDentry> dentries);

        void downloadDentry(NetDiskDentry dentry);

        void showResult(NetDiskDentry dentry, boolean success);

        void updateDentrySize(NetDiskDentry dentry, long length);

        void showError(Throwable error);

        void showToast(@StringRes int msgId);

        void showErrorToast(@StringRes int msgId);

        void showDentryDetail(NetDiskDentry dentry);

        void showTitle(String title);

        void onComplete();

        void hideLoading();

        void showMessage(String message);

    }
}

/*
 * Contract for a presenter that handles one entry being transferred, with progress, size updates,
 * opening, downloading, copying and its menu. TransferView receives the entry, its progress,
 * detail, title and toast or error feedback.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;

public interface TransferPresenter {

    void updateProgress(long id, long progress);

    void openDentry(Context context, NetDiskDentry dentry);

    void downloadDentry(NetDiskDentry dentry);

    void updateDentrySize(NetDiskDentry mSelectedDentry, long length);

    void copyDentry(NetDiskDentry dentry, String userId, String friendId);

    void showDentryMenu(IFileAdapter.DentryViewHolder holder);

    interface TransferView {

        void showDentry(NetDiskDentry dentry);

        void showProgress(NetDiskDentry dentry, long length);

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

package com.nd.android.sdp.netdisk.ui.widget;

import android.view.View;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

/**
 * A row of a net-disk result list: it shows one entry (with the searched text highlighted) and
 * opens it when clicked.
 */
public interface INetdiskRvItem {

    NetDiskDentry getData();

    /**
     * Shows dentry, highlighting searchText in it.
     */
    void setData(NetDiskDentry dentry, String searchText);

    /**
     * The row's view that opens the entry when it is clicked.
     */
    void setClickListener(View view);
}

/*
 * Creates the view holder for one entry in the list-style group-share file list. It pairs the
 * shared FileCollectionListViewHolder with a group-share-specific download view, and both are
 * built over the same inflated row.
 */
package com.nd.anroid.im.groupshare.ui.collection.item.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.list.FileCollectionListViewHolder;
import com.nd.anroid.im.groupshare.ui.base.GSCommonDownloadFileView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class GSFileCollectionListViewHolderCreator implements IDownloadViewHolderCreator<BaseCollectionViewHolder> {
    public GSFileCollectionListViewHolderCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseCollectionViewHolder createViewHolder(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_file_checked, parent, false);
        // The download view and the holder wrap the same itemView, so download-state updates land
        // on the row the holder binds.
        ICommonDownloadView view = new GSCommonDownloadFileView(itemView);
        // The generic list holder is reused here; only the download view is group-share specific.
        return new FileCollectionListViewHolder(itemView, view);
    }
}

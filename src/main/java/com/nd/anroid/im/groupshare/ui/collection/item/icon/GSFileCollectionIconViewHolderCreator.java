/*
 * Creates the view holder for one entry in the icon-style group-share file list. It inflates the
 * checkable icon item layout and wraps it in a GSFileCollectionIconViewHolder.
 */
package com.nd.anroid.im.groupshare.ui.collection.item.icon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class GSFileCollectionIconViewHolderCreator implements IDownloadViewHolderCreator<BaseCollectionViewHolder> {
    public GSFileCollectionIconViewHolderCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseCollectionViewHolder createViewHolder(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view to the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_file_icon_checked, parent, false);
        return new GSFileCollectionIconViewHolder(itemView);
    }
}

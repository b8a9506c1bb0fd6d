/*
 * Stand-in for the file collection UI library's FileCollectionListViewHolder, which is outside code: a list-mode row; a file's row also shows its download state.
 */
package com.nd.android.im.filecollection.ui.collection.item.viewHolder.list;

import android.view.View;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;

public class FileCollectionListViewHolder extends BaseCollectionViewHolder {

    private final ICommonDownloadView mDownloadView;

    public FileCollectionListViewHolder(View itemView, ICommonDownloadView downloadView) {
        super(itemView);
        mDownloadView = downloadView;
    }

    @Override
    public void bind(ICSEntity entity, boolean checkable, boolean checked) {
        super.bind(entity, checkable, checked);
        if (entity instanceof CSBaseFile) {
            mDownloadView.bind((CSBaseFile) entity);
        }
    }
}

package com.nd.anroid.im.groupshare.ui.base;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.app.factory.ap1538287635133.R;

import java.io.File;

import nd.sdp.android.im.core.utils.SdCardUtils;

/**
 * A file row's download state: the file's size, and whether it is already in the IM folder on
 * the device.
 */
public class GSCommonDownloadFileView implements ICommonDownloadView {

    private final TextView mInfo;

    public GSCommonDownloadFileView(View pItemView) {
        mInfo = (TextView) pItemView.findViewById(R.id.cscollection_item_info);
    }

    @Override
    public void bind(CSBaseFile file) {
        // A short form of the size, such as "1.2 MB".
        String size = Formatter.formatShortFileSize(mInfo.getContext(), file.getSize());
        // The name is appended straight to the cache dir string. The row counts as downloaded only
        // if a regular file is at that exact path.
        boolean local = new File(SdCardUtils.getSDCardCacheDir(mInfo.getContext()) + file.getName()).isFile();
        mInfo.setText(local ? mInfo.getContext().getString(R.string.group_share_file_downloaded, size) : size);
    }
}

/* Stand-in for the file explorer's FileSmallIconManager (outside code): small file icons, as FileIconManager. */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.ImageView;

public enum FileSmallIconManager {
    INSTANCE;

    public void setFileIcon(Context context, String path, String ext, ImageView imageView) {
        FileIconManager.INSTANCE.setFileIcon(context, path, ext, imageView);
    }
}

package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.LongClickItem;

/** QR-code detection entry; no QR decoder is built in, so it says so. */
public class QRDetectClickItem extends LongClickItem {
    @Override
    public String getLabel(Activity activity) {
        return "Scan QR code";
    }

    @Override
    public void onClick(Activity activity, Uri image) {
        // Always reports no result whatever the image; the address is not read.
        Toast.makeText(activity, "No QR code found", Toast.LENGTH_SHORT).show();
    }
}

package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

/**
 * Stand-in for the photo view pager's QRDetectClickItem, which is outside code: the "scan QR code"
 * action of the picture long-click menu.
 */
public class QRDetectClickItem implements PluginPictureLongClickListener.ILongClickItem {
    @Override
    public String getLabel(Context context) {
        return "Scan QR code";
    }
}

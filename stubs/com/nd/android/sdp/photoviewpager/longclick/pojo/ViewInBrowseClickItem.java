package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

/**
 * Stand-in for the photo view pager's ViewInBrowseClickItem, which is outside code: the "open in
 * browser" action of the picture long-click menu.
 */
public class ViewInBrowseClickItem implements PluginPictureLongClickListener.ILongClickItem {
    @Override
    public String getLabel(Context context) {
        return "Open in browser";
    }
}

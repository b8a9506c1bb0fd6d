package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.LongClickItem;

/** Opens the image's address in a browser. */
public class ViewInBrowseClickItem extends LongClickItem {
    @Override
    public String getLabel(Activity activity) {
        return "Open in browser";
    }

    @Override
    public void onClick(Activity activity, Uri image) {
        try {
            // The address opens in whichever app handles it; when no app can, the tap does
            // nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, image));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.LongClickItem;

/** Shares the image's address through the system share sheet. */
public class SystemShareClickItem extends LongClickItem {
    @Override
    public String getLabel(Activity activity) {
        return "Share";
    }

    @Override
    public void onClick(Activity activity, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The address is shared as text, not the picture itself; a null image is sent as "null".
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(image));
        // The chooser is titled with this entry's label.
        activity.startActivity(Intent.createChooser(intent, getLabel(activity)));
    }
}

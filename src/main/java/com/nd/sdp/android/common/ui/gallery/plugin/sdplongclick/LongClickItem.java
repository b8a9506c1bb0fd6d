package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick;

import android.app.Activity;
import android.net.Uri;

/**
 * One entry of the gallery's long-press menu.
 */
public abstract class LongClickItem {
    /** Label shown in the menu. */
    public abstract String getLabel(Activity activity);

    /** Does the entry's action for the image at the address. */
    public abstract void onClick(Activity activity, Uri image);
}

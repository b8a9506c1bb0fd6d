/*
 * Builds the view intent for an image tile: the content service turns the tile's dentry id into a
 * download address, which is opened with ACTION_VIEW. All other tile behaviour is inherited from
 * MediaTile.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.ui.view.platter.ITileOpenListener;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/** An image of a remind; a click opens it in the system viewer. */
public class ImageTile extends MediaTile {

    public ImageTile(Context context, IPlatter platter, AlarmContentImage content) {
        // The public form makes the tile clickable and gives it no open listener.
        this(context, platter, content, true, null);
    }

    ImageTile(Context context, IPlatter platter, AlarmContentImage content, boolean clickable,
              ITileOpenListener listener) {
        super(context, platter, content, clickable, listener);
    }

    @Override
    protected Intent viewIntent() {
        String url = ContentService.instance.getDownloadFileUrl(getDentryID());
        // When the content service gives no address, no intent is built and null goes back
        // instead.
        return url == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}

package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.android.im.remind.ui.view.platter.ITileOpenListener;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/** A video of a remind; a click opens it in the system player. */
public class VideoTile extends MediaTile {

    /**
     * Outside the alarm dialog: always clickable, no open listener.
     */
    public VideoTile(Context context, IPlatter platter, AlarmContentVideo content) {
        this(context, platter, content, true, null);
    }

    VideoTile(Context context, IPlatter platter, AlarmContentVideo content, boolean clickable,
              ITileOpenListener listener) {
        super(context, platter, content, clickable, listener);
    }

    @Override
    protected Intent viewIntent() {
        // A null download address gives a null intent, so the click opens nothing.
        String url = ContentService.instance.getDownloadFileUrl(getDentryID());
        if (url == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        return intent;
    }
}

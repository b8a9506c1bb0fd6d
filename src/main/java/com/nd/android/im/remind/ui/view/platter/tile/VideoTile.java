package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;

/** A video of a remind; a click opens it in the system player. */
public class VideoTile extends BaseIndividualThumbTile {
    protected final AlarmContentVideo mContent;

    public VideoTile(Context context, IPlatter platter, AlarmContentVideo content) {
        super(context, platter);
        mContent = content;
        setEditable(false);
    }

    public AlarmContentVideo getVideoContent() {
        return mContent;
    }

    @Override
    public String getDentryID() {
        return mContent == null ? null : mContent.getDentryId();
    }

    @Override
    public void onClick(View view) {
        open();
    }

    protected boolean open() {
        String url = ContentService.instance.getDownloadFileUrl(mContent.getDentryId());
        if (url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}

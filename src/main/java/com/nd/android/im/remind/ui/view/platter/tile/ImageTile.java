package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.smartcan.content.CsManager;

/** An image of a remind; a click opens it in the system viewer. */
public class ImageTile extends BaseIndividualThumbTile {
    protected final AlarmContentImage mContent;

    public ImageTile(Context context, IPlatter platter, AlarmContentImage content) {
        super(context, platter);
        mContent = content;
        setEditable(false);
    }

    public AlarmContentImage getImageContent() {
        return mContent;
    }

    @Override
    public String getDentryID() {
        return mContent == null ? null : mContent.getDentryId();
    }

    public String getThumbUrl() {
        return ContentService.instance.getDownloadPictureUrl(getDentryID(), CsManager.CS_FILE_SIZE.SIZE_160);
    }

    @Override
    public void onClick(View view) {
        open();
    }

    protected boolean open() {
        String url = getThumbUrl();
        if (url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}

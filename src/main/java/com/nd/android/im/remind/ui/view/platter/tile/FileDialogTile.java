package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/** A file tile in the alarm dialog: reacts to clicks only when clickable. */
public class FileDialogTile extends FileTile {
    private final boolean mClickable;

    public FileDialogTile(Context context, IPlatter platter, AlarmContentFile content, boolean clickable) {
        super(context, platter, content);
        mClickable = clickable;
    }

    @Override
    public void onClick(View view) {
        // When not clickable, clicks are swallowed and the file is not opened.
        if (mClickable) {
            super.onClick(view);
        }
    }
}

package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.view.View;

import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll.HorzScrollPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.TileDownloader;

import java.io.File;

import rx.Observable;
import rx.functions.Action0;

/**
 * A file attachment known by its content service id: a click opens the local copy, downloading it
 * first when it is not on the device yet.
 */
public abstract class DefaultIMFileTile extends BaseTile {
    protected final String mDentryID;

    public DefaultIMFileTile(Context context, IPlatter platter, String dentryID) {
        super(context, platter);
        mDentryID = dentryID;
    }

    public String getDentryID() {
        return mDentryID;
    }

    /** Where the file is (or will be) on the device. */
    public String getPath() {
        // The subclass gives both parts; folder "f" and name "a.doc" give "f/a.doc", made
        // absolute.
        return new File(getStoreFolder(), getStoreName()).getAbsolutePath();
    }

    public abstract long getSize();

    public abstract String getStoreFolder();

    public abstract String getStoreName();

    public abstract String getMD5();

    public abstract boolean isNeedUpload();

    public abstract int getScope();

    public abstract Observable<CSSession> getUploadSessionObservable();

    /** Called with the local path when the file is on the device. */
    protected abstract void procClickOnExistFile(String path);

    /** Where the file is fetched from. */
    public String getDownloadUrl() {
        return ContentService.instance.getDownloadFileUrl(mDentryID);
    }

    @Override
    public void onClick(View view) {
        String path = getPath();
        // The check runs on every click, so a file deleted from the device is fetched again.
        if (new File(path).exists()) {
            procClickOnExistFile(path);
        } else {
            procClickOnNotExistFile();
        }
    }

    /** Fetches the file to its store path, then opens it. */
    protected void procClickOnNotExistFile() {
        // The path is taken before the download, so the file is opened at the same path it was
        // saved to.
        final String path = getPath();
        TileDownloader.downloadThen(getDownloadUrl(), path, new Action0() {
            @Override
            public void call() {
                // Only these two platter types are told to redraw; with any other platter the tile
                // just opens.
                if (mPlatter instanceof HorzScrollPlatter) {
                    ((HorzScrollPlatter) mPlatter).notifyTileChanged(DefaultIMFileTile.this);
                } else if (mPlatter instanceof GridPlatter) {
                    ((GridPlatter) mPlatter).notifyTileChanged(DefaultIMFileTile.this);
                }
                // This runs after the download, once the file is at path.
                procClickOnExistFile(path);
            }
        });
    }
}

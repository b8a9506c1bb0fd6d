package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;

import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;

/** A tile with its own thumbnail (image, video): the thumb is downloaded into the cache. */
public abstract class BaseIndividualThumbTile extends BaseTile {

    public BaseIndividualThumbTile(Context context, IPlatter platter) {
        super(context, platter);
    }

    /** The content service id of the tile's file. */
    public abstract String getDentryID();

    /** Local path of the full file. */
    public String getPath() {
        String id = getDentryID();
        return id == null ? "" : new File(getContext().getCacheDir(), "tile_" + id).getAbsolutePath();
    }

    public ThumbFile getThumbFile() {
        String id = getDentryID();
        if (id == null || id.length() == 0) {
            return null;
        }
        return new ThumbFile(id, new File(getContext().getCacheDir(), "thumb_" + id + ".jpg").getAbsolutePath());
    }

    /** Downloads the thumb (160 size picture) to getThumbFile().getPath(). */
    public Observable<DownloadProgress> getPreviewDownloadObservable() {
        ThumbFile thumb = getThumbFile();
        if (thumb == null) {
            return Observable.empty();
        }
        String url = ContentService.instance.getDownloadPictureUrl(thumb.getDentryID(), CsManager.CS_FILE_SIZE.SIZE_160);
        return TileDownloader.download(url, new File(thumb.getPath()));
    }

    public static class ThumbFile {
        private final String mDentryID;
        private final String mPath;

        public ThumbFile(String dentryID, String path) {
            mDentryID = dentryID;
            mPath = path;
        }

        public String getDentryID() {
            return mDentryID;
        }

        public String getPath() {
            return mPath;
        }
    }
}

package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;

import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.TileDownloader;

import java.io.File;

import rx.Observable;
import rx.functions.Action0;

/**
 * A video tile: its thumb (fetched at the given size) shows on the platter; a video that isn't
 * stored yet is fetched before it opens (procClickOnNotExistFile).
 */
public abstract class DefaultIMVideoTile extends BaseIndividualThumbTile {
    protected final String mDentryID;
    protected final VideoThumb mThumbFile;
    private final int mThumbSize;

    public DefaultIMVideoTile(Context context, IPlatter platter, String dentryID, String thumbDentryID, int thumbSize) {
        super(context, platter);
        mDentryID = dentryID;
        mThumbSize = thumbSize;
        // The thumb must exist before initData(), which sets its folder and name.
        mThumbFile = new VideoThumb(thumbDentryID);
        initData();
    }

    /** Called once the tile is made; the thumb starts in the cache under its id. */
    public void initData() {
        // Thumbs are stored in the app's cache directory.
        mThumbFile.setStoreFolder(getContext().getCacheDir().getAbsolutePath());
        // Id "abc" gives the store name "thumb_abc"; getPath() then turns characters other than
        // letters, digits, dot, underscore and hyphen into underscores.
        mThumbFile.setStoreName("thumb_" + mThumbFile.getDentryID());
    }

    @Override
    public String getDentryID() {
        return mDentryID;
    }

    /**
     * This is the same rule as DefaultIMFileTile.getPath(), built from this class's own folder and
     * name.
     */
    @Override
    public String getPath() {
        return new File(getStoreFolder(), getStoreName()).getAbsolutePath();
    }

    @Override
    public ThumbFile getThumbFile() {
        return mThumbFile;
    }

    @Override
    public Observable<DownloadProgress> getPreviewDownloadObservable() {
        // The thumb size chooses the picture size that the content service serves.
        String url = ContentService.instance.getDownloadPictureUrl(mThumbFile.getDentryID(),
                ContentService.instance.getImageSizeEnum(mThumbSize));
        // The thumb is saved at its own cleaned-up path, the same one getThumbFile() reports.
        return TileDownloader.download(url, new File(mThumbFile.getPath()));
    }

    public abstract long getSize();

    public abstract String getStoreFolder();

    public abstract String getStoreName();

    public abstract String getMD5();

    public abstract boolean isNeedUpload();

    public abstract int getScope();

    public abstract Observable<CSSession> getUploadSessionObservable();

    protected abstract void procClickOnExistFile(String path);

    /** Where the video is fetched from. */
    public abstract String getDownloadUrl();

    /** Fetches the video to its store path, then opens it. */
    protected void procClickOnNotExistFile() {
        // Unlike DefaultIMFileTile, this tells no platter to redraw after the download; only the
        // video opens.
        final String path = getPath();
        TileDownloader.downloadThen(getDownloadUrl(), path, new Action0() {
            @Override
            public void call() {
                procClickOnExistFile(path);
            }
        });
    }

    /** The thumb of a video: its id, where it is stored and the scope (Uploadable.CSScope) it is read under. */
    public static class VideoThumb extends ThumbFile {
        private String mThumbDentryID;
        private String mStoreFolder;
        private String mStoreName;
        private int mScope;

        public VideoThumb(String dentryID) {
            // Null goes in as the second argument; the id is also kept here so that setDentryID
            // can change it.
            super(dentryID, null);
            mThumbDentryID = dentryID;
        }

        @Override
        public String getDentryID() {
            return mThumbDentryID;
        }

        public void setDentryID(String dentryID) {
            mThumbDentryID = dentryID;
        }

        public void setStoreFolder(String storeFolder) {
            mStoreFolder = storeFolder;
        }

        public void setStoreName(String storeName) {
            mStoreName = storeName;
        }

        public void setScope(int scope) {
            mScope = scope;
        }

        @Override
        public String getPath() {
            // String.valueOf turns a null name into "null" instead of failing; "a/b:c" becomes
            // "a_b_c", so a name cannot point into another folder.
            return new File(mStoreFolder, String.valueOf(mStoreName).replaceAll("[^A-Za-z0-9._-]", "_")).getAbsolutePath();
        }
    }
}

/*
 * Shows a video message as a tile with a thumbnail that cannot be edited, and opens a full-screen
 * gallery on click when the video is already downloaded. The constructor passes the video URL, the
 * thumbnail URL and a CsManager size to the default video tile. It then fills the inherited
 * thumbnail file record from the message's thumbnail. Size, MD5, storage folder and name all come
 * from the video file, and upload is switched off. A click resolves the download record off the
 * main thread, and an existing local file opens the gallery. The gallery's pager is kept, so
 * destroying the tile closes it.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.tile;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.gallery.ShowGalleryManager;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMVideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoTile extends DefaultIMVideoTile {

    /**
     * Source of every derived value; it is assigned only in the constructor.
     */
    private IVideoMessage mVideoMessage;
    /**
     * Set by the gallery callback when a gallery opens and cleared in onDestory.
     */
    private GalleryPager mGalleryPager;

    public VideoTile(@NonNull Context pContext,
                     @NonNull IPlatter pContainer,
                     @NonNull IVideoMessage videoMessage) {

        // The message must carry both a video file and a thumbnail, because both URLs are read
        // before any field is set.
        super(pContext, pContainer,
                videoMessage.getVideoFile().getUrl(),
                videoMessage.getThumb().getUrl(),
                CsManager.CS_FILE_SIZE.SIZE_160.getSize());

        mVideoMessage = videoMessage;

        // The thumbnail URL serves as both the dentry id and the store name, inside the folder of
        // the thumbnail's transmit file.
        mThumbFile.setDentryID(videoMessage.getThumb().getUrl());
        mThumbFile.setStoreFolder(getPictureFolder(videoMessage.getThumb()));
        mThumbFile.setStoreName(videoMessage.getThumb().getUrl());
        // The thumbnail's scope is public, while getScope returns 0 for the video tile itself.
        mThumbFile.setScope(Uploadable.CSScope.Public.getValue());

        setEditable(false);
        // Boolean.FALSE unboxes to false, so this body never runs and only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public long getSize() {
        // Size and MD5 come from the message's video file record, not from any local copy.
        return mVideoMessage.getVideoFile().getFilesize();
    }

    @Override
    public String getStoreFolder() {
        return getVideoFolder(mVideoMessage);
    }

    @Override
    public String getStoreName() {
        return getVideoName(mVideoMessage);
    }

    @Override
    public String getMD5() {
        return mVideoMessage.getVideoFile().getMd5();
    }

    /**
     * Upload is off, so the null session and zero scope below carry no transfer data.
     */
    @Override
    public boolean isNeedUpload() {
        return false;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return null;
    }

    @Override
    public int getScope() {
        return 0;
    }

    @Override
    protected void procClickOnExistFile(String pPath) {
        // The context may be a wrapper, so it is resolved to an Activity; a null or finishing
        // Activity drops the click without opening a gallery.
        Activity tActivity = StyleUtils.contextWrapperToActivity(getContext());
        if (tActivity != null && !tActivity.isFinishing()) {
            String tThumbPath = ImageDownloader.Scheme.FILE.wrap(getThumbFile().getPath());
            String tOriginPath = ImageDownloader.Scheme.FILE.wrap(pPath);

            ShowGalleryManager.showVideoGallery(tActivity, tThumbPath, tOriginPath, new ShowGalleryManager.GalleryHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void getPager(GalleryPager galleryPager) {
                    // The pager is kept so that onDestory can exit a gallery that is still open
                    // when the tile goes away.
                    mGalleryPager = galleryPager;
                }
            });
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();

        // Exiting and then clearing the pager makes a second destroy call do nothing, and the tile
        // no longer holds the gallery.
        if (mGalleryPager != null) {
            mGalleryPager.exit();
            mGalleryPager = null;
        }
    }

    /**
     * Returns the parent directory of the thumbnail's transmit file, or "" on IMException; it is
     * used only for the thumbnail's store folder.
     */
    private String getPictureFolder(IPictureFile tPictureFile) {
        String tTileStoreFolder = "";
        try {
            File tPictureStore = tPictureFile.getTransmitFile();
            tTileStoreFolder = tPictureStore.getParent();
        } catch(IMException tException) {
            tException.printStackTrace();
        }
        return tTileStoreFolder;
    }

    /**
     * Same lookup for the video file; together with getVideoName it splits one transmit path, so
     * /data/im/video/v.mp4 becomes /data/im/video and v.mp4.
     */
    private String getVideoFolder(IVideoMessage tVideoMessage) {
        String tTileStoreFolder = "";
        try {
            File tPictureStore = tVideoMessage.getVideoFile().getTransmitFile();
            tTileStoreFolder = tPictureStore.getParent();
        } catch(IMException tException) {
            tException.printStackTrace();
        }
        return tTileStoreFolder;
    }

    private String getVideoName(IVideoMessage tVideoMessage) {
        String tTileStoreName = "";
        try {
            File tPictureStore = tVideoMessage.getVideoFile().getTransmitFile();
            tTileStoreName = tPictureStore.getName();
        } catch(IMException tException) {
            tException.printStackTrace();
        }
        return tTileStoreName;
    }

    @Override
    public String getDownloadUrl() {
        return getDownloadUrlByMessage(mVideoMessage);
    }

    /**
     * Builds the download URL from conversation id, file type and server URL; any exception gives
     * "", which onClick treats as nothing to do.
     */
    private String getDownloadUrlByMessage(IVideoMessage tVideoMessage) {
        String tTileDownloadUrl = "";
        try {
            ISDPFile tSDPFile = tVideoMessage.getVideoFile();
            tTileDownloadUrl = IMStringUtils.getConversationFileDownloadUrl(
                    tVideoMessage.getConversationId(),
                    tSDPFile.getFileType(),
                    tSDPFile.getUrl());
        } catch (Exception tException) {
            tException.printStackTrace();
        }

        return tTileDownloadUrl;
    }

    @Override
    public void onClick(View v) {
        String downloadUrl = getDownloadUrl();
        // An empty URL drops the click without querying the download manager.
        if (!TextUtils.isEmpty(downloadUrl)) {
            DownloadManager.INSTANCE
                    .getDownloadInfoObs(getContext(), BaseDownloadInfo.class, downloadUrl)
                    .map(new Func1<Pair<Boolean, IDownloadInfo>, String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public String call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
                            // Only the download record matters here, and the Boolean half of the
                            // pair is unused.
                            IDownloadInfo downloadInfo = booleanIDownloadInfoPair.second;
                            return getExistFilePath(downloadInfo);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed lookup is only logged, so the click has no visible effect.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(String existFilePath) {
                            // A null path goes to the inherited not-existing handler; a real path
                            // goes to the procClickOnExistFile override above, which opens the
                            // gallery.
                            if (TextUtils.isEmpty(existFilePath)) {
                                procClickOnNotExistFile();
                            } else {
                                procClickOnExistFile(existFilePath);
                            }
                        }
                    });
        }
    }
    /**
     * Returns the recorded path only when the record exists, its path is non-empty and the file is
     * still on disk; otherwise it returns null, which onClick treats as not downloaded.
     */
    private String getExistFilePath(IDownloadInfo downloadInfo) {
        if (null == downloadInfo) {
            return null;
        }

        String filePath = downloadInfo.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        return filePath;
    }
}

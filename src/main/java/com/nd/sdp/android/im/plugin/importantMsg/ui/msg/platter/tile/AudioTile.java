/*
 * Shows an audio message as a tile on a platter that cannot be edited, and on click resolves a
 * local copy of its file. The constructor passes the audio URL to the default audio tile. The
 * storage folder and name that the base class asks for both come from the message's transmit file,
 * and upload is switched off. A click builds a conversation download URL and asks the download
 * manager on an IO thread for a download record. On the main thread it then passes an existing
 * local path to the inherited existing-file handler, or falls back to the not-existing handler.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMAudioTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AudioTile extends DefaultIMAudioTile {

    /**
     * Source of every derived value in this tile; it is assigned only in the constructor.
     */
    private IAudioMessage mAudioMessage;

    public AudioTile(@NonNull Context pContext,
                     @NonNull IPlatter pContainer,
                     @NonNull IAudioMessage audioMessage) {
        // The message must carry an audio file, because its URL is read here before any field is
        // set.
        super(pContext, pContainer, audioMessage.getAudioFile().getUrl());

        mAudioMessage = audioMessage;
        
        setEditable(false);
        // Boolean.FALSE unboxes to false, so this body never runs; it only leaves a reference to
        // Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();

        // mIsPlaying is inherited, and the player is a shared singleton, so it is stopped only
        // when this tile's own flag shows playback.
        if (mIsPlaying) {
            AudioRecordPlayer.INSTANCE.stop();
            // Clearing the flag means a repeated destroy call does not stop the shared player a
            // second time.
            mIsPlaying = false;
        }
    }

    public IAudioMessage getAudioContent() {
        return mAudioMessage;
    }

    @Override
    public String getStoreFolder() {
        return getAudioFolder(mAudioMessage);
    }

    @Override
    public String getStoreName() {
        return getAudioName(mAudioMessage);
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

    /**
     * Returns the parent directory of the message's transmit file, or "" when getTransmitFile
     * throws IMException; a transmit file /data/im/audio/a.amr gives /data/im/audio.
     */
    private String getAudioFolder(IAudioMessage tAudioMessage) {
        String tTileStoreFolder = "";
        try {
            File tPictureStore = tAudioMessage.getAudioFile().getTransmitFile();
            tTileStoreFolder = tPictureStore.getParent();
        } catch(IMException tException) {
            tException.printStackTrace();
        }
        return tTileStoreFolder;
    }

    /**
     * Same lookup as getAudioFolder but keeps the file name, so the same path gives a.amr; folder
     * and name together locate the stored file.
     */
    private String getAudioName(IAudioMessage tAudioMessage) {
        String tTileStoreName = "";
        try {
            File tPictureStore = tAudioMessage.getAudioFile().getTransmitFile();
            tTileStoreName = tPictureStore.getName();
        } catch(IMException tException) {
            tException.printStackTrace();
        }
        return tTileStoreName;
    }

    @Override
    public String getDownloadUrl() {
        return getDownloadUrlByMessage(mAudioMessage);
    }

    /**
     * Combines conversation id, file type and server URL through IMStringUtils; any exception
     * yields "", which makes onClick ignore the tap.
     */
    private String getDownloadUrlByMessage(IAudioMessage tAudioMessage) {
        String tTileDownloadUrl = "";
        try {
            ISDPFile tSDPFile = tAudioMessage.getAudioFile();
            tTileDownloadUrl = IMStringUtils.getConversationFileDownloadUrl(
                    tAudioMessage.getConversationId(),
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
        // An empty URL means the lookup failed, so the click is dropped without querying the
        // download manager.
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
                            // Only the download record is used and the Boolean half of the pair is
                            // ignored.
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
                            // A null or empty path, such as no download record or a deleted file,
                            // goes to the not-existing handler supplied by the base class.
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
     * Returns the recorded path only if the record exists, its path is non-empty and that file is
     * still on disk, otherwise null; a record pointing at a file removed after download returns
     * null.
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

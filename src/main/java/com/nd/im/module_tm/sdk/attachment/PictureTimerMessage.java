/*
 * Wraps an IM picture message as a timer task that can be uploaded, have its thumbnail fetched,
 * and be sent to a conversation. The constructor picks its source in order: an existing local
 * file, a cached serialized message, then the picture metadata set on the builder. Every file
 * getter and setter reads or writes the original picture of that wrapped message. upload may first
 * scale the local image into a new task, then passes it to FileUploader. downloadThumb takes the
 * thumbnail from the original file, then from the disk cache, and otherwise downloads it with a
 * session value fetched from the repository.
 */
package com.nd.im.module_tm.sdk.attachment;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.upload.FileUploader;
import com.nd.im.module_tm.sdk.common.MessageParser;
import com.nd.im.module_tm.sdk.common.MessageType;
import com.nd.im.module_tm.sdk.common.TaskItem;
import com.nd.im.module_tm.sdk.dao.TmDataManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.im.module_tm.sdk.factory.MediaUtils;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PictureTimerMessage extends MediaTimerMessage {

    private final static String TAG2 = PictureTimerMessage.class.getSimpleName();

    /**
     * Guaranteed non-null once the constructor returns: each branch either sets it and returns, or
     * throws.
     */
    private IPictureMessage pictureMessage;

    /**
     * Only the first branch sets localPath, so tasks built from a cache entry or from metadata
     * have no local original unless FileTask sets one.
     */
    private PictureTimerMessage(Builder builder) {
        if (MediaUtils.fileExists(builder.path)) {
            this.localPath = builder.path;
            try {
                // The second argument is the inverse of keepOriginal, so a builder left at its
                // default of false passes true.
                pictureMessage = (IPictureMessage) MessageFactory.createPictureMessage(builder.path,
                        builder.keepOriginal ? false : true)
                        .setIsTimer(true).create();
            } catch (IMException e) {
                // A factory exception ends construction here; the cache and metadata branches are
                // not tried.
                throw new IllegalStateException("Create IPictureMessage failed.", e);
            }
            // A null result from the factory is not an error: construction falls through to the
            // cache branch.
            if (pictureMessage != null) {
                init3();
                return;
            }
        }
        // Both the cache URI and the cache key must be non-empty for the cached message to be
        // parsed.
        if (!TextUtils.isEmpty(builder.cacheUri) && !TextUtils.isEmpty(builder.cacheKey)) {
            pictureMessage = (IPictureMessage) MessageParser.parseMessage(builder.cacheUri, builder.cacheKey);
            if (pictureMessage != null) {
                init3();
                return;
            }
        }
        // Last resort: rebuild the message from the metadata fields set on the builder, keyed by
        // md5.
        MessagePictureInfo pictureInfo = new MessagePictureInfo();
        pictureInfo.md5 = builder.md5;
        pictureInfo.name = builder.name;
        pictureInfo.size = builder.size;
        pictureInfo.width = builder.width;
        pictureInfo.height = builder.height;
        pictureInfo.dentryId = builder.dentryId;
        pictureInfo.path = builder.path;
        pictureInfo.mime = builder.mime;
        try {
            pictureMessage = (IPictureMessage) MessageFactory.createPictureMessageByMd5(pictureInfo)
                    .setIsTimer(true).create();
        } catch (IMException e) {
            throw new IllegalStateException("Create IPictureMessage failed.", e);
        }
        // Unlike the earlier branches, a null here has no fallback and fails construction.
        if (pictureMessage == null) {
            throw new IllegalStateException("Create IPictureMessage failed.");
        }
        init3();
    }

    /**
     * Must run after pictureMessage is set, because the name is derived from its md5; for example
     * md5 "abc" gives "abc_" followed by THUMB_SIZE, and a null md5 yields a name starting with
     * "null_".
     */
    private void init3() {
        thumbName = getMd52() + "_" + THUMB_SIZE;
        transferType = MessageType.IMAGE;
    }

    @Override
    public String getFileName() {
        return pictureMessage.getOriPicture().getName();
    }

    @Override
    public long getFileSize() {
        return pictureMessage.getOriPicture().getFilesize();
    }

    @Override
    public String getUrl2() {
        return pictureMessage.getOriPicture().getUrl();
    }

    @Override
    public String getMd52() {
        return pictureMessage.getOriPicture().getMd5();
    }

    @Override
    public String getMimeType2() {
        return pictureMessage.getOriPicture().getMimeType();
    }

    /**
     * Reports whether the original picture is marked as a full image; upload skips scaling when it
     * is.
     */
    public boolean init() {
        return pictureMessage.getOriPicture().isFullImage();
    }

    @Override
    public void setMd52(String md5) {
        pictureMessage.getOriPicture().setMd5(md5);
    }

    @Override
    public void setUrl2(String url) {
        pictureMessage.getOriPicture().setUrl(url);
    }

    /**
     * Runs as two chained steps: an optional scale that may replace this task with a new one, then
     * the actual upload of whichever task came out of the first step.
     */
    @Override
    public Observable<FileTask> upload() {
        return Observable.just(this)
                .flatMap(new Func1<PictureTimerMessage, Observable<PictureTimerMessage>>() {
                    @Override
                    public Observable<PictureTimerMessage> call(PictureTimerMessage picture) {
                        // Scaling only applies when the local file exists, the picture is not a
                        // full image, no md5 is known yet, and the file is not a GIF; in any other
                        // case this task goes straight to the upload step.
                        if (MediaUtils.fileExists(picture.getLocalPath()) && !picture.init() &&
                                (TextUtils.isEmpty(picture.getMd52()) &&
                                        !IMFileUtils.isGifFile(picture.getLocalPath()))) {
                            return Observable.create(new Observable.OnSubscribe<PictureTimerMessage>() {
                                @Override
                                public void call(Subscriber<? super PictureTimerMessage> subscriber) {
                                    // Scale image.
                                    Context context = TaskManager.INSTANCE.getContext();
                                    // A random UUID file name keeps each scaled copy in the
                                    // storage directory from overwriting another.
                                    final String scaleFile = PictureTimerMessage.this.getStorageDir(context)
                                            + File.separator
                                            + UUID.randomUUID() + ".jpg";
                                    try {
                                        Utils.scaleImage(context, picture.getLocalPath(), scaleFile);
                                        // If the scaler produced no file, the original path is
                                        // used, so the upload still goes ahead with the unscaled
                                        // image.
                                        String resultPath = TextUtils.isEmpty(scaleFile) || !new File(scaleFile).exists()
                                                ? picture.getLocalPath() : scaleFile;
                                        // The emitted task is a new PictureTimerMessage built from
                                        // the chosen path with keepOriginal false; fields of this
                                        // instance are not updated by the scale.
                                        subscriber.onNext((PictureTimerMessage) new Builder().setKeepOriginal(false)
                                                .setPath(resultPath).buildTask());
                                        subscriber.onCompleted();
                                    } catch (ScaleException e) {
                                        ThrowableExtension.printStackTrace(e);
                                        subscriber.onError(e);
                                    }
                                }
                            });
                        } else {
                            return Observable.just(picture);
                        }
                    }
                }).flatMap(new Func1<PictureTimerMessage, Observable<FileTask>>() {
                    @Override
                    public Observable<FileTask> call(PictureTimerMessage picture) {
                        return new FileUploader().upload(picture);
                    }
                });
    }

    @Override
    public Observable<TaskItem> downloadThumb() {
        LogUtils2.debug("debounce", "downloadThumb" + thumbUri);
        // When the original image is on disk it doubles as the thumbnail, so nothing is
        // downloaded.
        if (MediaUtils.fileExists(localPath)) {
            LogUtils2.debug(TAG2, "Thumb as origin.");
            localPath2 = localPath;
            TaskItem item = new TaskItem();
            item.setCount(100);
            item.setMessage(this);
            return Observable.just(item);
        } else {
            // Same path the network download writes to, which lets a later call find the thumbnail
            // here.
            localPath2 = getStorageDir(TaskManager.INSTANCE.getContext()) + File.separator + thumbName;
            if (MediaUtils.fileExists(localPath2)) {
                LogUtils2.debug(TAG2, "Thumb from disk.");
                TaskItem item = new TaskItem();
                item.setCount(100);
                item.setMessage(this);
                return Observable.just(item);
            } else {
                LogUtils2.debug(TAG2, "Thumb from net.");
                // Stored in the field because the download listener compares each callback URL
                // against it.
                thumbUri = MediaUtils.getImageUrl(getUrl2(), THUMB_SIZE);
                return Observable.just(this)
                        .flatMap(new Func1<PictureTimerMessage, Observable<TmSessionEntity>>() {
                            @Override
                            public Observable<TmSessionEntity> call(PictureTimerMessage picture) {
                                LogUtils2.debug(TAG2, "getCsSession.");
                                // The session is fetched first because its value is sent as the
                                // "session" URL parameter of the download.
                                return TmDataManager.INSTANCE.getRepository().getSession();
                            }
                        }).flatMap(new Func1<TmSessionEntity, Observable<TaskItem>>() {
                            @Override
                            public Observable<TaskItem> call(final TmSessionEntity session) {
                                // Each subscription registers a new listener and starts a new
                                // download.
                                return Observable.create(new Observable.OnSubscribe<TaskItem>() {
                                    @Override
                                    public void call(Subscriber<? super TaskItem> subscriber) {
                                        DownloadManager manager = DownloadManager.INSTANCE;
                                        final TaskItem taskItem = new TaskItem();
                                        taskItem.setMessage(PictureTimerMessage.this);
                                        // The listener can receive events for other downloads, so
                                        // every callback ignores URLs that do not match thumbUri,
                                        // compared case-insensitively.
                                        DownloadObserver.OnDownloadLisener downloadLisener = new DownloadObserver.OnDownloadLisener() {
                                            @Override
                                            public void onProgress(String url, long current, long total) {
                                                LogUtils2.debug(TAG2, "thumb download onProgress. ThumbUri "
                                                        + thumbUri + ", url " + url);
                                                // Skips updates with an unknown total, which would
                                                // otherwise divide by zero.
                                                if (total == 0) {
                                                    return;
                                                }
                                                if (thumbUri.equalsIgnoreCase(url)) {
                                                    // Integer percentage; for example 512 of 2048 bytes
                                                    // gives 512 * 100 / 2048 = 25. The same TaskItem
                                                    // instance is changed and emitted again on each
                                                    // update.
                                                    taskItem.setCount((int) (current * 100 / total));
                                                    subscriber.onNext(taskItem);
                                                }
                                            }

                                            @Override
                                            public void onComplete(String url) {
                                                LogUtils2.debug(TAG2, "thumb download onComplete. ThumbUri "
                                                        + thumbUri + ", url " + url + ", thread "
                                                        + Thread.currentThread().getName());
                                                if (thumbUri.equalsIgnoreCase(url)) {
                                                    taskItem.setCount(100);
                                                    taskItem.setMessage(PictureTimerMessage.this);
                                                    // The listener is removed before the final emission
                                                    // so it receives no further events once the stream
                                                    // completes.
                                                    manager.unregisterDownloadListener(this);
                                                    subscriber.onNext(taskItem);
                                                    subscriber.onCompleted();
                                                }
                                            }

                                            @Override
                                            public void onPause(String url) {

                                            }

                                            @Override
                                            public void onError(String url, int statusCode) {
                                                LogUtils2.debug(TAG2, "thumb download onError. ThumbUri "
                                                        + thumbUri + ", url " + url);
                                                if (thumbUri.equalsIgnoreCase(url)) {
                                                    // Errors unregister the listener and end the stream,
                                                    // carrying the HTTP status code in the message.
                                                    manager.unregisterDownloadListener(this);
                                                    subscriber.onError(new Exception("Download error, http state is " + statusCode));
                                                }
                                            }

                                            @Override
                                            public void onCancel(String url) {
                                                LogUtils2.debug(TAG2, "thumb download onCancel. ThumbUri "
                                                        + thumbUri + ", url " + url);
                                                if (thumbUri.equalsIgnoreCase(url)) {
                                                    // A cancel unregisters and ends the stream with an
                                                    // error.
                                                    manager.unregisterDownloadListener(this);
                                                    subscriber.onError(new Exception("Download cancelled"));
                                                }
                                            }
                                        };
                                        // Registered before the download starts so that early
                                        // events for this URL are not missed.
                                        DownloadManager.INSTANCE.registerDownloadListener(TaskManager.INSTANCE.getContext(),
                                                downloadLisener);
                                        // Downloads into the storage directory under thumbName,
                                        // which is the disk-cache path checked earlier in this
                                        // method.
                                        DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                                                .fileName(thumbName)
                                                .parentDirPath(getStorageDir(TaskManager.INSTANCE.getContext()))
                                                .urlParam("session", session.getSession());
                                        DownloadManager.INSTANCE.start(TaskManager.INSTANCE.getContext(),
                                                thumbUri, builder.build());
                                        LogUtils2.debug(TAG2, "start download thumb, mThumbName "
                                                + thumbName + " , parent dir " + getStorageDir(TaskManager.INSTANCE.getContext())
                                                + ", mThumbUri " + thumbUri);
                                    }
                                });
                            }
                        }).observeOn(Schedulers.io());
            }
        }
    }

    @Override
    protected String getStorageDir(Context context) {
        return FilePathManager.getImageCacheFile(context,
                MediaUtils.newAmrFileName(), true).getParent();
    }

    @Override
    public String getSendContent() {
        return pictureMessage.getSendContent();
    }

    @Override
    public Observable<BaseTask2> send(final String conversationId) {
        return Observable.create(new Observable.OnSubscribe<BaseTask2>() {
            @Override
            public void call(Subscriber<? super BaseTask2> subscriber) {
                // Clears the timer flag before sending; nothing changes if the message carries no
                // timer header.
                setTimerHeader(false);
                _IMManager.instance.getConversation(conversationId).sendMessage(pictureMessage);
                subscriber.onNext(PictureTimerMessage.this);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    protected void setTimerHeader(boolean value) {
        MessageHeader_Timer messageHeader_timer = pictureMessage.getHeader(MessageHeader_Timer.class);
        if (messageHeader_timer != null) {
            messageHeader_timer.setValue(value ? "true" : "false");
        }
    }

    /**
     * 建造器。
     */
    public static class Builder extends MediaTimerMessage.Builder {

        private int height;

        private int width;

        private String mime;

        /**
         * Defaults to false, which makes the local-file branch pass true to the picture message
         * factory.
         */
        private boolean keepOriginal;

        @Override
        public FileTask buildTask() {
            return build3();
        }

        @Override
        public BaseTask2 build2() {
            return build3();
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setMimeType(String mime) {
            this.mime = mime;
            return this;
        }

        public Builder setKeepOriginal(boolean keepOriginal) {
            this.keepOriginal = keepOriginal;
            return this;
        }

        public PictureTimerMessage build3() {
            return new PictureTimerMessage(this);
        }
    }
}

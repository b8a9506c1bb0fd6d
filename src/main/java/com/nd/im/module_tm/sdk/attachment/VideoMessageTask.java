/*
 * Wraps one timed video message as a transfer task: the constructor picks where the IVideoMessage
 * comes from, and the getters, setters, upload, thumbnail download and send all work on that
 * single object. Upload first runs the parent upload, then fills in the thumbnail MD5 if it is
 * missing, fetches a content-service session, uploads the thumbnail file at localPath2 and stores
 * the returned dentry id as the thumbnail URL. downloadThumb either reports the thumbnail already
 * on disk or downloads it with the session as a URL parameter, turning download callbacks into
 * progress items. The inherited fields localPath2, thumbName and thumbUri are shared between these
 * flows.
 */
package com.nd.im.module_tm.sdk.attachment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.common.MessageParser;
import com.nd.im.module_tm.sdk.common.MessageType;
import com.nd.im.module_tm.sdk.common.TaskItem;
import com.nd.im.module_tm.sdk.dao.TmDataManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.im.module_tm.sdk.factory.MediaUtils;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 视频消息任务
 */
public class VideoMessageTask extends MediaTimerMessage {
    /**
     * Log tag passed to every LogUtils2 call in this class.
     */
    private static final String TAG3 = VideoMessageTask.class.getSimpleName();
    /**
     * Every getter and setter delegates to this message. When the constructor returns normally it
     * is non-null, because each branch either assigns it and returns or throws.
     */
    private IVideoMessage videoMessage;

    /**
     * Tries three sources in order: existing local files, a cached serialized message, then a new
     * message built from the builder's fields. A null result from either of the first two falls
     * through to the next source.
     */
    private VideoMessageTask(Builder builder) {
        // 优先使用本地文件
        if (MediaUtils.fileExists(builder.path)
                && MediaUtils.fileExists(builder.thumbUri)) {
            // localPath and localPath2 are set only in this branch; the cache and new-message
            // branches leave them untouched.
            localPath = builder.path;
            localPath2 = builder.thumbUri;
            try {
                // The message is marked as timed here; send later switches its timer header to
                // false.
                videoMessage = (IVideoMessage) MessageFactory.createVideoMessage(
                        builder.thumbUri, builder.path, true)
                        .setIsTimer(true)
                        .create();
            } catch (IMException e) {
                // A factory failure becomes an unchecked exception, so the builder throws instead
                // of returning a half-built task.
                throw new IllegalStateException("Create IVideoMessage failed.", e);
            }
            // A null message here is not fatal; construction moves on to the cache branch.
            if (videoMessage != null) {
                initThumbInfo();
                return;
            }
        }
        // 使用缓存
        if (!TextUtils.isEmpty(builder.cacheUri)
                && !TextUtils.isEmpty(builder.cacheKey)) {
            // A null parse result drops through to building a new message.
            videoMessage = (IVideoMessage) MessageParser.parseMessage(builder.cacheUri,
                    builder.cacheKey);
            if (videoMessage != null) {
                initThumbInfo();
                return;
            }
        }
        // 新建video消息
        MessageVideoInfo info = new MessageVideoInfo();
        info.md5 = builder.md5;
        info.path = builder.path;
        info.mime = builder.mime;
        info.width = builder.width;
        info.height = builder.height;
        info.size = builder.size;
        info.duration = builder.duration;
        info.dentryId = builder.dentryId;
        MessagePictureInfo picInfo = new MessagePictureInfo();
        picInfo.md5 = builder.md52;
        picInfo.path = builder.thumbUri;
        picInfo.width = builder.pictureWidth;
        picInfo.height = builder.pictureHeight;
        picInfo.size = builder.pictureSize;
        // The thumbnail's dentryId comes from the builder's thumbName field.
        picInfo.dentryId = builder.thumbName;
        try {
            videoMessage = (VideoMessageImpl) MessageFactory.createVideoMessage(info, picInfo)
                    .setIsTimer(true).create();
        } catch (IMException e) {
            throw new IllegalStateException("Create IVideoMessage failed.");
        }
        // Unlike the earlier branches, a null message here is fatal.
        if (videoMessage != null) {
            initThumbInfo();
        } else {
            throw new IllegalStateException("Create IVideoMessage failed.");
        }
    }

    /**
     * The thumbnail name is the thumbnail MD5, an underscore, then THUMB_SIZE. It is fixed at
     * construction and used both as the on-disk file name and as the download file name, so a
     * later MD5 change does not rename it.
     */
    private void initThumbInfo() {
        thumbName = videoMessage.getThumb().getMd5() + "_" + THUMB_SIZE;
        transferType = MessageType.VIDEO;
    }

    /**
     * Name, size, URL, MD5 and MIME type are all read from the video part of the message, not from
     * the thumbnail.
     */
    @Override
    public String getFileName() {
        return videoMessage.getVideoFile().getName();
    }

    @Override
    public long getFileSize() {
        return videoMessage.getVideoFile().getFilesize();
    }

    @Override
    public String getUrl2() {
        return videoMessage.getVideoFile().getUrl();
    }

    @Override
    public String getMd52() {
        return videoMessage.getVideoFile().getMd5();
    }

    @Override
    public String getMimeType2() {
        return videoMessage.getVideoFile().getMimeType();
    }

    public int getDuration() {
        return videoMessage.getVideoFile().getDuration();
    }

    /**
     * setMd52 and setUrl2 write to the video file record, matching getMd52 and getUrl2.
     */
    @Override
    public void setMd52(String md52) {
        videoMessage.getVideoFile().setMd5(md52);
    }

    @Override
    public void setUrl2(String url) {
        videoMessage.getVideoFile().setUrl(url);
    }

    /**
     * Synchronized because this call reassigns the shared fields localPath2 and thumbUri, which
     * the download listener below reads.
     */
    @Override
    public synchronized Observable<TaskItem> downloadThumb() {
        // Recomputed on every call, so it overwrites any local thumbnail path the constructor set.
        localPath2 = getStorageDir(TaskManager.INSTANCE.getContext()) +
                File.separator + thumbName;
        // Only the file's existence is checked, not its size or content.
        if (!MediaUtils.fileExists(localPath2)) {
            LogUtils2.debug(TAG3, "Thumb from net.");
            // The sized thumbnail URL is kept in thumbUri so the listener can pick out this
            // download's callbacks from the shared DownloadManager.
            thumbUri = MediaUtils.getImageUrl(videoMessage.getThumb().getUrl(), THUMB_SIZE);
            // Fetches a session first, then starts the download inside the second flatMap so the
            // session can be added as a URL parameter.
            return Observable.just(this)
                    .flatMap(new Func1<VideoMessageTask, Observable<TmSessionEntity>>() {
                        @Override
                        public Observable<TmSessionEntity> call(VideoMessageTask task) {
                            LogUtils2.debug(TAG3, "getCsSession.");
                            return TmDataManager.INSTANCE.getRepository()
                                    .getSession();
                        }
                    })
                    .flatMap(new Func1<TmSessionEntity, Observable<TaskItem>>() {
                        @Override
                        public Observable<TaskItem> call(final TmSessionEntity session) {
                            // Each subscription registers a new listener and starts its own
                            // download.
                            return Observable.create(new Observable.OnSubscribe<TaskItem>() {
                                @Override
                                public void call(final Subscriber<? super TaskItem> subscriber) {
                                    final DownloadManager manager = DownloadManager.INSTANCE;
                                    final TaskItem item = new TaskItem();
                                    item.setMessage(VideoMessageTask.this);
                                    // Pause callbacks are ignored, so the subscriber gets no event
                                    // while a download is paused.
                                    DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {
                                        @Override
                                        public void onPause(String url) {
                                        }

                                        @Override
                                        public void onComplete(String url) {
                                            LogUtils2.debug(TAG3, "thumb download onComplete. " +
                                                    "ThumbUri " + thumbUri + ", url " + url);
                                            // Callbacks for other URLs are skipped by a
                                            // case-insensitive match. The listener is unregistered
                                            // before the final item is emitted, so no later
                                            // callback reaches this subscriber.
                                            if (thumbUri.equalsIgnoreCase(url)) {
                                                item.setCount(100);
                                                manager.unregisterDownloadListener(this);
                                                subscriber.onNext(item);
                                                subscriber.onCompleted();
                                            }
                                        }

                                        @Override
                                        public void onProgress(String url, long current, long total) {
                                            LogUtils2.debug(TAG3, "thumb download onProgress. " +
                                                    "ThumbUri " + thumbUri + ", url " + url);
                                            // A zero total is skipped to avoid dividing by zero.
                                            // Example: current 512 and total 2048 give
                                            // 100*512/2048 = 25, computed in long arithmetic and
                                            // then cast to int.
                                            if (total != 0 && thumbUri.equalsIgnoreCase(url)) {
                                                int count = (int) (100 * current / total);
                                                item.setCount(count);
                                                subscriber.onNext(item);
                                            }
                                        }

                                        @Override
                                        public void onCancel(String url) {
                                            LogUtils2.debug(TAG3, "thumb download onCancel. " +
                                                    "ThumbUri " + thumbUri + ", url " + url);
                                            // A cancel only unregisters the listener; nothing is
                                            // emitted to the subscriber.
                                            if (thumbUri.equalsIgnoreCase(url)) {
                                                manager.unregisterDownloadListener(this);
                                            }
                                        }

                                        @Override
                                        public void onError(String url, int err) {
                                            LogUtils2.debug(TAG3, "thumb download onError. " +
                                                    "ThumbUri " + thumbUri + ", url " + url);
                                            if (thumbUri.equalsIgnoreCase(url)) {
                                                manager.unregisterDownloadListener(this);
                                                // The error message carries the integer code the
                                                // download manager reports.
                                                subscriber.onError(new Exception(
                                                        "Download error, http state is " + err));
                                            }
                                        }
                                    };
                                    // The listener is registered before start, so callbacks that
                                    // arrive right after the download begins are not missed.
                                    DownloadManager.INSTANCE.registerDownloadListener(TaskManager.INSTANCE.getContext(), listener);

                                    // The file is saved as thumbName inside the storage directory,
                                    // which is the same path that was probed into localPath2
                                    // above.
                                    DownloadOptions options = new DownloadOptionsBuilder()
                                            .fileName(thumbName)
                                            .parentDirPath(getStorageDir(TaskManager.INSTANCE.getContext()))
                                            .urlParam("session", session.getSession())
                                            .build();

                                    DownloadManager.INSTANCE.start(TaskManager.INSTANCE.getContext(), thumbUri, options);

                                    LogUtils2.debug(TAG3, "start download thumb, mThumbName " + thumbName + " , " +
                                            "parent dir " + getStorageDir(TaskManager.INSTANCE.getContext()) +
                                            ", mThumbUri " + thumbUri);
                                }
                            });
                        }
                    })
                    .observeOn(Schedulers.io());
        } else {
            LogUtils2.debug(TAG3, "Thumb from disk.");
            // Disk case: emits a single item already at 100 and completes.
            TaskItem task = new TaskItem();
            task.setCount(100);
            task.setMessage(this);
            return Observable.just(task);
        }
    }

    /**
     * The item from the parent upload is discarded; the result of the thumbnail upload, mapped
     * back to this task, replaces it. A failure in the parent upload means the thumbnail is never
     * uploaded.
     */
    @Override
    public Observable<FileTask> upload() {
        return super.upload()
                .flatMap(new Func1<FileTask, Observable<FileTask>>() {
                    @Override
                    public Observable<FileTask> call(FileTask task) {
                        return uploadThumbIfNeeded();
                    }
                });
    }

    /**
     * Chain: ensure the thumbnail MD5, get a session, upload the thumbnail, then emit this task.
     */
    private Observable<FileTask> uploadThumbIfNeeded() {
        return Observable.just(this)
                .flatMap(new Func1<FileTask, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FileTask task) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // The MD5 is computed from the file at localPath2 only when the
                                // thumbnail has none, so buildUploadEntity always has one to send
                                // on success.
                                if (TextUtils.isEmpty(videoMessage.getThumb().getMd5())) {
                                    try {
                                        setThumbMd5(MediaUtils.getFileMd5(new File(localPath2)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                                // Null stands in for a Void value and only signals the next step
                                // to run.
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .flatMap(new Func1<Void, Observable<TmSessionEntity>>() {
                    @Override
                    public Observable<TmSessionEntity> call(Void task) {
                        // A fresh session is fetched for every upload.
                        return TmDataManager.INSTANCE.getRepository().getSession();
                    }
                })
                .flatMap(new Func1<TmSessionEntity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(TmSessionEntity entity) {
                        return uploadThumb(entity, TaskManager.INSTANCE.getContext());
                    }
                })
                .map(new Func1<Void, FileTask>() {
                    // Maps the Void completion back to this task, so upload() emits the task
                    // itself.
                    @Override
                    public FileTask call(Void aVoid) {
                        return VideoMessageTask.this;
                    }
                });
    }

    /**
     * Wraps the callback-based ContentService upload in an Observable; it emits or fails only when
     * a callback matches localPath2.
     */
    private Observable<Void> uploadThumb(final TmSessionEntity session,
                                           final Context context) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                ContentServiceRequestListener listener = new ContentServiceRequestListener() {
                    @Override
                    public void onProgressed(String fileUrl, long curNum, long totalNum) {

                    }

                    @Override
                    public void onUploadSuccess(String filePath, Dentry dentry, String s1) {
                        LogUtils2.debug(TAG3, "upload onUploadSuccess, " +
                                "mThumbLocalPath " + localPath2 + ", path from server " + filePath);
                        // Only the upload of this thumbnail file counts. The server path replaces
                        // localPath2, which can change only its letter case, and the dentry id
                        // string becomes the thumbnail URL.
                        if (localPath2.equalsIgnoreCase(filePath)) {
                            localPath2 = filePath;
                            setThumbUrl(dentry.getDentryId().toString());
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(String fileName, String localPath, boolean ok, Exception e) {
                        LogUtils2.error(TAG3, "upload onException.", e);
                        // Here the match is made against the fileName argument, not localPath.
                        if (localPath2.equalsIgnoreCase(fileName)) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onDownloadSuccess(String fileUrl, String localPath, String s1) {

                    }

                    @Override
                    public void onRefreshSession(ContentServiceUploadEntity e) {
                        LogUtils2.debug(TAG3, "upload onRefreshSession.");
                        // A session refresh for this file is turned into an error, so the caller
                        // must retry with a new session. A null file is ignored.
                        if (e.file != null && localPath2.equalsIgnoreCase(e.file.getPath())) {
                            subscriber.onError(new RuntimeException("session expired"));
                        }
                    }
                };
                try {
                    // The entity is built from localPath2 and the thumbnail metadata in
                    // videoMessage.
                    ContentServiceUploadEntity entity = buildUploadEntity(session);
                    if (entity == null) {
                        subscriber.onError(new Exception("file:" + getLocalPath()
                                + " exception"));
                    } else {
                        // Starts the upload; its outcome arrives only through the listener above.
                        ContentService.instance.doUploadFile(context,
                                entity,
                                102400,
                                -1,
                                -1,
                                listener,
                                true);
                    }
                } catch (Exception ex) {
                    // An exception while building the entity or starting the upload becomes
                    // onError on the same subscriber.
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }
            }
        })
        .observeOn(Schedulers.io());
    }

    /**
     * Describes the thumbnail upload: the local file, plus name, size and MD5 from the thumbnail
     * record, with session and path from the session entity.
     */
    private ContentServiceUploadEntity buildUploadEntity(TmSessionEntity session) {
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = new File(localPath2);
        entity.fileName = videoMessage.getThumb().getName();
        // The long size is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        entity.size = (int) videoMessage.getThumb().getFilesize();
        entity.fileMd5 = videoMessage.getThumb().getMd5();
        entity.session = session.getSession();
        entity.path = session.getPath();
        return entity;
    }

    private void setThumbMd5(String md5) {
        videoMessage.getThumb().setMd5(md5);
    }

    private void setThumbUrl(String url) {
        videoMessage.getThumb().setUrl(url);
    }

    /**
     * Asks FilePathManager for a video file path with a freshly generated name and keeps only its
     * parent directory. The directory is shared by downloadThumb for probing and saving.
     */
    @Override
    protected String getStorageDir(Context context) {
        return FilePathManager.getVideoFile(context,
                MediaUtils.newAmrFileName(), true)
                .getParent();
    }

    @Override
    public String getSendContent() {
        return videoMessage.getSendContent();
    }

    /**
     * Work happens on subscription: the timer header is cleared, then the message is handed to the
     * conversation and this task is emitted right away, without waiting for a delivery result.
     */
    @Override
    public Observable<BaseTask2> send(final String conversationId) {
        return Observable.create(new Observable.OnSubscribe<BaseTask2>() {
            @Override
            public void call(Subscriber<? super BaseTask2> subscriber) {
                setTimerHeader(false);
                _IMManager.instance.getConversation(conversationId).sendMessage(videoMessage);
                subscriber.onNext(VideoMessageTask.this);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * If the message has no timer header, this does nothing.
     */
    @Override
    protected void setTimerHeader(boolean isTimer) {
        MessageHeader_Timer timer = videoMessage.getHeader(MessageHeader_Timer.class);
        if (timer != null) {
            timer.setValue(isTimer ? "true" : "false");
        }
    }

    /**
     * Adds the video and thumbnail dimensions, size, MIME type and duration. It relies on
     * inherited fields such as path, thumbUri, cacheUri, cacheKey, md5 and dentryId, which the
     * constructor also reads.
     */
    public static class Builder extends MediaTimerMessage.Builder {
        public String md52;
        private int duration;
        private String mime;
        private int width;
        private int height;
        private int pictureWidth;
        private int pictureHeight;
        private int pictureSize;

        /**
         * buildTask, build2 and build4 all construct the same task, so constructor exceptions
         * reach the caller of any of them.
         */
        @Override
        public FileTask buildTask() {
            return build4();
        }

        @Override
        public BaseTask2 build2() {
            return build4();
        }

        public VideoMessageTask build4() {
            return new VideoMessageTask(this);
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPictureWidth(int pictureWidth) {
            this.pictureWidth = pictureWidth;
            return this;
        }

        public Builder setPictureHeight(int pictureHeight) {
            this.pictureHeight = pictureHeight;
            return this;
        }

        public Builder setPictureSize(int pictureSize) {
            this.pictureSize = pictureSize;
            return this;
        }

        /**
         * Stored in md52, which the new-message branch uses as the thumbnail MD5.
         */
        public Builder setPictureMd5(String pictureMd5) {
            md52 = pictureMd5;
            return this;
        }

        public Builder setThumbUri(String thumbUri) {
            this.thumbUri = thumbUri;
            return this;
        }

        /**
         * The constructor uses this value as the thumbnail's dentryId; the task's own thumbName is
         * instead derived from the thumbnail MD5.
         */
        public Builder setThumbName(String thumbName) {
            this.thumbName = thumbName;
            return this;
        }
    }
}

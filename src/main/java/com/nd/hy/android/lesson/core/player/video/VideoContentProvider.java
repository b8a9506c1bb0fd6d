/*
 * Supplies the video player with playable content for one course resource, choosing between a
 * completed offline download and a remote lookup. load() signals the start, checks the resource
 * provider's download task, and then takes one of two paths. The offline path hands off to
 * OfflineVideoResourceGetter and fetches only the remote last position. The remote path fetches
 * the full VideoResource and turns every URL of every usable file item into a Video. It also opens
 * the document, break-point exercise and subtitle players for the same app id before reporting
 * completion or failure through the same listener.
 */
package com.nd.hy.android.lesson.core.player.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.resource.cipher.AesCipher;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.resource.VideoFileItem;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.model.resource.VideoUrlItem;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.video.provider.VideoBreakExamProvider;
import com.nd.hy.android.lesson.core.player.video.provider.VideoDocumentProvider;
import com.nd.hy.android.lesson.core.player.video.provider.VideoSubtitleProvider;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @name 视频文件播放提供类
 */
public class VideoContentProvider extends ContentProvider {
    /**
     * The player is held weakly, so this provider does not keep it reachable; it may be cleared by
     * the time the remote result arrives.
     */
    private WeakReference<VideoPlayer> mVideoPlayerWeakRef;
    private String mAppId;
    private String mUserId;
    private Context mContext;

    /**
     * Source of the download task, data manager, course and resource identifiers, requested
     * quality and type, and a caller-supplied start location.
     */
    private ResourceProvider mResourceProvider;

    public VideoContentProvider(VideoPlayer player, String appId, String userId, Context context, ResourceProvider resourceProvider) {
        mVideoPlayerWeakRef = new WeakReference<>(player);
        mAppId = appId;
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContext = context;
    }

    /**
     * The listener always gets onContentLoadingStart first; completion or failure follows
     * asynchronously on either path.
     */
    @Override
    public void load(final OnContentLoadingListener onContentLoadingListener) {
        onContentLoadingListener.onContentLoadingStart();
        //Step1 : 检查本地资源是否已经下载
        DownloadTask downloadTask = mResourceProvider.getDownloadTask();
        // DownloadTask当前状态是已下载完毕才加载本地资源, 否则加载远程资源
        if (downloadTask != null && downloadTask.isCompleted()) {
            //Step2 : load Local file
            OfflineVideoResourceGetter offlineVideoResourceGetter = new OfflineVideoResourceGetter(mAppId, mUserId, mContext, mResourceProvider);
            // The offline getter reports to the same listener, so this method does not call
            // complete or failed itself on this path.
            offlineVideoResourceGetter.load(onContentLoadingListener, downloadTask);
            // Even with local files, the server's saved progress is fetched separately and
            // published as an event rather than passed to the listener.
            requestLastPositionFromRemote();
        } else {
            //Step2 : 本地资源不存在，加载远程资源
            loadFromRemote(onContentLoadingListener);
        }
    }

    private Observable<VideoResource> getVideoResourceFromRemote() {
        // lastOrDefault(null) keeps only the final emission and turns an empty stream into a
        // single null, which both subscribers treat as "no resource".
        return mResourceProvider.getDataManager()
                                 .getVideo(mResourceProvider.getPlatformCourseInfo().getCourseId(),
                                           mResourceProvider.getPlatformResource().getResourceId(),
                                           true,
                                           mResourceProvider.getPlatformResource().getType(),
                                           mResourceProvider.getPlatformResource().getLessonId(),
                                           mResourceProvider.getQuality(),
                                           mResourceProvider.getType()).lastOrDefault(null);
    }

    private void requestLastPositionFromRemote() {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the sticky event is posted from the main thread.
        getVideoResourceFromRemote().observeOn(AndroidSchedulers.mainThread())
                                     .subscribeOn(Schedulers.io())
                                     .subscribe(new Action1<VideoResource>() {
                                         @Override
                                         public void call(VideoResource videoResource) {
                                             if (videoResource != null) {
                                                 // Posted sticky under the "get_video_last_position"
                                                 // key so a subscriber that registers after this
                                                 // arrives still receives the position.
                                                 EventBus.postEventSticky("get_video_last_position", videoResource.getLastPosition());
                                             }
                                         }
                                     }, new Action1<Throwable>() {
                                         // Errors are swallowed: a failed progress lookup leaves
                                         // offline playback unaffected and posts no event.
                                         @Override
                                         public void call(Throwable throwable) {
                                             //nothing to do
                                         }
                                     });
    }


    private void loadFromRemote(final OnContentLoadingListener onContentLoadingListener) {
        // No schedulers are set here, so both callbacks run on whatever thread the data manager's
        // Observable emits on.
        getVideoResourceFromRemote()
                                    .subscribe(new Action1<VideoResource>() {
                                        @Override
                                        public void call(VideoResource videoResource) {
                                            if (videoResource == null) {
                                                // A null here means the remote stream completed
                                                // without emitting any resource.
                                                onContentLoadingListener.onContentLoadingFailed(new Exception());
                                            } else {
                                                // One Video per URL of each kept file item, so two
                                                // kept items with three URLs each give six entries;
                                                // if every item is skipped, completion is still
                                                // reported with an empty list.
                                                List<Video> videoList = new ArrayList<>();
                                                for (VideoFileItem videoFileItem : videoResource.getFileItems()) {
                                                    // VLC engine does not support type "2" files
                                                    if (VideoEngineManager.getEngineType() == EngineType.VLC && videoFileItem.getType().equals("2")) {
                                                        continue;
                                                    }
                                                    for (VideoUrlItem item : videoFileItem.getUrls()) {
                                                        Video video = new Video();
                                                        video.setVideoUrl(item.getUrl());
                                                        video.setType(item.getType());
                                                        // The id combines resource uuid and user id, e.g.
                                                        // uuid "abc" and user "42" give "abc_42", so
                                                        // progress is kept per user.
                                                        video.setVideoId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                                                        video.setQuality(Quality.map(videoFileItem.getQuality()));
                                                        video.setTitle(mResourceProvider.getPlatformResource().getTitle());

                                                        // Audio index and language are set together, and
                                                        // only when the language is non-null and non-empty.
                                                        String lang = videoFileItem.getAudioLanguage();
                                                        if (lang != null && lang.length() > 0) {
                                                            video.setAudioIndex(videoFileItem.getAudioIndex());
                                                            video.setLanguage(videoFileItem.getAudioLanguage());
                                                        }

                                                        //设置视频的上一次的播放位置
                                                        if (mResourceProvider.getLocation() >= 0) {
                                                            video.setLastPosition(mResourceProvider.getLocation());
                                                        } else {
                                                            video.setLastPosition(videoResource.getLastPosition());
                                                        }
                                                        video.setLastPositionType(Video.LastPositionType.Manual);

                                                        // Cipher, key and original size are attached only
                                                        // when the URL is flagged encrypted and its
                                                        // encryption field is non-empty; otherwise the Video
                                                        // carries no cipher.
                                                        if (item.isEncrypt() && !TextUtils.isEmpty(item.getEncryption())) {
                                                            video.setCipher(AesCipher.class.getName());
                                                            video.setKey(item.getSecretKey());
                                                            video.setOriginLength(item.getSize());
                                                        }

                                                        videoList.add(video);
                                                    }
                                                }
                                                //视频文档判空
                                                if (videoResource.getVideoDocument() != null) {
                                                    VideoDocPlayer.get(mAppId).open(new VideoDocumentProvider(videoResource.getVideoDocument()));
                                                }

                                                //视频打点判空
                                                HashMap breakExamResult = videoResource.getBreakExamResult();
                                                List<BreakPointContentVo> breakPointContentVoList = videoResource.getExamPoints();
                                                // The exercise player opens only for a non-empty
                                                // break-exam map; the exam-point list is passed as
                                                // is and may be null.
                                                if (breakExamResult != null && !breakExamResult.isEmpty()) {
                                                    VideoExercisePlayer.get(mAppId).open(new VideoBreakExamProvider(breakExamResult, breakPointContentVoList));
                                                }

                                                //视频字幕判空
                                                if (videoResource.getSubtitleItems() != null) {
                                                    SubtitlePlayer.get(mAppId)
                                                            .open(mContext, new VideoSubtitleProvider(videoResource.getSubtitleItems()));
                                                }

                                                // The resource is put into a bundle under its simple
                                                // class name only while the player is still
                                                // referenced.
                                                if (mVideoPlayerWeakRef != null && mVideoPlayerWeakRef.get() != null) {

                                                    Bundle bundle = mVideoPlayerWeakRef.get().getArguments();
                                                    if (bundle == null) {
                                                        bundle = new Bundle();
                                                    }
                                                    bundle.putSerializable(VideoResource.class.getSimpleName(), videoResource);

                                                }

                                                // Completion is reported after the document,
                                                // exercise and subtitle players have been opened.
                                                onContentLoadingListener.onContentLoadingComplete(videoList);
                                            }
                                        }

                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(final Throwable throwable) {
                                            // The failure is posted to the main looper 100 ms
                                            // later, so the listener gets it on the main thread;
                                            // only the error message is carried into the new
                                            // Exception.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onContentLoadingListener.onContentLoadingFailed(new Exception(throwable.getMessage()));
                                                }}, 100);
                                        }
                                    });
    }

    /**
     * 获取视频的类型
     */
    public static Video.Type getVideoType(String url){
        // Each extension counts when it ends the URL or is followed by a query string, checked in
        // the order mp4, f4v, mp3. So "a.mp3?t=1" gives mp3, and anything else, e.g. "a.m3u8",
        // falls back to f4v. The URL must be non-null.
        return url.endsWith(".mp4") || url.contains(".mp4?") ? Video.Type.Mp4
                : (url.endsWith(".f4v") || url.contains(".f4v?") ? Video.Type.f4v : (url.endsWith(".mp3") || url.contains(".mp3?") ? Video.Type.mp3 : Video.Type.f4v));

    }

}

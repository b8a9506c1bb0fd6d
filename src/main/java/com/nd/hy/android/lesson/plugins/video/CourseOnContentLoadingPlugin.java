/*
 * Switches the playing course video to another quality when the player reports a new category.
 * onAppStart copies the course and resource from the player arguments. onVideoCateChanged needs
 * both of them set, then shows the loading view and pauses. For each video in the player list
 * whose quality id matches the new category, it requests URLs on an IO thread and maps the result
 * to VideoUrlItems on the main thread. It then rewrites that video from the first item and plays
 * it. A missing video list or a request error resumes the old playback and shows a failure toast.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.resource.cipher.AesCipher;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoUrlItem;
import com.nd.hy.android.lesson.data.model.VideoUrlVo;
import com.nd.hy.android.lesson.data.store.VideoInfoVoStore;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.plugins.content.OnContentLoadingPlugin;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CourseOnContentLoadingPlugin extends OnContentLoadingPlugin {

    /**
     * Read from the player arguments in onAppStart and stays null if the arguments are absent.
     */
    private PlatformResource resource;
    private PlatformCourseInfo courseInfo;

    public CourseOnContentLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        // Arguments are keyed by the simple class name of each stored type.
        Bundle args = getVideoPlayer().getArguments();
        if (args != null) {
            resource = (PlatformResource) args.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) args.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    @Override
    public void onVideoCateChanged(String category, String newCategory) {
        // The loading view shown here is hidden again only on the failure path.
        show();
        getVideoPlayer().pause();
        // The quality id is parsed from the new category key and compared against each video's
        // quality id to choose which list entries to reload.
        final int quality = Integer.valueOf(VideoCategoryHelper.getQualityIdFromKey(newCategory));
        final List<Video> videos = getVideoPlayer().getVideoList();
        if (null != videos) {
            // Every video that matches starts its own request, and each success calls playVideo.
            for (final Video model : videos) {
                if (quality != model.getQuality().getId()) {
                    continue;
                }
                // Passes 3 as the definition for mp3 entries and 2 for all other types.
                int definition = model.getType() == Video.Type.mp3 ? 3 : 2;
                String videoReference = resource.getLessonId();
                VideoInfoVoStore.get(courseInfo.getCourseId(),
                        resource.getResourceId(),
                        UCManagerUtil.getUserId(),
                        videoReference,
                        quality,
                        definition)
                        .networkUrl()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<List<VideoUrlVo>, List<VideoUrlItem>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public List<VideoUrlItem> call(List<VideoUrlVo> videoUrlVos) {
                                return MapPlatformUtil.mapVideoUrl(videoUrlVos);
                            }
                        })
                .subscribe(new Action1<List<VideoUrlItem>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<VideoUrlItem> videoUrlItems) {
                        // With an empty result the video is left unchanged but is still played
                        // below.
                        if (!videoUrlItems.isEmpty()) {
                            VideoUrlItem videoModel = videoUrlItems.get(0);
                            model.setVideoUrl(videoModel.getUrl());
                            model.setType(videoModel.getType());
                            // The id joins resource id and user id with an underscore, so resource
                            // "r1" and user "42" give "r1_42".
                            model.setVideoId(resource.getResourceId() + "_" + UCManagerUtil.getUserId());
                            model.setQuality(Quality.map(quality));
                            model.setTitle(resource.getTitle());
                            // Copies the active video's position and marks it Manual, so the new
                            // quality resumes where the old one stopped.
                            model.setLastPosition(getVideoPlayer().getActiveVideo().getLastPosition());
                            model.setLastPositionType(Video.LastPositionType.Manual);
                            // Cipher, key and original length are set only when the item is
                            // flagged encrypted and carries a non-empty encryption value.
                            // Otherwise any earlier cipher fields on the model stay as they were.
                            if (videoModel.isEncrypt() && !TextUtils.isEmpty(videoModel.getEncryption())) {
                                model.setCipher(AesCipher.class.getName());
                                model.setKey(videoModel.getSecretKey());
                                model.setOriginLength(videoModel.getSize());
                            }
                        }
                        // The index is looked up again in the current list, so the list reference
                        // at call time decides what plays.
                        getVideoPlayer().playVideo(getVideoPlayer().getVideoList().indexOf(model));
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        changedQualityFail();
                    }
                });
            }
        } else {
            changedQualityFail();
        }
    }

    /**
     * Resumes the old video, tells the user the switch failed and hides the loading view. Any
     * exception is logged instead of thrown, because this also runs from the Rx error callback.
     */
    private void changedQualityFail() {
        try {
            getVideoPlayer().play();
            Toast.makeText(getContext(), R.string.plt_vd_changed_cate_fail, Toast.LENGTH_SHORT).show();
            hide();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

}

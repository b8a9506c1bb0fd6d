package com.nd.sdp.android.ele.study.plan.player.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.ele.study.plan.player.base.BaseActivity;
import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.ele.study.plan.player.model.VideoUrlVo;
import com.nd.sdp.android.ele.study.plan.player.study.ResourceWrapper;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an activity's video: its title above the video player, which plays the first of the
 * video's addresses (the others are its other files).
 */
public class EleSppVideoPlayActivity extends BaseActivity {

    private static final String PLAYER_TAG = "EleSppVideoPlayer";

    public static void start(Context context, ResourceWrapper resourceWrapper) {
        start(context, EleSppVideoPlayActivity.class, resourceWrapper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_spp_activity_video;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ResourceWrapper wrapper = (ResourceWrapper) getIntent().getSerializableExtra(EleSppConstants.RESOURCE_WRAPPER);
        final ResPlayVo resPlay = wrapper.getResPlay();
        final VideoUrlVo videoUrl = (VideoUrlVo) wrapper.getResource();
        // The title is set before the saved-state check, because views are rebuilt on recreation
        // while fragments are restored.
        TextView tvTitle = findViewCall(R.id.tv_title);
        tvTitle.setText(resPlay.getResName());
        if (savedInstanceState != null) {
            return;
        }
        // The key is per resource, such as "EleSppVideoPlayer_42".
        VideoPlayer player = VideoPlayer.newInstance(PLAYER_TAG + "_" + resPlay.getResId(), null);
        player.setContentProvider(new ContentProvider() {
            @Override
            public void load(OnContentLoadingListener listener) {
                // The addresses are already in the wrapper, so loading completes at once on the
                // calling thread.
                listener.onContentLoadingStart();
                listener.onContentLoadingComplete(toVideos(resPlay, videoUrl));
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_player, player, PLAYER_TAG).commit();
    }

    private static List<Video> toVideos(ResPlayVo resPlay, VideoUrlVo videoUrl) {
        List<Video> videos = new ArrayList<>();
        // One Video per address, in the order of videoFiles. An empty list gives the player
        // nothing to play.
        for (String url : videoUrl.getVideoUrls()) {
            Video video = new Video();
            video.setVideoId(resPlay.getResId());
            video.setTitle(resPlay.getResName());
            video.setVideoUrl(url);
            // Only ".mp3" addresses are typed as mp3; every other ending, ".m4a" included, is
            // typed as Mp4.
            video.setType(url.toLowerCase().endsWith(".mp3") ? Video.Type.mp3 : Video.Type.Mp4);
            // Seconds to milliseconds: 90 gives 90000.
            video.setLength(resPlay.getDuration() * 1000);
            videos.add(video);
        }
        return videos;
    }
}

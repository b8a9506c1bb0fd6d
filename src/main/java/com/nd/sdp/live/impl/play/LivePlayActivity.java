package com.nd.sdp.live.impl.play;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.liveplay.core.VideoLiveMediaPlayerImp;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.play.dao.LiveChargingStartDao;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.list.fragment.ReplaySegmentFragment;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A live room ("live", bid=...): watching starts the charging (the live server's watch action),
 * whose play address the live player plays. A replay ("replay", replay_id=...): its segments under
 * the player, the clicked one played on demand.
 */
public class LivePlayActivity extends AppCompatActivity implements ISegmentActivityCallback,
        VideoLiveStateListener, VideoLiveErrorListener {

    public static final String KEY_PAGE = "live_page";
    /** The watch type of a broadcast that names none (VideoLiveBroadcast's default). */
    private static final int DEFAULT_WATCH_TYPE = 2;

    private final VideoLiveMediaPlayerImp player = new VideoLiveMediaPlayerImp();
    private final VideoLivePlayConfigurationImp configuration = new VideoLivePlayConfigurationImp();
    private TextView tvTitle;
    private TextView tvState;
    private Subscription chargingSubscription;
    private boolean live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_play);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvState = (TextView) findViewById(R.id.tv_state);
        // Anything but PAGE_REPLAY, including a missing extra, opens a live room.
        live = !SmartLiveComponent.PAGE_REPLAY.equals(getIntent().getStringExtra(KEY_PAGE));
        // The media type key takes 0 for live and 1 for replay, and it must be set before the
        // configuration is handed to the player.
        configuration.put("KEY_MEDIA_TPYE", live ? 0 : 1);
        player.setVideoLivePlayConfiguration(configuration);
        player.addVideoLiveStateListener(this);
        player.addVideoLiveErrorListener(this);
        try {
            // If the display cannot be created, nothing else is started and the error text stays
            // on screen.
            player.initVideoLiveDisplay(this);
        } catch (BaseVideoLiveError e) {
            tvState.setText(e.getMessage());
            return;
        }
        if (live) {
            startWatching(getIntent().getStringExtra("bid"));
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_segments, ReplaySegmentFragment.newInstance(getIntent().getStringExtra("replay_id")))
                    .commit();
        }
    }

    private void startWatching(String bid) {
        tvState.setText(R.string.live_state_loading);
        // The subscription is kept so onDestroy can drop a result that arrives after the page is
        // gone.
        chargingSubscription = new LiveChargingStartDao().getObservable(bid, DEFAULT_WATCH_TYPE, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayParams>() {
                    @Override
                    public void call(PlayParams playParams) {
                        // A null or invalid answer shows "no address" instead of playing.
                        if (playParams != null && playParams.isVaild()) {
                            play(playParams.getPlayurl());
                        } else {
                            tvState.setText(R.string.live_play_no_address);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        tvState.setText(R.string.live_play_fail);
                    }
                });
    }

    private void play(String path) {
        // The path goes into the configuration the player already holds, so it is set before reset
        // and play.
        configuration.setPlayPath(path);
        // the display is shown once there is something to play
        if (player.getVideoLiveDisplay().getDisplayView().getParent() == null) {
            ((FrameLayout) findViewById(R.id.fl_display)).addView(player.getVideoLiveDisplay().getDisplayView(),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        try {
            // The player is reset before every play, so clicking another segment replaces the one
            // playing.
            player.reset();
            player.play();
        } catch (BaseVideoLiveError e) {
            tvState.setText(e.getMessage());
        }
    }

    @Override
    public void notifyDataIsEmpty(boolean hasData) {
        // hasData true asks the user to pick a segment; false says the replay has none.
        tvState.setText(hasData ? R.string.live_replay_choose : R.string.live_replay_empty);
    }

    @Override
    public void onDisplayInnerItemClick(ReplaySegment item, String title) {
        tvTitle.setText(title);
        // A segment without an address shows "no address", and the current play is left running.
        if (TextUtils.isEmpty(item.getUrl())) {
            tvState.setText(R.string.live_play_no_address);
        } else {
            play(item.getUrl());
        }
    }

    @Override
    public void onLiveStartPlay(Object mediaPlayer) {
        tvState.setText(R.string.live_state_playing);
    }

    @Override
    public void onLiveLoading(Object mediaPlayer) {
        tvState.setText(R.string.live_state_loading);
    }

    @Override
    public void onLiveStateChange(Object mediaPlayer, int state, String description) {
        tvState.setText(description);
    }

    @Override
    public void onLiveCompleted(Object mediaPlayer) {
        tvState.setText(R.string.live_state_finish);
    }

    @Override
    public void onLiveStopPlay(Object mediaPlayer) {
        tvState.setText(R.string.live_state_stopped);
    }

    @Override
    public void onError(BaseVideoLiveError error, Object mediaPlayer) {
        tvState.setText(getString(R.string.live_play_error, error.getMessage()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pause and resume may run before anything is played, so their errors are ignored.
            player.pause();
        } catch (BaseVideoLiveError ignored) {
            // the player was not playing
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            player.resume();
        } catch (BaseVideoLiveError ignored) {
            // nothing was played yet
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops a late charging answer from touching the views of a destroyed page.
        if (chargingSubscription != null) {
            chargingSubscription.unsubscribe();
        }
        try {
            player.destoryPlayer();
        } catch (BaseVideoLiveError ignored) {
            // already gone
        }
        // Only leaving a live room marks the lists for reload, and replays never do.
        if (live) {
            // the room's state and viewers changed while it was watched
            SubscribeBroadcastToast.setNeedRefresh(true);
        }
    }
}

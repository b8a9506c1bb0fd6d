/*
 * The host adds plugins and a content provider before the view is created. onCreateView starts the
 * plugins and lays them out, onActivityCreated asks the provider to load, and the provider's
 * answer stores the list and starts the first video. Playback goes through one engine per player.
 * Each control method calls the engine and then tells every plugin, in the order the plugins were
 * added. Plugins can veto a play or a seek before the engine is called.
 */
package com.nd.sdp.ele.android.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player: a page part that loads its videos from its content provider, plays the active
 * one on the media engine and tells its plugins (each shown in its own layer) of what happens.
 */
public class VideoPlayer extends Fragment implements OnContentLoadingListener {

    private static final String ARG_APP_ID = "video_player_app_id";

    /**
     * Runs parallel to mPluginLayouts: plugin i is shown in layout i.
     */
    private final List<VideoPlugin> mPlugins = new ArrayList<>();
    private final List<Integer> mPluginLayouts = new ArrayList<>();
    private final VideoEngineManager.Engine mEngine = VideoEngineManager.create();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ContentProvider mContentProvider;
    private List<Video> mVideoList;
    /**
     * Stays -1 until a video is opened; getActiveVideo treats any index outside the list as no
     * video.
     */
    private int mActiveIndex = -1;
    private boolean mFullScreen;
    private boolean mAudioMode;
    /**
     * Set in onDestroy, so a load answer posted to the main thread after that is ignored.
     */
    private boolean mDestroyed;

    public static VideoPlayer newInstance(String appId, Bundle arguments) {
        VideoPlayer player = new VideoPlayer();
        // The caller's bundle is used as it is, so it receives the app id key too.
        Bundle args = arguments == null ? new Bundle() : arguments;
        args.putString(ARG_APP_ID, appId);
        player.setArguments(args);
        return player;
    }

    public String getAppId() {
        return getArguments() == null ? null : getArguments().getString(ARG_APP_ID);
    }

    /**
     * Adds the plugin, shown in the layout (0: none) once the player's view exists: the plugins
     * start (onAppStart, the player's arguments are there), then get their views, then are created
     * (onCreated).
     */
    public void addPlugin(VideoPlugin plugin, int layoutId) {
        // Plugins added after onCreateView get no view, and the player makes no onAppStart or
        // onCreated call for them.
        plugin.attach(this);
        mPlugins.add(plugin);
        mPluginLayouts.add(layoutId);
    }

    public List<VideoPlugin> getPlugins() {
        return mPlugins;
    }

    public void setContentProvider(ContentProvider contentProvider) {
        mContentProvider = contentProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Every plugin gets onAppStart before any plugin gets its view, so all plugins have
        // started before the first onCreated.
        for (VideoPlugin plugin : mPlugins) {
            plugin.onAppStart();
        }
        for (int i = 0; i < mPlugins.size(); i++) {
            int layoutId = mPluginLayouts.get(i);
            if (layoutId != 0) {
                // Views are added in plugin order, so the layers of later plugins are drawn above
                // those of earlier ones.
                View view = inflater.inflate(layoutId, root, false);
                root.addView(view);
                mPlugins.get(i).bindView(view);
            }
            mPlugins.get(i).onCreated();
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a provider, no videos load and the player stays idle.
        if (mContentProvider != null) {
            mContentProvider.load(this);
        }
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        stop();
        for (VideoPlugin plugin : mPlugins) {
            // Each plugin gets its unload, app-destroy and destroy calls, in that order, before
            // the next plugin is torn down.
            plugin.onUnLoad();
            plugin.onAppDestroy();
            plugin.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onContentLoadingStart() {
        // The list is cleared while loading, so playVideo and getActiveVideo see no videos until
        // the answer arrives.
        mVideoList = null;
    }

    /** Runs on the main thread (a provider may answer from a worker thread). */
    @Override
    public void onContentLoadingComplete(final List<Video> videos) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same call is re-posted with the same list and runs again, this time on the main
            // thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onContentLoadingComplete(videos);
                }
            });
            return;
        }
        if (mDestroyed) {
            return;
        }
        mVideoList = videos;
        for (VideoPlugin plugin : mPlugins) {
            // Plugins get onLoad even for a null or empty list, and only a non-empty list starts
            // playback.
            plugin.onLoad();
        }
        if (videos != null && !videos.isEmpty()) {
            playVideo(0);
        }
    }

    @Override
    public void onContentLoadingFailed(Exception e) {
        // The error is neither kept nor passed on; the player simply has no videos.
        mVideoList = null;
    }

    public List<Video> getVideoList() {
        return mVideoList;
    }

    public Video getActiveVideo() {
        return mVideoList == null || mActiveIndex < 0 || mActiveIndex >= mVideoList.size()
                ? null : mVideoList.get(mActiveIndex);
    }

    /** Opens the video of the list at the index and plays it. */
    public void playVideo(int index) {
        if (mVideoList == null || index < 0 || index >= mVideoList.size()) {
            return;
        }
        // The state is read before open, so plugins learn what the engine was doing before the
        // switch.
        VideoState preState = mEngine.getState();
        mActiveIndex = index;
        mEngine.open(mVideoList.get(index));
        for (VideoPlugin plugin : mPlugins) {
            plugin.onVideoPrepare(preState);
        }
        play();
    }

    /** Plays the active video, unless a trial limit stops it at this position. */
    public void play() {
        Video video = getActiveVideo();
        if (video == null) {
            return;
        }
        // The first OnVideoTryListener plugin that answers true for this position gets onTryPlay
        // with false and the engine is not started, and no other plugin is told.
        long position = mEngine.getTime();
        for (VideoPlugin plugin : mPlugins) {
            if (plugin instanceof OnVideoTryListener
                    && ((OnVideoTryListener) plugin).onBeforeTryPlay(video, position)) {
                ((OnVideoTryListener) plugin).onTryPlay(video, position, false);
                return;
            }
        }
        mEngine.play();
        for (VideoPlugin plugin : mPlugins) {
            plugin.onVideoPlayStart();
        }
    }

    public void pause() {
        // Only a playing video is paused, so in any other state nothing happens and plugins are
        // not told.
        if (mEngine.getState() == VideoState.PLAYING) {
            mEngine.pause();
            for (VideoPlugin plugin : mPlugins) {
                plugin.onVideoPause();
            }
        }
    }

    public void stop() {
        mEngine.stop();
    }

    /** Stops playing and closes the player. */
    public void finish() {
        pause();
        stop();
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** The position reached, -1 when a plugin refused the seek. */
    public long seekTo(long position) {
        for (VideoPlugin plugin : mPlugins) {
            // Any plugin that answers true vetoes the seek, and the engine is then not moved.
            if (plugin.onBeforeVideoSeek(position)) {
                return -1;
            }
        }
        mEngine.seekTo(position);
        for (VideoPlugin plugin : mPlugins) {
            plugin.onVideoSeek(position);
            plugin.onVideoPositionChanged();
        }
        // Returns the engine's time after the seek, which can differ from the position asked for.
        return mEngine.getTime();
    }

    public long getTime() {
        return mEngine.getTime();
    }

    public long getLength() {
        return mEngine.getLength();
    }

    public VideoState getVideoState() {
        return mEngine.getState();
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        // Only the flag is stored, and no plugin is told.
        mFullScreen = fullScreen;
    }

    public boolean isAudioMode() {
        return mAudioMode;
    }

    void setAudioMode(boolean audioMode) {
        // Setting the same mode again does nothing, and only PlayModePlugin plugins hear of a
        // change.
        if (mAudioMode == audioMode) {
            return;
        }
        mAudioMode = audioMode;
        for (VideoPlugin plugin : mPlugins) {
            if (plugin instanceof PlayModePlugin) {
                if (audioMode) {
                    ((PlayModePlugin) plugin).onAudioModeChange();
                } else {
                    ((PlayModePlugin) plugin).onVideoModeChange();
                }
            }
        }
    }
}

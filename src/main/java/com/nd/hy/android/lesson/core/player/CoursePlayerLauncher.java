package com.nd.hy.android.lesson.core.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.lesson.core.base.PluginConfig;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.reader.ReaderDocumentLoader;
import com.nd.hy.android.lesson.core.player.video.VideoContentProvider;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.io.Serializable;

/**
 * Plays a course resource in the study page's player container: a video in the video player, a
 * document in the document reader (each with its config's plugins), an exercise in the exercise
 * player fragment. The platform's player plays its resources through the same player lifecycle.
 */
public class CoursePlayerLauncher {

    /**
     * Tag of the player fragment and prefix of its app id, e.g. "CoursePlayer_" plus the resource
     * uuid.
     */
    static final String PLAYER_TAG = "CoursePlayer";
    /**
     * The exercise fragment reads its ResourceProvider from its arguments under this key.
     */
    static final String KEY_EXERCISE_PROVIDER = "exercise_provider";

    protected final FragmentActivity mActivity;
    private Config mConfig;
    private Config mUnSupportResourceConfig;
    private View mPlayerBackground;
    private boolean mRunning;

    public CoursePlayerLauncher(FragmentActivity activity) {
        mActivity = activity;
    }

    public boolean isSupport(ResourceType type) {
        return type == ResourceType.LESSON_VIDEO || type == ResourceType.LESSON_NDR_VIDEO
                || type == ResourceType.LESSON_DOCUMENT || type == ResourceType.LESSON_NDR_DOCUMENT
                || type == ResourceType.LESSON_EXERCISE || type == ResourceType.LESSON_QUIZ;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Whether the resource (by uuid) is the one playing now. */
    public boolean isResourceOpening(PlatformResource resource) {
        // Matches by uuid only; a playing resource with a null uuid never matches.
        return mRunning && mConfig != null && mConfig.platformResource != null && resource != null
                && mConfig.platformResource.getUuid() != null
                && mConfig.platformResource.getUuid().equals(resource.getUuid());
    }

    /** The view shown behind the player while it plays. */
    public void setPlayerBackground(View playerBackground) {
        mPlayerBackground = playerBackground;
    }

    public void setUnSupportResourceConfig(Config config) {
        mUnSupportResourceConfig = config;
    }

    public void start(Config config) {
        start(config, -1);
    }

    /** Plays the config's resource from the location (-1: where the user left it). */
    public void start(Config config, long location) {
        // Removes the previous player first, even if the new one ends up not shown.
        stop();
        mConfig = config;
        // config and its platformResource must be non-null.
        PlatformResource resource = config.platformResource;
        ResourceProvider provider = new ResourceProvider(config.platformCourseInfo, resource, config.downloadTask, location);
        Fragment player;
        if (resource.getType() == ResourceType.LESSON_EXERCISE || resource.getType() == ResourceType.LESSON_QUIZ) {
            // With no exercise player class nothing is shown: mConfig already holds the new config
            // and mRunning stays false.
            if (config.exercisePlayer == null) {
                return;
            }
            try {
                // Needs an accessible no-argument constructor; the checked failures are rethrown
                // as IllegalStateException.
                player = config.exercisePlayer.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            Bundle args = new Bundle();
            args.putSerializable(KEY_EXERCISE_PROVIDER, provider);
            player.setArguments(args);
        } else if (resource.getType() == ResourceType.LESSON_DOCUMENT
                || resource.getType() == ResourceType.LESSON_NDR_DOCUMENT) {
            player = documentReader(config, provider);
        } else {
            player = videoPlayer(config, provider);
        }
        show(player, config.containerId);
    }

    /** The tag of the player fragment on the page. */
    protected String playerTag() {
        return PLAYER_TAG;
    }

    /** Shows the player in the container (0: the page's content) in place of the one before. */
    protected void show(Fragment player, int containerId) {
        // replace drops whatever fragment the container held. commitAllowingStateLoss lets this
        // run after the activity saved its state, where commit would throw, but the change can
        // then be lost on restore.
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(containerId != 0 ? containerId : android.R.id.content, player, playerTag())
                .commitAllowingStateLoss();
        if (mPlayerBackground != null) {
            mPlayerBackground.setVisibility(View.VISIBLE);
        }
        // Set when the transaction is queued, not when it has run.
        mRunning = true;
    }

    private VideoPlayer videoPlayer(Config config, ResourceProvider provider) {
        Bundle args = new Bundle();
        args.putSerializable(PlatformCourseInfo.class.getSimpleName(), config.platformCourseInfo);
        args.putSerializable(PlatformResource.class.getSimpleName(), config.platformResource);
        // The same resource always gets the same app id; a null uuid gives "CoursePlayer_null".
        String appId = PLAYER_TAG + "_" + config.platformResource.getUuid();
        VideoPlayer player = newVideoPlayer(appId, args, config.fullScreenType, config.pluginPath);
        player.setContentProvider(new VideoContentProvider(player, appId, config.userId, mActivity, provider));
        return player;
    }

    /** A video player (full screen for type 1) with the plugins of the plugin file. */
    protected VideoPlayer newVideoPlayer(String appId, Bundle args, int fullScreenType, String pluginPath) {
        VideoPlayer player = VideoPlayer.newInstance(appId, args);
        // Only 1 means full screen; any other value starts small.
        player.setFullScreen(fullScreenType == 1);
        for (PluginConfig.Item item : PluginConfig.read(mActivity, pluginPath)) {
            // Every plugin in the file must be a VideoPlugin, or the cast throws
            // ClassCastException.
            VideoPlugin plugin = (VideoPlugin) item.create(mActivity);
            player.addPlugin(plugin, item.layoutFor(plugin));
        }
        return player;
    }

    private DocumentReader documentReader(Config config, ResourceProvider provider) {
        DocumentReader reader = newDocumentReader(PLAYER_TAG + "_" + config.platformResource.getUuid(), config.pluginPath);
        reader.setDocumentLoader(new ReaderDocumentLoader(provider));
        return reader;
    }

    /** A document reader with the plugins of the plugin file. */
    protected DocumentReader newDocumentReader(String appId, String pluginPath) {
        DocumentReader reader = DocumentReader.newInstance(appId, null);
        for (PluginConfig.Item item : PluginConfig.read(mActivity, pluginPath)) {
            // Every plugin in the file must be a ReaderPlugin, or the cast throws
            // ClassCastException.
            reader.addPlugin((ReaderPlugin) item.create(mActivity), item.layoutId);
        }
        return reader;
    }

    /** Closes the player. */
    public void stop() {
        // Does nothing when idle, so start() can always call it first.
        if (!mRunning) {
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Found by playerTag(), the same tag show() used, so a subclass tag stays consistent.
        Fragment player = fm.findFragmentByTag(playerTag());
        if (player != null) {
            fm.beginTransaction().remove(player).commitAllowingStateLoss();
        }
        if (mPlayerBackground != null) {
            mPlayerBackground.setVisibility(View.GONE);
        }
        mRunning = false;
    }

    /** The back key while playing: a full-screen video goes back to its small size, else the player closes. */
    public void onBackPressed() {
        Fragment player = mActivity.getSupportFragmentManager().findFragmentByTag(playerTag());
        if (player instanceof VideoPlayer && ((VideoPlayer) player).isFullScreen()) {
            ((VideoPlayer) player).setFullScreen(false);
        } else {
            stop();
        }
    }

    /** What to play and how. */
    public static class Config implements Serializable {
        /**
         * Outside this package only ConfigBuilder and setPlatformResource set these; serializing a
         * Config needs each non-null value to be Serializable.
         */
        int containerId;
        PlatformCourseInfo platformCourseInfo;
        PlatformResource platformResource;
        DownloadTask downloadTask;
        int miniWidth;
        int miniHeight;
        int fullScreenType;
        /**
         * FitCenter unless set; the other fields default to 0, null or false.
         */
        ScaleType scaleType = ScaleType.FitCenter;
        String userId;
        /**
         * Instantiated by reflection in start().
         */
        Class<? extends Fragment> exercisePlayer;
        String pluginPath;
        boolean readerFitWidth;
        boolean offline;

        public PlatformResource getPlatformResource() {
            return platformResource;
        }

        public void setPlatformResource(PlatformResource platformResource) {
            this.platformResource = platformResource;
        }
    }

    public static class ConfigBuilder {
        /**
         * build() returns this same instance every time, so setter calls after build() change
         * configs already handed out.
         */
        private final Config config = new Config();

        public ConfigBuilder setContainerId(int containerId) {
            config.containerId = containerId;
            return this;
        }

        public ConfigBuilder setPlatformCourseInfo(PlatformCourseInfo courseInfo) {
            config.platformCourseInfo = courseInfo;
            return this;
        }

        public ConfigBuilder setPlatformResource(PlatformResource resource) {
            config.platformResource = resource;
            return this;
        }

        public ConfigBuilder setDownloadTask(DownloadTask downloadTask) {
            config.downloadTask = downloadTask;
            return this;
        }

        public ConfigBuilder setMiniSize(int width, int height) {
            config.miniWidth = width;
            config.miniHeight = height;
            return this;
        }

        /** 1: the player starts full screen. */
        public ConfigBuilder setFullScreen(int fullScreenType) {
            config.fullScreenType = fullScreenType;
            return this;
        }

        public ConfigBuilder setScaleType(ScaleType scaleType) {
            config.scaleType = scaleType;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public ConfigBuilder setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
            config.exercisePlayer = exercisePlayer;
            return this;
        }

        public ConfigBuilder setPluginPath(String pluginPath) {
            config.pluginPath = pluginPath;
            return this;
        }

        public ConfigBuilder setReaderFitWidth(boolean readerFitWidth) {
            config.readerFitWidth = readerFitWidth;
            return this;
        }

        public ConfigBuilder setOffline(boolean offline) {
            config.offline = offline;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}

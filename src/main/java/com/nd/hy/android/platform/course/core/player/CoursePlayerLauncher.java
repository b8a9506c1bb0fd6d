package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.reader.core.DocumentLoader;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.io.Serializable;
import java.util.Collections;

/**
 * Plays a video or document resource of the study page in its player container, with the config's
 * plugins (video player or document reader): the downloaded file when the resource has a finished
 * download, else its address (the resource's extend data "url"; a document's page count is its
 * "page_count"). The lesson's player shows, stops and closes it.
 */
public class CoursePlayerLauncher extends com.nd.hy.android.lesson.core.player.CoursePlayerLauncher {

    /**
     * Used both as the player fragment's tag and as the prefix of its app id.
     */
    static final String PLAYER_TAG = "CoursePlatformPlayer";

    private Config mConfig;
    private Config mUnSupportResourceConfig;

    public CoursePlayerLauncher(FragmentActivity activity) {
        super(activity);
        // Registers this launcher to receive the seek requests.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected String playerTag() {
        return PLAYER_TAG;
    }

    /**
     * Moves the playing resource to the location that the page asks for when it is opened again
     * (video: seconds, document: page); a request for another resource is not this player's.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.SeekTo")
    private void seekTo(OpenResourceInfo info) {
        // Ignored when nothing is playing, or when the request names a different resource id.
        if (!isRunning() || info == null || !TextUtils.equals(info.getResourceId(), mConfig.platformResource.getResourceId())) {
            return;
        }
        Fragment player = mActivity.getSupportFragmentManager().findFragmentByTag(PLAYER_TAG);
        // The player is found by its tag. A video gets seconds times 1000 (90 becomes 90000 ms); a
        // document gets the page as an int.
        if (player instanceof VideoPlayer) {
            ((VideoPlayer) player).seekTo(info.getLocation() * 1000L);
        } else if (player instanceof DocumentReader) {
            ((DocumentReader) player).gotoPageNumber((int) info.getLocation());
        }
    }

    public boolean isSupport(ResourceType type) {
        // URL, PANORAMA, EXERCISE and all the other kinds are not played here.
        return isVideo(type) || type == ResourceType.DOCUMENT || type == ResourceType.NDR_DOCUMENT;
    }

    private static boolean isVideo(ResourceType type) {
        return type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO;
    }

    /** Whether the resource (by uuid) is the one playing now. */
    public boolean isResourceOpening(PlatformResource resource) {
        // Matches by uuid, whereas seekTo matches by resource id.
        return isRunning() && mConfig != null && resource != null && resource.getUuid() != null
                && resource.getUuid().equals(mConfig.platformResource.getUuid());
    }

    /** The resource that went to another page as the page could not play it. */
    public void setUnSupportResourceConfig(Config config) {
        mUnSupportResourceConfig = config;
    }

    public void start(Config config) {
        // A location of -1 plays from the start.
        start(config, -1);
    }

    /** Plays the config's resource from the location (video: seconds, document: page; -1: its start). */
    public void start(Config config, long location) {
        // Stops the current player before mConfig changes, so isResourceOpening and seekTo then
        // refer to the new resource.
        stop();
        mConfig = config;
        PlatformResource resource = config.platformResource;
        // For uuid "abc" the app id is "CoursePlatformPlayer_abc".
        String appId = PLAYER_TAG + "_" + resource.getUuid();
        // Any type that is not a video goes to the document reader, so callers check isSupport
        // first.
        show(isVideo(resource.getType())
                ? videoPlayer(appId, config, location) : documentReader(appId, config, location), config.containerId);
    }

    private VideoPlayer videoPlayer(String appId, Config config, long location) {
        Bundle args = new Bundle();
        // The args are keyed by the models' simple class names.
        args.putSerializable(PlatformCourseInfo.class.getSimpleName(), config.platformCourseInfo);
        args.putSerializable(PlatformResource.class.getSimpleName(), config.platformResource);
        VideoPlayer player = newVideoPlayer(appId, args, config.fullScreenType, config.pluginPath);
        player.setContentProvider(new ResourceVideoProvider(config.platformResource, location));
        return player;
    }

    private DocumentReader documentReader(String appId, Config config, final long location) {
        final PlatformResource resource = config.platformResource;
        DocumentReader reader = newDocumentReader(appId, config.pluginPath);
        reader.setDocumentLoader(new DocumentLoader() {
            @Override
            public void load(DocumentReader documentReader) {
                // Looked up when the document loads, so a download that finished after start is
                // used.
                String uri = fileOf(resource);
                if (uri == null) {
                    documentReader.onDocumentFailed(resource.getTitle());
                    return;
                }
                Document document = new Document(resource.getTitle());
                document.setDocUri(uri);
                Object pageCount = resource.getExData().get("page_count");
                // The page count is 1 unless page_count is a number. For example, 12.0 gives 12.
                document.setPageCount(pageCount instanceof Number ? ((Number) pageCount).intValue() : 1);
                documentReader.openDocument(document);
                // Only positive locations move to a page; -1 and 0 open at the document's start.
                if (location > 0) {
                    documentReader.gotoPageNumber((int) location);
                }
            }
        });
        return reader;
    }

    /** The resource's downloaded file when its download finished, else its address; null without either. */
    static String fileOf(PlatformResource resource) {
        DownloadTask task = DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid());
        // Only the first downloaded resource's path is used. A finished task with no resources
        // falls back to the address.
        if (task != null && task.isCompleted() && !task.getResources().isEmpty()) {
            return task.getResources().get(0).getLocalPath();
        }
        Object url = resource.getExData().get(DownloadHelper.EXTRA_URL);
        // A url value that is not text counts as no address.
        return url instanceof String ? (String) url : null;
    }

    /** The resource's video: its downloaded file, else its address. */
    static class ResourceVideoProvider extends ContentProvider {
        private final PlatformResource mResource;
        private final long mLocation;

        ResourceVideoProvider(PlatformResource resource, long location) {
            mResource = resource;
            mLocation = location;
        }

        @Override
        public void load(OnContentLoadingListener listener) {
            // Start is always reported first, followed by either complete or failed.
            listener.onContentLoadingStart();
            String url = fileOf(mResource);
            if (url == null) {
                listener.onContentLoadingFailed(new IllegalStateException("no address for " + mResource.getTitle()));
                return;
            }
            Video video = new Video();
            video.setVideoId(mResource.getResourceId());
            video.setVideoUrl(url);
            video.setTitle(mResource.getTitle());
            // Seconds become milliseconds, so 90 becomes 90000. Locations of 0 or -1 leave the
            // position unset.
            if (mLocation > 0) {
                video.setLastPosition(mLocation * 1000L);
                video.setLastPositionType(Video.LastPositionType.Manual);
            }
            listener.onContentLoadingComplete(Collections.singletonList(video));
        }
    }

    /** What to play and how. */
    public static class Config implements Serializable {
        /**
         * The fields are package-private; outside this package they are set through ConfigBuilder.
         */
        int containerId;
        PlatformCourseInfo platformCourseInfo;
        PlatformResource platformResource;
        int miniWidth;
        int miniHeight;
        int fullScreenType;
        /**
         * FitCenter unless the builder sets another scale type.
         */
        ScaleType scaleType = ScaleType.FitCenter;
        String userId;
        Class<? extends Fragment> exercisePlayer;
        String pluginPath;
        boolean readerFitWidth;

        public PlatformResource getPlatformResource() {
            return platformResource;
        }

        public void setPlatformResource(PlatformResource platformResource) {
            this.platformResource = platformResource;
        }
    }

    public static class ConfigBuilder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * built config.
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

        public Config build() {
            return config;
        }
    }
}

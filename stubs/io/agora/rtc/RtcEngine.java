/*
 * Keeps a single channel membership and the engine's switches in fields. joinChannel and
 * leaveChannel post their callbacks to the main looper, so tests see them only after idling that
 * looper, and the leave reports whole seconds spent in the channel. setupRemoteVideo and
 * switchCamera answer from this state, while the mute calls always return 0.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * Stand-in for Agora's RtcEngine, which is outside code (a media engine and renderer): it sends
 * and plays no media. It keeps the engine's switches, joins and leaves a channel alone (no
 * other user ever appears) and reports the join and leave to its handler on the main thread, as
 * the engine does from its own thread. Methods answer 0 for done and a negative code for refused.
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_REFUSED = -5;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean speakerphone;
    private VideoCanvas localCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId) || handler == null) {
            throw new IllegalArgumentException("context, app id and handler are required");
        }
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setLogFile(String filePath) {
        return TextUtils.isEmpty(filePath) ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return profile < 0 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        if (TextUtils.isEmpty(channelName) || uid < 0) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_REFUSED;
        }
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            return ERR_INVALID_ARGUMENT;
        }
        localCanvas = canvas;
        return 0;
    }

    /** No remote user ever joins this engine's channel, so there is no stream to bind yet. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            return ERR_INVALID_ARGUMENT;
        }
        return channel == null ? ERR_NOT_READY : 0;
    }

    public int switchCamera() {
        return videoEnabled && localCanvas != null ? 0 : ERR_NOT_READY;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return uid < 0 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }
}

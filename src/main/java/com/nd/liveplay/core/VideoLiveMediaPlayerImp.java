/*
 * Adapts an AliVc MediaPlayer to the VideoLiveMediaPlayer contract, with settings taken from a
 * key-value play configuration. initVideoLiveDisplay must run first: it stores the context,
 * creates the display and registers this object for surface callbacks. When a surface is created
 * and no player exists, play() is called. play() builds the AliVcMediaPlayerImp on the display
 * view, applies the configuration once per instance and then calls prepareAndPlay on the
 * configured path. Player events (prepared, info, error, completed, stopped) are passed on to the
 * listener lists kept by the base class. Network changes can restart playback on Wi-Fi or pause it
 * on mobile data.
 */
package com.nd.liveplay.core;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.MediaPlayer;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.liveplay.view.VideoLiveDisplayImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.liveplay.common.LiveSdkDebugUtils;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AliVcm
 * 业务层播放器
 */
public class VideoLiveMediaPlayerImp extends VideoLiveMediaPlayer<VideoLiveDisplayImp, VideoLivePlayConfigurationImp>
        implements VideoLiveDisplayImp.IVideoLiveDisplayCallback,
        MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerErrorListener,
        MediaPlayer.MediaPlayerInfoListener,
        MediaPlayer.MediaPlayerCompletedListener,
        MediaPlayer.MediaPlayerStoppedListener {

    /**
     * Null before the first play() and again after destoryPlayer(); nearly every method checks it
     * and does nothing when it is null.
     */
    private AliVcMediaPlayerImp mAliVcMediaPlayer;
    private Context context;
    /**
     * Set to true by pause() and back to false by resume().
     */
    private AtomicBoolean pauseFlag = new AtomicBoolean(false);

    @Override
    public void initVideoLiveDisplay(Context context) throws BaseVideoLiveError {


        // Fails early, because play() later needs this context and the display view to build the
        // player.
        if (context == null) {
            throw new BaseVideoLiveError("Context is null...");
        }

        this.context = context;
        videoLiveDisplay = new VideoLiveDisplayImp(this.context);
        videoLiveDisplay.addVideoLiveDisplayCallback(this);
    }

    @Override
    public void play() throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@play begin");
        // Created lazily so one instance is kept across pause, resume and reset; only
        // destoryPlayer() clears it.
        if (mAliVcMediaPlayer == null) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "play and mAliVcMediaPlayer == null");
            mAliVcMediaPlayer = new AliVcMediaPlayerImp(this.context, videoLiveDisplay.getDisplayView());
        }

        // Listeners and settings are applied only while the player reports no configuration;
        // setConfigurationSuccess below marks it configured, so repeated play() calls skip this
        // block.
        if (!mAliVcMediaPlayer.hasConfiguration()) {
            mAliVcMediaPlayer.setPreparedListener(this);
            mAliVcMediaPlayer.setErrorListener(this);
            mAliVcMediaPlayer.setInfoListener(this);
            mAliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mAliVcMediaPlayer.setCompletedListener(this);
            mAliVcMediaPlayer.setStoppedListener(this);


            // Only a value of 1 selects on-demand playback; a missing key or any other value
            // selects live. The (int) cast unboxes the stored object, so a value that is not an
            // Integer throws ClassCastException.
            if (videoLivePlayConfiguration.containsKey("KEY_MEDIA_TPYE")
                    && (int) videoLivePlayConfiguration.get("KEY_MEDIA_TPYE") == 1) {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: vod");
                mAliVcMediaPlayer.setMediaType(MediaPlayer.MediaType.Vod);
            } else {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: live");
                mAliVcMediaPlayer.setMediaType(MediaPlayer.MediaType.Live);
            }


            // Without this key the player keeps its own buffer setting.
            if (videoLivePlayConfiguration.containsKey("KEY_MAX_BUFFER_DURATION")) {
                int maxBufferDuration = (int) videoLivePlayConfiguration.get("KEY_MAX_BUFFER_DURATION");
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: maxx buffer duration = " + maxBufferDuration);
                mAliVcMediaPlayer.setMaxBufferDuration(maxBufferDuration);
            }

            mAliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            // A missing key falls back to decoder value 1.
            if (videoLivePlayConfiguration.containsKey("KEY_DEFAULT_DECODER")) {
                int decoder = (int) videoLivePlayConfiguration.get("KEY_DEFAULT_DECODER");
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: default decoder = " + decoder);
                mAliVcMediaPlayer.setDefaultDecoder(decoder);
            } else {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: default decoder is normal ");
                mAliVcMediaPlayer.setDefaultDecoder(1);
            }


            // Native logging is turned on only for the value 1; any other value or a missing key
            // turns it off.
            if (videoLivePlayConfiguration.containsKey("KEY_NATIVE_LOG")
                    && (int) videoLivePlayConfiguration.get("KEY_NATIVE_LOG") == 1) {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "打开NativeLog");
                mAliVcMediaPlayer.enableNativeLog();
            } else {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "关闭NativeLog");
                mAliVcMediaPlayer.disableNativeLog();
            }


            mAliVcMediaPlayer.setConfigurationSuccess();

        }

        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "play url = " + videoLivePlayConfiguration.getPlayPath());
        // Runs on every call, including when the player already existed, so play() after reset()
        // starts the configured path again.
        mAliVcMediaPlayer.prepareAndPlay(videoLivePlayConfiguration.getPlayPath());

    }

    public VideoLiveMediaPlayerImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void pause() throws BaseVideoLiveError {
        // The flag is set even when there is no player yet.
        pauseFlag.set(true);
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@pause");
        if (mAliVcMediaPlayer != null) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(),
                    "@pause... info : isPlaying=" + mAliVcMediaPlayer.isPlaying() + " , getDuration = " + mAliVcMediaPlayer.getDuration());
            // Pauses only a player that is currently playing; otherwise this call has no effect on
            // it.
            if (mAliVcMediaPlayer != null && mAliVcMediaPlayer.isPlaying()) {
                mAliVcMediaPlayer.pause();
            }
        }

    }

    @Override
    public void resume() throws BaseVideoLiveError {
        pauseFlag.set(false);
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@resume...");
        if (mAliVcMediaPlayer != null) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(),
                    "@resume... info : isPlaying=" + mAliVcMediaPlayer.isPlaying() + " , getDuration = " + mAliVcMediaPlayer.getDuration());
            // Starts playback only when the player is not already playing, so repeated resume()
            // calls are harmless.
            if (!mAliVcMediaPlayer.isPlaying()) {
                if (!videoLivePlayConfiguration.containsKey("KEY_ALLOW_MOBILE_NET")) {
                }
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.play()");
                mAliVcMediaPlayer.play();
            }
        }
    }

    @Override
    public void stop() throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@stop");
        if (mAliVcMediaPlayer != null) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.stop()");
            mAliVcMediaPlayer.stop();
        }


    }

    @Override
    public void reset() throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@reset");
        // Stops a playing player before resetting it. The instance is kept, so the next play()
        // reuses it.
        if (mAliVcMediaPlayer != null) {
            if (mAliVcMediaPlayer.isPlaying()) {
                mAliVcMediaPlayer.stop();
            }

            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.reset()");
            mAliVcMediaPlayer.reset();
        }

    }

    @Override
    public void enableHardwareAccelerate(boolean enable) {
    }

    @Override
    public void startRecord(String filePath) throws BaseVideoLiveError {
    }

    @Override
    public void stopRecord() {
    }

    @Override
    public int getDuration() {

        // media type 0 is a live stream, which has no finite duration
        if (null != getVideoLivePlayConfiguration() &&
                getVideoLivePlayConfiguration().containsKey("KEY_MEDIA_TPYE") &&
                (int) getVideoLivePlayConfiguration().get("KEY_MEDIA_TPYE") == 0)
            return Integer.MAX_VALUE;
        // For on-demand or unset media type the player's value is returned; with no player the
        // result is 0.
        return mAliVcMediaPlayer != null ? mAliVcMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        // Live streams (type 0) have no position, so 0 is reported instead of asking the player.
        if (null != getVideoLivePlayConfiguration() && getVideoLivePlayConfiguration().containsKey("KEY_MEDIA_TPYE")
                && (int) getVideoLivePlayConfiguration().get("KEY_MEDIA_TPYE") == 0)
            return 0;
        return mAliVcMediaPlayer != null ? mAliVcMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(float percentage) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@seekTo");
        if (mAliVcMediaPlayer != null) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.reset()");
            // Seeking applies only to on-demand media (type 1); live streams ignore the call.
            if (videoLivePlayConfiguration.containsKey("KEY_MEDIA_TPYE")
                    && (int) videoLivePlayConfiguration.get("KEY_MEDIA_TPYE") == 1) {
                // percentage is on a 0 to 100 scale. For example, a duration of 200000 with
                // percentage 25 gives 200000 × 25 × 0.01 = 50000.
                int pos = (int) (mAliVcMediaPlayer.getDuration() * percentage * 0.01);
                mAliVcMediaPlayer.seekTo(pos);
            }
        }
    }

    /**
     * Synchronized so two concurrent teardowns cannot both destroy the same player. The display is
     * torn down first, then playback is stopped and the player destroyed.
     */
    @Override
    public synchronized void destoryPlayer() throws BaseVideoLiveError {
        if (mAliVcMediaPlayer != null) {
            videoLiveDisplay.destory();
            stop();
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@destoryPlayer mAliVcMediaPlayer.destroy()");
            mAliVcMediaPlayer.destroy();
            // Clearing the field lets a later play() or onSurfaceCreated build a fresh player and
            // configure it again.
            mAliVcMediaPlayer = null;
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@destoryPlayer mAliVcMediaPlayer is null");
        }


    }

    @Override
    public boolean isPlaying() {
        return mAliVcMediaPlayer != null ? mAliVcMediaPlayer.isPlaying() : false;
    }

    @Override
    public void onNetWorkChange(Object event) {
        // Only ConnectivityChanged events are handled here; every event, handled or not, is still
        // passed to the base class at the end.
        if (event instanceof ConnectivityChanged) {
            ConnectivityStatus connectivityStatus = ((ConnectivityChanged) event).getConnectivityStatus();
            if (connectivityStatus == ConnectivityStatus.WIFI_CONNECTED) {
                try {
                    // The mere presence of the key enables auto-reconnect; its value is not read.
                    // reset() comes before play() so the old stream is stopped and cleared before
                    // prepareAndPlay starts it again.
                    if (videoLivePlayConfiguration.containsKey("KEY_ALLOW_AUTO_CONNECTION")) {
                        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "自动链接");
                        reset();
                        play();

                    }
                } catch (BaseVideoLiveError baseVideoLiveError) {
                    baseVideoLiveError.printStackTrace();
                }


            } else if (connectivityStatus == ConnectivityStatus.MOBILE_CONNECTED) {
                try {
                    // Without KEY_ALLOW_MOBILE_NET, switching to mobile data pauses playback;
                    // playback does not resume by itself.
                    if (!videoLivePlayConfiguration.containsKey("KEY_ALLOW_MOBILE_NET")) {
                        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "停止");
                        pause();
                    }
                } catch (BaseVideoLiveError baseVideoLiveError) {
                    baseVideoLiveError.printStackTrace();
                }
            }

        }
        super.onNetWorkChange(event);
    }

    @Override
    public void onSurfaceCreated(Surface surface, SurfaceHolder surfaceHolder) {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@SurfaceCreated");
        // An existing player just gets the new surface, which happens when the view comes back
        // from the background; only a missing player triggers play().
        if (mAliVcMediaPlayer != null) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "SurfaceCreated 后台转前台，执行mAliVcMediaPlayer.setVideoSurface(surface)");
            mAliVcMediaPlayer.setVideoSurface(surface);
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "SurfaceCreated 创建并启动播放器");
            try {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "SurfaceCreated play");
                play();

            } catch (BaseVideoLiveError videoLiveError) {
                // The original exception is replaced by a fixed-message error when logged.
                LiveSdkDebugUtils.loges(getClass().getSimpleName(), new BaseVideoLiveError("surfaceCreated play error"));
            }
        }
    }

    @Override
    public void onSurfaceChanged(Surface surface, SurfaceHolder surfaceHolder, int format, int width, int height) {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@SurfaceChanged");
        if (mAliVcMediaPlayer != null) {
            // Only forwards the change to the player; the format and size arguments are not used.
            mAliVcMediaPlayer.setSurfaceChanged();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@SurfaceDestroyed");
        if (mAliVcMediaPlayer != null) {
        }
    }

    @Override
    public void onPrepared() {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onPrepared ");
        // Each state listener receives onLiveStartPlay once preparation finishes.
        if (getVideoLiveStateListeners() != null) {
            for (VideoLiveStateListener _videoLiveStateListener : getVideoLiveStateListeners()) {
                _videoLiveStateListener.onLiveStartPlay(mAliVcMediaPlayer);
            }

        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onPrepared getVideoLiveStateListeners() == null");
        }

    }

    @Override
    public void onError(int code, String message) {
        // Only the message is kept; the numeric error code is not passed on to listeners.
        BaseVideoLiveError videoLiveError = new BaseVideoLiveError(message);
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onError : " + videoLiveError.getMessage());

        if (getVideoLiveErrorListeners() != null) {
            for (VideoLiveErrorListener _videoLiveErrorListener : getVideoLiveErrorListeners()) {
                _videoLiveErrorListener.onError(videoLiveError, mAliVcMediaPlayer);
            }

        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onError getVideoLiveStateListeners() == null");
        }
    }

    @Override
    public void onInfo(int info, int extra) {
        // Listener notification depends on the info code. Buffering start (101) goes to
        // onLiveLoading. Buffering end (102) goes to onLiveStartPlay, so listeners get that
        // callback both after prepare and after each rebuffer. Code 100 goes to onLiveStateChange
        // with the same code. Network error (104) goes to the error listeners. Codes 105, 3 and
        // any others are only logged.
        switch (info) {
            case 100:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_UNKNOW");
                if (getVideoLiveStateListeners() != null) {
                    for (VideoLiveStateListener _videoLiveStateListener : getVideoLiveStateListeners()) {
                        _videoLiveStateListener.onLiveStateChange(mAliVcMediaPlayer, 100, "未知");
                    }

                }
                break;
            case 101:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_BUFFERING_START");
                if (getVideoLiveStateListeners() != null) {
                    for (VideoLiveStateListener _videoLiveStateListener : getVideoLiveStateListeners()) {
                        _videoLiveStateListener.onLiveLoading(mAliVcMediaPlayer);
                    }

                }
                break;
            case 102:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_BUFFERING_END");
                if (getVideoLiveStateListeners() != null) {
                    for (VideoLiveStateListener _videoLiveStateListener : getVideoLiveStateListeners()) {
                        _videoLiveStateListener.onLiveStartPlay(mAliVcMediaPlayer);
                    }

                }
                break;

            case 105:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_BUFFERING_PROGRESS");
                break;
            case 104:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_NETWORK_ERROR");
                if (getVideoLiveErrorListeners() != null) {
                    for (VideoLiveErrorListener _videoLiveErrorListener : getVideoLiveErrorListeners()) {
                        // Unlike onError, this network error is reported with a null player
                        // argument.
                        _videoLiveErrorListener.onError(new BaseVideoLiveError("MEDIA_INFO_NETWORK_ERROR"), null);
                    }
                }
                break;
            case 3:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_VIDEO_RENDERING_START");
                break;

            default:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onInfo : what = " + info);
                break;
        }
    }

    @Override
    public void onCompleted() {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onCompleted ");
        if (getVideoLiveStateListeners() != null) {
            for (VideoLiveStateListener _videoLiveStateListener : getVideoLiveStateListeners()) {
                // Each state listener receives onLiveCompleted when the player reports the end of
                // playback.
                _videoLiveStateListener.onLiveCompleted(mAliVcMediaPlayer);
            }

        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onCompleted getVideoLiveStateListeners() == null");
        }
    }

    @Override
    public void onStopped() {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onStopped ");
        if (getVideoLiveStateListeners() != null) {
            for (VideoLiveStateListener _videoLiveStateListener : getVideoLiveStateListeners()) {
                // Each state listener receives onLiveStopPlay when the player reports that it has
                // stopped.
                _videoLiveStateListener.onLiveStopPlay(mAliVcMediaPlayer);
            }

        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onStopped getVideoLiveStateListeners() == null");
        }
    }
}

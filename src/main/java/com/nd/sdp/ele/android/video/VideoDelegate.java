/*
 * Base for adapters that give the video player its host's full-screen state, Context and
 * FragmentManager. The host is held through a weak reference so the delegate does not keep it
 * alive. finish ends a playback session.
 */
package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.video.common.config.FunctionConfig;
import com.nd.sdp.ele.android.video.common.proxy.ProxyServer;
import com.nd.sdp.ele.android.video.common.util.BehaviorCollectionUtil;
import com.nd.sdp.ele.android.video.tools.VideoExtraConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public abstract class VideoDelegate <T> {
    /**
     * Subclasses must allow for get() returning null once the host has been collected.
     */
    protected WeakReference<T> appDelegate;

    public VideoDelegate(T appDelegate){
        this.appDelegate = new WeakReference<>(appDelegate);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract boolean isFullScreen();
    public abstract void setFullScreen(boolean isFullScreen);

    public abstract Context getContext();
    public abstract FragmentManager getFragmentManager();

    /**
     * Logs the close event, calls ProxyServer.finish and resets both config singletons, then
     * pauses and stops the player; videoPlayer must not be null.
     */
    public void finish(VideoPlayer videoPlayer) {
        BehaviorCollectionUtil.INSTANCE.triggerEvent("e101_video_closed");
        ProxyServer.finish();
        FunctionConfig.INSTANCE.resetState();
        VideoExtraConfig.getInstance().reset();
        videoPlayer.pause();
        videoPlayer.stop();
    }
}

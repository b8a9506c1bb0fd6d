/*
 * Wraps the platform MediaPlayer so that each lifecycle call is first checked against a shared
 * MPState object and then records a new numeric state there. Calls the state does not allow throw
 * IllegalStateException before reaching the platform player, while getters and setDisplay quietly
 * skip the platform call instead. The wrapped prepared, completion and error listeners update the
 * state from playback callbacks, so prepareAsync only advances once setOnPreparedListener has been
 * called. Position and duration are cached in fields and mirrored into MPState.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.nd.sdp.ele.android.video.engine.mp.util.AnrTransformerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import rx.Observable;

public class SafeMediaPlayer extends MediaPlayer {

    /**
     * Created lazily by getMPState; always read it through that method rather than directly.
     */
    private MPState mMPState;
    /**
     * Last duration read from the platform, returned as is when the state forbids a fresh read; 0
     * until the first allowed read.
     */
    int duration;
    int currentPosition;




    public SafeMediaPlayer() {
        super();
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }




    @Override
    public void reset() {
        if (!getMPState().enableReset()) {
            throw new IllegalStateException(getIllegalStateDesc("reset"));
        }
        // Records state 0 before delegating, so the state changes even if the platform reset
        // throws.
        getMPState().setCurrentState(0);
        super.reset();
    }



    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        // State 1 is stored only after the platform call returns, so a failed source leaves the
        // previous state in place; the other overloads follow the same order.
        super.setDataSource(context, uri);
        getMPState().setCurrentState(1);
    }



    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(context, uri, headers);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(path);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(fd);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(fd, offset, length);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(MediaDataSource dataSource) throws IllegalArgumentException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(dataSource);
        getMPState().setCurrentState(1);
    }



    @Override
    public void prepare() throws IOException, IllegalStateException {
        if (!getMPState().enablePrepare()) {
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
        // Records 3 before the blocking platform prepare.
        getMPState().setCurrentState(3);
        super.prepare();
    }



    @Override
    public void prepareAsync() throws IllegalStateException {
        if (!getMPState().enablePrepare()) {
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
        // Records 2 here; the listener installed by setOnPreparedListener later moves it to 3, and
        // nothing else does.
        getMPState().setCurrentState(2);
        super.prepareAsync();
    }



    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Even a null listener installs this wrapper, so the state still advances on prepare.
        super.setOnPreparedListener(mp -> {
            getMPState().setCurrentState(3);
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
    }



    @Override
    public void start() throws IllegalStateException {
        if (!getMPState().enableStart()) {
            throw new IllegalStateException(getIllegalStateDesc("start"));
        }
        // isPlayed reports true while the value set here is current.
        getMPState().setCurrentState(4);
        super.start();
    }



    @Override
    public void pause() throws IllegalStateException {
        if (!getMPState().enablePause()) {
            throw new IllegalStateException(getIllegalStateDesc("pause"));
        }
        getMPState().setCurrentState(5);
        super.pause();
    }



    @Override
    public void stop() throws IllegalStateException {
        if (!getMPState().enableStop()) {
            throw new IllegalStateException(getIllegalStateDesc("stop"));
        }
        getMPState().setCurrentState(6);
        super.stop();
    }



    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> {
            // Records 7 before the caller's listener runs, so that listener already sees the new
            // state.
            getMPState().setCurrentState(7);
            listener.onCompletion(mp);
        });
    }




    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> {
            getMPState().setCurrentState(9);
            // Returns false when no listener is given, leaving the platform's default error
            // handling to run.
            return listener != null && listener.onError(mp, what, extra);
        });
    }


    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        super.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener((mp, what, extra) -> {
            getInfo(mp, what, extra);
            // Any info event, whatever its code, marks the player as having started.
            getMPState().setStartPlayed(true);
            return listener.onInfo(mp, what, extra);
        });
    }

    @Override
    public void release() {
        if (!getMPState().enableRelease()) {
            throw new IllegalStateException(getIllegalStateDesc("release"));
        }
        getMPState().setCurrentState(8);
        super.release();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        if (!getMPState().enableSeekTo()) {
            throw new IllegalStateException(getIllegalStateDesc("seekTo"));
        }
        // Seeking changes no recorded state.
        super.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        // When the state forbids a query, returns the cached value; after release, for example, a
        // caller still gets the last position read, such as 5000.
        if (getMPState().enableGetCurrentPosition()) {
            currentPosition = super.getCurrentPosition();
            getMPState().setCurrentTime(currentPosition);
        }
        return currentPosition;
    }

    @Override
    public int getDuration() {
        if (getMPState().enableGetDuration()) {
            duration = super.getDuration();
            getMPState().setTotalTime(duration);
        }
        return duration;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Skipped silently, not thrown, when the state disallows it; errors from the deferred call
        // are swallowed by the empty error handler.
        if(getMPState().enableSetDisplay()) {
            Observable.defer(() -> {
                super.setDisplay(sh);
                return null;
            }).compose(AnrTransformerUtil.getAnrTransformer())
                    .subscribe(o -> {}, throwable -> {});

        }
    }


    /**
     * True only for the values recorded by start (4) or pause (5).
     */
    public boolean isPlayed() {
        return getMPState().getCurrentState() == 4 || getMPState().getCurrentState() == 5;
    }


    /**
     * Builds messages of the form "<state> --> start 不合法" from MPState's toString.
     */
    private String getIllegalStateDesc(String method) {
        StringBuilder desc = new StringBuilder(getMPState().toString());
        desc.append(" --> ").append(method).append(" 不合法");
        return desc.toString();
    }

    /**
     * Synchronized so that concurrent first calls share one MPState instance.
     */
    public synchronized MPState getMPState() {
        if(mMPState == null) {
            mMPState = new MPState();
        }
        return mMPState;
    }

    /**
     * Matches the buffering start and end codes but takes no action on either.
     */
    private void getInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                break;
        }
    }
}

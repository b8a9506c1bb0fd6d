/*
 * Plays a live H.264 stream full screen. Encoded chunks arrive as VideoDataReceivedEvent and go
 * one at a time into a MediaCodec decoder bound to a SurfaceView's surface, and each decoded frame
 * is rendered straight to it. A decoder is built whenever the surface reports a size and, before
 * that, as soon as an SPS or PPS chunk has been seen; the saved SPS and PPS are passed as
 * codec-specific data on every rebuild. A StopPlayEvent finishes the activity and waits up to
 * three seconds for onDestroy to release the decoder and signal through objFinish, and device keys
 * stay locked while the activity lives.
 */
package com.nd.screen.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nd.eci.sdk.event.Event;
import com.nd.eci.sdk.log.Log4jLogger;
import com.nd.screen.event.StopPlayEvent;
import com.nd.screen.event.VideoDataReceivedEvent;
import com.nd.screen.utils.DeviceKeyLocker;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoActivity extends Activity implements SurfaceHolder.Callback {

    public final static String TAG = "VideoActivity";

    public final static String WIDTH_KEY = "width";
    public final static String HEIGHT_KEY = "height";
    public final static String FRAME_RATE_KEY = "frame_rate";

    /**
     * Passed to dequeueInputBuffer and dequeueOutputBuffer, which take microseconds, so each wait
     * lasts at most one millisecond.
     */
    private final static int TIME_OUT = 1000;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private ByteBuffer mInputBuffer;
    private MediaCodec mMediaCodec;
    private MediaCodec.BufferInfo mBufferInfo;

    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private boolean mEosReceived;

    /**
     * Lock and signal shared by doStopPlay(), which waits on it, and onDestroy(), which notifies
     * it.
     */
    private Object objFinish = new Object();

    //记录surface是否已创建
    private boolean mSurfaceActivated;

    public VideoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSurfaceView = new SurfaceView(this);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        setContentView(mSurfaceView);

        Log4jLogger.d(TAG, "onCreate ver = 1, surfaceHolder = " + mSurfaceHolder);

        Event.getEventbus().register(this);
        initConfig();
        DeviceKeyLocker.lockDevice(VideoActivity.this);
    }

    private void initConfig() {
        Intent intent = getIntent();

        if (intent != null) {
            // Missing extras fall back to 1280x720 at 30 fps, the same values used when there is
            // no intent.
            mWidth = intent.getIntExtra(WIDTH_KEY, 1280);
            mHeight = intent.getIntExtra(HEIGHT_KEY, 720);
            mFrameRate = intent.getIntExtra(FRAME_RATE_KEY, 30);
        } else {
            mWidth = 1280;
            mHeight = 720;
            mFrameRate = 30;
        }

        mEosReceived = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log4jLogger.d(TAG, "surfaceCreated surfaceHolder = " + surfaceHolder);
        mSurfaceActivated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log4jLogger.d(TAG, "surfaceChanged format = " + format + " width = " + width + " height = " + height);
        // Each size change rebuilds the decoder against the surface.
        initMediaConfig();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log4jLogger.d(TAG, "surfaceDestoryed surfaceHolder = " + surfaceHolder);
        mSurfaceActivated = false;
    }

    private byte[] sps;
    private byte[] pps;

    /**
     * Synchronized on the activity, the same lock onDestroy() takes before releasing, so a release
     * cannot overlap a rebuild. csd-0 and csd-1 are the AVC codec-specific data keys for SPS and
     * PPS, and each is set only if that chunk has been seen. Any earlier decoder is released
     * before the new one is configured on the same surface.
     */
    private synchronized void initMediaConfig() {
        Log4jLogger.d(TAG, "initMediaConfig");
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);

        if (sps != null) {
            format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        }

        if (pps != null) {
            format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        }

        String mime = format.getString(MediaFormat.KEY_MIME);

        try {
            if (mMediaCodec != null) {
                mMediaCodec.release();
            }
            mMediaCodec = MediaCodec.createDecoderByType(mime);
            Log4jLogger.d(TAG, "mediacodec with surfaceholder = " + mSurfaceHolder);
            mMediaCodec.configure(format, mSurfaceHolder.getSurface(), null, 0);


        } catch (IOException ex) {
            Log4jLogger.e(TAG, "create mediacodec failed. " + ex.getLocalizedMessage());
        }

        if (mMediaCodec != null) {
            mMediaCodec.start();
        }
        // decodeVideoData reuses this BufferInfo for every output dequeue.
        mBufferInfo = new MediaCodec.BufferInfo();

    }

    /**
     * Renders the output buffer when the index names a real buffer and skips the three info codes;
     * returns true only when a frame was released to the surface.
     */
    private boolean dequeAndRenderOutputBuffer(int index) {

        switch (index) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                break;
            default:
                mMediaCodec.releaseOutputBuffer(index, true);
                return true;
        }
        return false;
    }

    public void onEventMainThread(VideoDataReceivedEvent event) {
        if (event.getData() != null) {
            try {
                decodeVideoData(event.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(StopPlayEvent event) {
        doStopPlay();
    }

    /**
     * Until a decoder exists, chunks are screened for parameter sets: an SPS or PPS is stored, and
     * a chunk arriving before either has been seen is dropped. Once a decoder exists, the stored
     * values are no longer updated here.
     */
    private void decodeVideoData(byte[] buffer) {
        if (mMediaCodec == null) {
            if (isSps(buffer)) {
                setSps(buffer);
            }

            if (isPps(buffer)) {
                setPps(buffer);
            }

            if (sps == null && pps == null) {
                return;
            }

            initMediaConfig();
        }

        // The chunk is queued whole with presentation time 0 and no flags, then at most one output
        // buffer is taken and rendered. If no input buffer frees up within one millisecond, the
        // chunk is dropped.
        if (buffer != null && buffer.length != 0) {
            int index = mMediaCodec.dequeueInputBuffer(TIME_OUT);

            if (index >= 0) {
                // Lollipop and later fetch the buffer by index; earlier releases index into the
                // buffer array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mInputBuffer = mMediaCodec.getInputBuffer(index);
                } else {
                    mInputBuffer = mMediaCodec.getInputBuffers()[index];
                }

                mInputBuffer.clear();
                mInputBuffer.put(buffer, 0, buffer.length);

                mMediaCodec.queueInputBuffer(index, 0, buffer.length, 0, 0);

                int outindex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIME_OUT);

                dequeAndRenderOutputBuffer(outindex);
            }
        }
    }

    /**
     * Reads byte 4, the first after a four-byte start code, whose low five bits are the NAL unit
     * type, 7 for an SPS; chunks of five bytes or fewer never match.
     */
    private boolean isSps(byte[] data) {
        boolean bRet = false;
        if (data != null && data.length > 4) {
            int type = data[4];
            type &= 0x1F;
            if (type == 7) {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * Same test as isSps with type 8, a picture parameter set.
     */
    private boolean isPps(byte[] data) {
        boolean bRet = false;
        if (data != null && data.length > 4) {
            int type = data[4];
            type &= 0x1F;
            if (type == 8) {
                bRet = true;
            }
        }

        return bRet;
    }

    private void setSps(byte[] data) {
        this.sps = data;
    }

    private void setPps(byte[] data) {
        this.pps = data;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back and home are consumed so they do not close playback.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onDestroy() {
        Log4jLogger.d(TAG, "onDestroy");
        Event.getEventbus().unregister(this);
        mSurfaceHolder.removeCallback(this);
        synchronized (VideoActivity.this) {
            if (mMediaCodec != null) {
                mMediaCodec.release();
            }
        }
        DeviceKeyLocker.unlockDevice(VideoActivity.this);
        super.onDestroy();
        synchronized (objFinish) {
            Log4jLogger.d(TAG,"destroy notify");
            // Wakes a doStopPlay() waiting on objFinish once teardown is done.
            objFinish.notify();
        }
    }


    private void doStopPlay() {
        Log4jLogger.d(TAG,"doStopPlay");
        // Unregisters before finishing so no more data events reach a closing decoder, then blocks
        // this thread for up to 3000 ms until onDestroy() notifies.
        Event.getEventbus().unregister(this);
        finish();
        synchronized (objFinish) {
            try {
                Log4jLogger.d(TAG,"waiting destroy");
                objFinish.wait(3000);
                Log4jLogger.d(TAG,"waiting destroy finished");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

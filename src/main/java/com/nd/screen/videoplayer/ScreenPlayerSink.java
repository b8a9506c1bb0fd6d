/*
 * Receives length-prefixed H.264 frames from a local socket and decodes them with MediaCodec onto
 * a SurfaceView that is handed to a callback. Init creates the view, registers the callback, binds
 * a LocalServerSocket named from the package name plus the source's socket id, and starts one
 * server thread that reads a width/height/frame-rate header and then frames. Frames are dropped
 * until one carries SPS, PPS and an IDR slice. The codec is built when the surface reports a
 * change, and a decode failure schedules a delayed rebuild on the view. Callback notifications run
 * in order on a single-thread executor, which also sets mCallback and mPlaying.
 */
package com.nd.screen.videoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nd.eci.sdk.log.Log4jLogger;

import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.exception.ExceptionUtils;

public class ScreenPlayerSink implements SurfaceHolder.Callback {
	private static final String                    TAG                         = "AdhocScreenPlayerSink";
    private Thread                              mServerThread                   ;
    private LocalServerSocket                   mLocalServerSocket              ;
    private SurfaceView                         mView                           ;
    private int                                 mWidth                          ;
    private int                                 mHeight                         ;
    private int                                 mFrameRate                      ;
    /**
     * Single-thread executor: registration and ready/closed notifications run in submission order,
     * so the callback set in Init is in place before the notification queued right after it.
     */
    private ExecutorService                     mCallbackThread                 = Executors.newSingleThreadExecutor();
    /**
     * Set true after a ready notification and false after a closed one, on the executor thread;
     * reinitMediaCodec and its delayed task also read it.
     */
    private boolean                             mPlaying                        = false;
    private ScreenPlayerCallback                mCallback                       = null;
    /**
     * Guards replacing mView against the notification tasks that hand mView to the callback.
     */
    private Object                              mViewMutex                      = new Object();
    private long                                mLastReinitCodec                = 0;
    private long                                mLastLogVideoData               = 0;
    private long                                mLastLogRenderVideoData         = 0;
    /**
     * True while a codec rebuild is pending, and OnVideoData discards every frame meanwhile. It is
     * cleared by a successful initMediaConfig, by Init, or when a rebuild is skipped because
     * nothing is playing.
     */
    private AtomicBoolean                       mReInitingCodec                 = new AtomicBoolean(false);
    /**
     * When true, frames are discarded until isIFrame accepts one. It is set on each new connection
     * and after each codec creation, so decoding always restarts from a frame holding SPS, PPS and
     * IDR.
     */
    private AtomicBoolean                       mRequestIFrame                  = new AtomicBoolean(false);
    /**
     * MediaCodec dequeue timeouts are in microseconds, so this is 1 ms.
     */
    private static final int                    TIME_OUT                        = 1000;
    private MediaCodec                          mMediaCodec                     ;
    private MediaCodec.BufferInfo               mBufferInfo                     ;
    private SurfaceHolder                       mSurfaceHolder                  ;
    private ByteBuffer                          mInputBuffer                    ;
    /**
     * Stored only by decodeVideoData while no codec exists; initMediaConfig passes them as csd-0
     * and csd-1.
     */
    private byte[]                              sps                             ;
    private byte[]                              pps                             ;
    /**
     * 8 * 1024 * 1024 = 8388608 bytes. A negative or larger declared length makes the sink drop
     * the connection, and the source skips larger frames before sending.
     */
    public  static final int                    MAX_FRAME_SIZE                  = 8*1024*1024;
    private static ScreenPlayerSink             instance                        = new ScreenPlayerSink();





    public static ScreenPlayerSink getInstance(){
        return instance;
    }


    /**
     * Can be called again with a new context: each call makes a fresh SurfaceView but reuses the
     * existing server socket and server thread. Returns false only when the server socket cannot
     * be bound.
     */
    public  synchronized boolean Init(
            ScreenPlayerCallback              callback    ,
            Context                           parent
    ) {
        synchronized (mViewMutex) {

            // The new view exists before the queued re-ready task can hand mView to the callback.
            createSurfaceView(parent);
            setCallback(callback);
            // If a stream is already playing, the new callback is told closed and then ready again
            // with the new view.
            reCallBackReadyIfPlaying();
        }

        // Clears a pending-rebuild flag left from earlier, which would otherwise keep every frame
        // discarded.
        mReInitingCodec.set(false);



        try {
            if (mLocalServerSocket == null){
                // This name must match the address the source connects to: package name plus the
                // source's socket id.
                mLocalServerSocket = new LocalServerSocket(parent.getPackageName() + ScreenPlayerSource.getInstance().getLocalSocketUuid());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        if (null == mServerThread){
            // Serves one connection at a time, forever: accept, read the header, then read frames
            // until a failure sends it back to accept.
            mServerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    LocalSocket socket = null;
                    DataInputStream dataInputStream = null;
                    while (true) {
                        if (null == socket) {
                            Log4jLogger.i(TAG, "screen player started");
                            try {
                                socket = mLocalServerSocket.accept();
                                if (null == socket) {
                                    continue;
                                }
                                dataInputStream = new DataInputStream(socket.getInputStream());
                                // Header of three big-endian ints (width, height, frame rate), as
                                // the source writes them before any frame.
                                mWidth          = dataInputStream.readInt();
                                mHeight         = dataInputStream.readInt();
                                mFrameRate      = dataInputStream.readInt();
                                // A new stream may begin mid-sequence, so decoding waits for a key
                                // frame.
                                mRequestIFrame  .set(true);
                                callBackReady();

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    dataInputStream.close();
                                    socket.close();
                                } catch (Exception ce) {
                                    ce.printStackTrace();
                                }
                                socket = null;
                                continue;
                            }
                        }
                        try {
                            // Each frame is a 4-byte big-endian length followed by that many
                            // bytes; e.g. 00 00 10 00 means 4096 bytes follow.
                            int len = dataInputStream.readInt();
                            // An out-of-range length means the stream is out of step; the
                            // connection is dropped and the loop goes back to accept, with no
                            // closed notification on this path.
                            if (len < 0 || len > MAX_FRAME_SIZE) {
                                try {
                                    dataInputStream.close();
                                    socket.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                socket = null;
                                continue;
                            }
                            byte[] buf = new byte[len];
                            // readFully blocks until all len bytes arrive and throws at end of
                            // stream, which the catch below treats as a disconnect.
                            dataInputStream.readFully(buf, 0, len);
                            
                            OnVideoData(buf);

                            // Logs at most once every 3 seconds.
                            if (System.currentTimeMillis() - mLastLogVideoData > 3000) {
                                Log4jLogger.i(TAG, "OnVideoData , reiniting = "+mReInitingCodec.get()+", requestiFrame = "+mRequestIFrame.get());
                                mLastLogVideoData =  System.currentTimeMillis();
                            } 
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != socket) {
                                try {
                                    dataInputStream.close();
                                    socket.close();
                                } catch (Exception ce) {
                                    ce.printStackTrace();
                                }
                            }
                            socket = null;
                            // A read failure or end of stream ends the session: the callback gets
                            // OnPlayerClosed if a ready was delivered, and the loop returns to
                            // accept.
                            synchronized (mViewMutex) {
								callbackClosed();
							}
                            Log4jLogger.i(TAG, "screen player stopped");

                        }
                    }
                }
            });
            mServerThread.start();
        }
        return true;
    }

    /**
     * The holder reports surface events to this object, and surfaceChanged is where the codec gets
     * built.
     */
    private void createSurfaceView(Context parent) {
		mView = new SurfaceView(parent);
        mSurfaceHolder = mView.getHolder();
        mSurfaceHolder.addCallback(this);
        Log4jLogger.i(TAG, "currentView = "+mView);
	}
    
    private void setCallback(final ScreenPlayerCallback callback) {
		mCallbackThread.submit(new Runnable() {
			
			@Override
			public void run() {
				// Assigned on the executor thread so it is ordered with the notification tasks.
				mCallback = callback;
                Log4jLogger.i(TAG, "setcallback to ..."+String.valueOf(callback));
				
			}
		});
	}

    private void callbackClosed() {
    	mCallbackThread.submit(new Runnable() {
			
			@Override
			public void run() {
				if (null != mCallback) {
                    Log4jLogger.i(TAG, "before OnPlayerClosed ... callback "+String.valueOf(mCallback) + " isplaying "+mPlaying);
                    // Closed is only forwarded when a ready was delivered before it.
                    if (mPlaying) {
                        mCallback.OnPlayerClosed();
                    }
                    Log4jLogger.i(TAG, "after OnPlayerClosed ...");

                } else {
                    Log4jLogger.w(TAG, "OnPlayerClosed ... callback is null");
                }
                mPlaying = false;
				
			}
		});
	}
    
    /**
     * 推流之前调用此方法
     */
    private void callBackReady() {
    	// Queued once the header is read, so the dimensions passed are the current stream's.
    	// mPlaying becomes true even when no callback is set.
    	mCallbackThread.submit(new Runnable() {
			
			@Override
			public void run() {
				if (null != mCallback) {
                    synchronized (mViewMutex) {
                        Log4jLogger.i(TAG, "before OnPlayerReady ... view "+String.valueOf(mView) + " callback "+String.valueOf(mCallback));
                        mCallback.OnPlayerReady(mWidth, mHeight, mFrameRate, mView);

                    }
                    Log4jLogger.i(TAG, "after OnPlayerReady ...");

                } else {
                    Log4jLogger.w(TAG, "OnPlayerReady ... callback is null");
                }
                mPlaying = true;
				
			}
		});
	}
    
    private void reCallBackReadyIfPlaying() {
    	mCallbackThread.submit(new Runnable() {
			
			@Override
			public void run() {
				 // Does nothing unless a ready was already delivered; then it re-sends closed and
				 // ready so the callback gets the newly created view.
				 if (null != mCallback) {
                     Log4jLogger.i(TAG, "reCall before OnPlayerClosed ... callback "+String.valueOf(mCallback) + " isplaying "+mPlaying);
                     if (mPlaying) {
                         mCallback.OnPlayerClosed();
                         Log4jLogger.i(TAG, "reCall after OnPlayerClosed ...");
                         synchronized (mViewMutex) { 
                             Log4jLogger.i(TAG, "before OnPlayerReady ... view "+String.valueOf(mView) + " callback "+String.valueOf(mCallback));
                             mCallback.OnPlayerReady(mWidth, mHeight, mFrameRate, mView);

                         }
                         Log4jLogger.i(TAG, "reCall after OnPlayerReady ...");
                         mPlaying = true;
                     } 
                 } else {
                     Log4jLogger.w(TAG, "reCall OnPlayerReady ... callback is null");
                 }
				
			}
		});
	}
    
    
    /**
     * Both methods are invoked on the executor thread, not on the server thread. OnPlayerReady
     * gets the stream's size and frame rate and the view the decoder renders into.
     */
    public interface ScreenPlayerCallback {
        public abstract void OnPlayerReady(int width, int height, int framerate, SurfaceView view);

        public abstract void OnPlayerClosed();

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log4jLogger.i(TAG, "surfaceCreated surfaceHolder = "+surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
            int width, int height) {
        Log4jLogger.i(TAG, "surfaceChanged format = "+format+" width = "+width+" height = "+height );
        // Each surface change, including the first after creation, rebuilds the codec against the
        // current surface and header dimensions.
        initMediaConfig();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log4jLogger.i(TAG, "surfaceDestoryed surfaceHolder = "+surfaceHolder);
    }
    /**
     * Runs on the server thread. While a rebuild is pending, frames are discarded. Any decoding
     * exception starts a rebuild at most once per 2 seconds; within 2 s of the previous rebuild,
     * the failing frame is just dropped.
     */
    private void OnVideoData(byte[] buf) {
        try {
            if (!mReInitingCodec.get()) {
            	if (mRequestIFrame.get()) {
					if (!isIFrame(buf)) {
						Log4jLogger.i(TAG, "ignore not iframe");
						return;
					}
					mRequestIFrame.set(false);
				}
            	decodeVideoData(buf);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (System.currentTimeMillis() - mLastReinitCodec > 2000) {
                Log4jLogger.w(TAG, "recreate media codec");
                mReInitingCodec.set(true);
                mLastReinitCodec =  System.currentTimeMillis();
                reinitMediaCodec();
            } 
        }
    }

    
    /**
     * If nothing is playing, it clears the pending flag so frames flow again. Otherwise it posts a
     * retry 1000 ms later to the view's message queue, and each failed initMediaConfig posts
     * another, so retries repeat every second until one succeeds or playback stops.
     */
    private void reinitMediaCodec() {
    	if (!mPlaying) {
			Log4jLogger.w(TAG, "not playing , ignore reinit");
			mReInitingCodec.set(false);
			return;
		}
    	synchronized (mViewMutex) {
    		mRequestIFrame.set(true);
        	mView.postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    				if (!mPlaying) {
    					Log4jLogger.w(TAG, "not playing , ignore reinit");
    					return;
    				}
    				if (!initMediaConfig()) {
        				reinitMediaCodec();
        			}
    				
    			}
    		}, 1000);
		}
    	
    }
    
    /**
     * Scans for Annex B start codes (00 00 01 or 00 00 00 01) and reads the NAL type from the low
     * five bits of the following byte. Returns true only when types 7 (SPS), 8 (PPS) and 5 (IDR)
     * all appear; e.g. 00 00 00 01 67 … 00 00 00 01 68 … 00 00 00 01 65 gives types 7, 8, 5.
     */
    private boolean isIFrame(byte[] buf) {
    	if (buf.length < 4) {
			return false;
		}
		boolean hassps = false;
		boolean haspps = false;
		boolean hasiframe = false;
		//nal分隔符检测
		int index = 0;
		boolean hasseppre = true;
		int nalutype = -1;
		int loopcount = 0;
		// loopcount caps the combined outer and inner steps at twice the buffer length, so the
		// scan always ends.
		while (hasseppre && buf.length > index + 3 && loopcount < buf.length * 2) {
			loopcount ++;
			byte c1 = buf[index + 0];
			byte c2 = buf[index + 1];
			byte c3 = buf[index + 2];
			byte c4 = buf[index + 3];
			nalutype = -1;
			if (c1 == 0 && c2 == 0 && c3 == 1) {
				nalutype = c4 & 0x1f;
			} else if (c1 == 0 && c2 == 0 && c3 == 0 && c4 == 1 && buf.length > index + 4) {
				nalutype = buf[index + 4] & 0x1f;
			}
			if (nalutype == 5) {
				hasiframe = true;
			} else if (nalutype == 7) {
				hassps = true;
			} else if (nalutype == 8) {
				haspps = true;
			} 
			//次帧nal分隔符检测
			int revindex = index + 3;
			hasseppre = false;
			while (buf.length > revindex + 3 && loopcount < buf.length * 2) {
				loopcount ++;
				byte nc1 = buf[revindex + 0];
				byte nc2 = buf[revindex + 1];
				byte nc3 = buf[revindex + 2];
				byte nc4 = buf[revindex + 3];
				if ( nc1 == 0 && nc2 == 0 && nc3 == 1) {
					hasseppre = true;
					break;
				} else if (nc1 == 0 && nc2 == 0 && nc3 == 0 && nc4 == 1 ) {
					hasseppre = true;
					break;
				} else {
					revindex ++;
				}
			}
			if (hasseppre) {
				index = revindex;
			}
		}
		return hassps && hasiframe && haspps;
    }

    /**
     * Synchronized with decodeVideoData, so the codec is never replaced while a frame is being
     * fed. Builds an AVC format at the header dimensions, with stored SPS/PPS as csd-0/csd-1 when
     * present, and releases any previous codec first. Returns false only when creating,
     * configuring or starting throws; on success it arms the key-frame wait and clears the rebuild
     * flag.
     */
    private synchronized boolean initMediaConfig() {
        Log4jLogger.i(TAG, "initMediaConfig");
        boolean ret = true;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
        if (null != sps) {
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        } 
        if (null != pps) {
            mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        }
        
        final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);


        try {
                if (mMediaCodec != null) {
                	Log4jLogger.info("before mediacodec release");

                    try {
                		// A release failure is logged and ignored so creating the replacement
                		// still goes ahead.
                		mMediaCodec.release();
                	} catch (Exception e) {
                		Log4jLogger.info("before mediacodec release "+ExceptionUtils.getFullStackTrace(e));
                	}

                	Log4jLogger.info("after mediacodec release"); 
                }
                mMediaCodec = MediaCodec.createDecoderByType(mime);
                Log4jLogger.i(TAG, "mediacodec with surfaceholder = " + mSurfaceHolder);
                // Output goes straight to the view's surface; the code never reads decoded bytes.
                mMediaCodec.configure(mediaFormat, mSurfaceHolder.getSurface(), null, 0);
                mMediaCodec.start();

            
        } catch (Exception e) {
            Log4jLogger.w(TAG, "create mediacodec failed. "+ExceptionUtils.getFullStackTrace(e));
            return false;
        }

        mBufferInfo = new MediaCodec.BufferInfo();
        Log4jLogger.w(TAG, "recreate media codec success");
        mRequestIFrame.set(true);
        mReInitingCodec.set(false);
        return ret;
    }

    private void setSps(byte[] buf) {
        sps = buf;
    }
    private void setPps(byte[] buf) {
        pps = buf;
    }

    /**
     * With no codec yet, a frame is only checked for SPS or PPS, saved if it is one, and otherwise
     * dropped. With a codec, the whole frame is queued as one input buffer.
     */
    private synchronized void decodeVideoData(byte[] buf) {

        if (mMediaCodec == null) {
            if (isSps(buf)) {
                setSps(buf) ;
            } 
            if (isPps(buf)) {
                setPps(buf);
            }
            return;
        }

        if (buf == null || buf.length == 0) {
            return;
        }

        int inputBufferIndex = 0;

        // Waits up to 1 ms for a free input slot.
        inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIME_OUT);
        if (inputBufferIndex < 0) {
            // No free input buffer yet: drain output so the decoder can free one, then retry once.
            drainOutputBuffers(0);
            inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIME_OUT);
        }

        if (System.currentTimeMillis() - mLastLogRenderVideoData > 3 * 1000){
            Log4jLogger.i(TAG, "OnVideoDataRendering , index + "+inputBufferIndex);
            mLastLogRenderVideoData = System.currentTimeMillis();
        } 

        // If there is still no slot after the retry, the frame is dropped.
        if (inputBufferIndex >= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mInputBuffer = mMediaCodec.getInputBuffer(inputBufferIndex);
            } else {
                mInputBuffer = mMediaCodec.getInputBuffers()[inputBufferIndex];
            }
            mInputBuffer.clear();
            mInputBuffer.put(buf, 0, buf.length);
            // Presentation time 0 and no flags; frames are shown in the order the decoder outputs
            // them.
            mMediaCodec.queueInputBuffer(inputBufferIndex, 0, buf.length, 0, 0);

            // Every output buffer ready at this point is drained, so output keeps up with
            // input.
            drainOutputBuffers(TIME_OUT);
        }
    }

    /**
     * Only the first dequeue waits timeoutUs; later ones use 0, so the loop runs only while output
     * is ready at once, passing each index, status codes included, to dequeAndRenderOutputBuffer.
     */
    private void drainOutputBuffers(long timeoutUs) {
        int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, timeoutUs);
        while (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
            dequeAndRenderOutputBuffer(outputBufferIndex);
            outputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
        }
    }

    /**
     * The three negative status codes are skipped; any real buffer index is released with render
     * true, which shows it on the surface.
     */
    private boolean dequeAndRenderOutputBuffer(int outputBufferIndex) {

        boolean rendered = false;
        switch (outputBufferIndex) {
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                break;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                break;
            default:
                mMediaCodec.releaseOutputBuffer(outputBufferIndex, true);
                rendered = true;
        }

        return rendered;
    }

    /**
     * Checks byte 4, i.e. the first NAL after a 4-byte start code: 00 00 00 01 67 gives 0x67 &
     * 0x1f = 7, an SPS.
     */
    private boolean isSps(byte[] content) {
        if (content!= null && content.length > 4 && (content[4] & 0x1f) == 0x07) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check for type 8; e.g. 0x68 & 0x1f = 8, a PPS.
     */
    private boolean isPps(byte[] content) {
        if (content != null && content.length > 4 && (content[4] & 0x1f) == 0x08) {
            return true;
        } else {
            return false;
        }
    }


}

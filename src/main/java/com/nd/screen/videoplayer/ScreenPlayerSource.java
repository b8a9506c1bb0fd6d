/*
 * Queues encoded screen frames and pushes them from one background thread to the sink's local
 * socket. Start launches the thread, which connects (retrying every 50 ms after a failed connect),
 * sends a width/height/frame-rate header, then writes each queued frame as a 4-byte length plus
 * its bytes. A write failure reconnects and resends the header. OnScreenData can be called from
 * any thread; Stop clears the running flag, closes the current stream and socket so a blocked call
 * fails, and waits for the thread.
 */
package com.nd.screen.videoplayer;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.nd.eci.sdk.log.Log4jLogger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * 通过本地socket将录屏数据推送给ScreenPlayerSink
 */
public class ScreenPlayerSource {

	public static final String TAG = "AdhocScreenPlayerSource";
	private volatile boolean                mRunning                 ;
	private Thread                          mSendingThread           ;
	/**
	 * Appended to the package name to form the socket address; the sink binds the same name
	 * through getLocalSocketUuid.
	 */
	private String                          mLocalSocketUuid         = "AdhocScreenPlayerLocalSocketUuid";
	/**
	 * Holds at most MAX_QUEUED_FRAMES. While the sink is not connected (or before Start), frames
	 * beyond that are dropped; the sink waits for a key frame after it connects anyway.
	 */
	private static final int                MAX_QUEUED_FRAMES        = 60;
	/**
	 * Bounded, so offer returns false once full instead of blocking.
	 */
	private BlockingQueue<byte[]>           mQueue                   = new LinkedBlockingDeque<byte[]>(MAX_QUEUED_FRAMES);
	private LocalSocket                     mCurrentLocalsocket      = null;
	private DataOutputStream                mDataOutputStream        = null;
	private static ScreenPlayerSource instance = new ScreenPlayerSource();

	public static ScreenPlayerSource getInstance(){
        return instance;
    }


    /**
     * @param width 录屏原始宽度
     * @param height 录屏原始高度
     * @param framerate 录屏帧率
     * @return 发送数据前调用
     */
	public synchronized boolean Start(final int width, final int height, final int framerate, final String packageName){
		// A second Start before Stop is refused.
		if (mRunning) {
			Log4jLogger.e(TAG,"start failed , already start");
			return false;
		}
		Log4jLogger.i(TAG, "started ");
		mRunning    = true;
		// Frames queued before Start are discarded.
		mQueue      .clear();
		mSendingThread = new Thread(new Runnable() {
			@Override
			public void run() {

				DataOutputStream dataOutputStream  = null;
				boolean connectionOk = false;
				LocalSocket localSocket = null;
				while(mRunning){
					if(!connectionOk) {
						localSocket = new LocalSocket();
                        // Published so Stop can close it and make a blocked connect or write fail.
                        mCurrentLocalsocket = localSocket;
						try {
							Log4jLogger.i(TAG, "connecting ");
							localSocket.connect(new LocalSocketAddress(packageName + mLocalSocketUuid));
							Log4jLogger.i(TAG, "connected ");

						} catch (IOException e) {
							e.printStackTrace();
							try {
                                localSocket.close();
								Thread.currentThread();
								Thread.sleep(50);
							} catch (IOException e1) {
								e1.printStackTrace();
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							continue;
						}
						OutputStream outputStream = null;
						try {
							outputStream = localSocket.getOutputStream();
							dataOutputStream = new DataOutputStream(outputStream);
							mDataOutputStream = dataOutputStream;
							dataOutputStream.writeInt(width);
							dataOutputStream.writeInt(height);
							dataOutputStream.writeInt(framerate);
                            dataOutputStream.flush();

						} catch (IOException e) {
							e.printStackTrace();
							try {
								localSocket.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							continue;
						}
						Log4jLogger.i(TAG, "connected ");
						connectionOk = true;
					}

					byte[] senddata;
					try {
						// The 100 ms timeout lets the loop re-check mRunning even when no frames
						// arrive.
						senddata = mQueue.poll(100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						continue;
					}
					// The sink would reject such a length and drop the connection, so these frames
					// are skipped here.
					if (null == senddata || senddata.length > ScreenPlayerSink.MAX_FRAME_SIZE){
						continue;
					}

					try {
						dataOutputStream.writeInt(senddata.length);
						dataOutputStream.write(senddata);
						dataOutputStream.flush();

					} catch (IOException e) {
						e.printStackTrace();
						try {
							localSocket.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// The failed frame is lost; the next pass reconnects and resends the
						// header.
						connectionOk = false;
					}
				}
				if (null != localSocket) {
					try {
						localSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Log4jLogger.i(TAG,"closed ");
			}
		});
		mSendingThread.start();
		return true;
	}

    /**
     * 停止推流时调用
     */
	public synchronized boolean Stop(){
        // Cleared first, so the thread leaves its loop once the closes below make its blocking
        // call fail.
        mRunning = false;
		Log4jLogger.i(TAG, "stopping ");
        try {
	        try {
				// Before the first connection these are null; the resulting exception is caught
				// and logged.
				mDataOutputStream.close();
				Log4jLogger.i(TAG, "dataoutputstream closed ");
			} catch (Exception e) {
				e.printStackTrace();
			}
	        try {
				mCurrentLocalsocket.close();
				Log4jLogger.i(TAG, "localsocket closed ");
			} catch (Exception e) {
				e.printStackTrace();
			}
	        if (null != mSendingThread) {
	        	mSendingThread.join();
	        	Log4jLogger.i(TAG, "sending thread joined ");
			}
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mQueue.clear();
        Log4jLogger.i(TAG, "stopped ");
        return true;
    }

    /**
     * 将数据加入发送队列
     * @param data 数据内容
     */
    public synchronized boolean OnScreenData(final byte [] data){

        // Drops the frame and returns false when 60 frames are already waiting.
        return mQueue.offer(data);
    }





	public String getLocalSocketUuid() {
		return mLocalSocketUuid;
	}
}

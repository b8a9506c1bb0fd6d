/*
 * Downloads one file over HTTP on a background thread and reports start, progress, success and
 * failure to a listener. startDownload calls onStart on the caller's thread and hands fetchFile to
 * a new thread. That thread recreates the target file, streams the body into it under a file lock,
 * and posts results as messages to a Handler bound to the thread that created this object, so the
 * other callbacks arrive there. The mIsDisconnected flag is shared between threads: setDisConnect
 * sets it, fetchFile resets it, the write loop checks it, and it suppresses the success message. A
 * static helper estimates AMR duration from frame headers.
 */
package com.nd.sdp.donate.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

/**
 * 捐赠语音文件下载,目前只实现了http协议
 */
public class DonateVoiceDownload {


    private static final String TAG = "DonateVoiceDownload";
    private static final String CUR_SIZE = "CUR_SIZE";
    private static final String TOTAL_SIZE = "TOTAL_SIZE";
    /**
     * Message codes for the Handler; CUR_SIZE and TOTAL_SIZE are the Bundle keys carried by
     * PROGRESS messages.
     */
    private static final int SUCCESS = 0x100;
    private static final int FAIL = 0x101;
    private static final int PROGRESS = 0x102;

    /**
     * Marks the download as disconnected; a later success is then not reported, and the write loop
     * sends a failure when it sees the flag.
     */
    public void setDisConnect() {
        mIsDisconnected = true;
    }

    public DonateVoiceDownload(IProgressListener pListener) {
        this.mProgressListener = pListener;
    }

    private final IProgressListener mProgressListener;
    private boolean mIsDisconnected = false;
    /**
     * Created with the no-argument constructor, so it uses the Looper of the constructing thread;
     * messages are dropped when there is no listener.
     */
    private final Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mProgressListener != null) {
                switch (msg.what) {
                    case SUCCESS:
                        mProgressListener.onSuccess((String)msg.obj);
                        break;
                    case FAIL:
                        mProgressListener.onFail((String)msg.obj);
                        break;
                    case PROGRESS:
                        long curSize = msg.getData().getLong(CUR_SIZE);
                        long totalSize = msg.getData().getLong(TOTAL_SIZE);

                        mProgressListener.onProgress(curSize, totalSize);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 开始下载.
     * @param strFileURL
     *            不能为null
     * @param toFile 如果文件已经存在,则文件会被删除
     *            不能为null
     */
    public void startDownload(final String strFileURL, final File toFile) {

        // Invalid input is reported synchronously through onFail, without starting a thread or
        // calling onStart.
        if (TextUtils.isEmpty(strFileURL) || null == toFile){
            mProgressListener.onFail("null url or file");
            return;
        }

        mProgressListener.onStart();

        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchFile(strFileURL, toFile);
            }
        }).start();
    }

    /***
     * url和 file absolutePath均不能为null
     */
    private void fetchFile(final String strFileURL, final File toFile) {

        if (null == toFile) {
            return;
        }

        final StringBuilder sbError = new StringBuilder();

        // Reset for every fetch, so a disconnect flagged before this point is forgotten.
        mIsDisconnected = false;

        HttpURLConnection urlConnection = null;

        BufferedInputStream in = null;

        try {

            // Any existing file is deleted and an empty one created, so the result never mixes
            // with an older download.
            deleteFile(toFile);

            toFile.createNewFile();

            URL url = new URL(strFileURL);

            urlConnection = (HttpURLConnection) url.openConnection();

            in = new BufferedInputStream(urlConnection.getInputStream(),
                    8*1024);

            //文件总大小
            long totalSize = 0L;
            //已下载大小
            long curSize = 0L;
            //通知刷新显示已下载大小
            long notifySize = 0L;

            // getContentLength returns -1 when the length is unknown; the Content-Range total is
            // then tried, and a final 0 means progress is never reported.
            totalSize = urlConnection.getContentLength();

            if (0 >= totalSize) {

                totalSize = getContentLength(urlConnection);
            }

            writeToFile(toFile, in, curSize, notifySize, totalSize);
            sendDownloadSuccessMsg(toFile);

        } catch (FileNotFoundException fe) {
            // getInputStream raises FileNotFoundException for missing resources such as a 404, so
            // this case gets its own message; both failure paths delete the partial file.
            sbError.append("server file not found:").append(strFileURL);
            deleteFile(toFile);
            sendFailMessage(sbError.toString());
        } catch (Exception ex) {

            sbError.append("Exception:").append(ex.getMessage());
            deleteFile(toFile);
            sendFailMessage(sbError.toString());
        } finally {
            // Runs on success and failure alike, releasing the connection before the stream is
            // closed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            closeStream(sbError, in);
        }

        return;
    }

    private void closeStream(final StringBuilder sbError,
                             BufferedInputStream in) {
        if (null != in) {
            try {
                in.close();
            } catch (Exception e) {
                debug(e.getMessage());
                sendFailMessage(sbError.toString());
            }
        }
    }

    private void deleteFile(final File toFile) {

        // Shared by the start of a fetch and both failure paths; a file that does not exist is
        // left alone.
        if (toFile.exists()) {
            toFile.delete();
        }
    }

    private void sendDownloadSuccessMsg(final File toFile) {
        Message msg = mProgressHandler.obtainMessage();
        msg.obj = toFile.getAbsolutePath();
        msg.what = SUCCESS;
        // The message is obtained but not sent once a disconnect was flagged, so onSuccess never
        // fires for that download.
        if (!mIsDisconnected) {
            mProgressHandler.sendMessage(msg);
        }
    }

    private void writeToFile(final File toFile, BufferedInputStream in, long curSize,
                             long notifySize, long totalSize) throws IOException {

        FileOutputStream fos = null;

        fos = new FileOutputStream(toFile.getPath());

        // tryLock returns null when another holder owns the lock; the method then closes the
        // stream and returns without writing anything.
        FileLock fl = fos.getChannel().tryLock();

        if (fl == null || !fl.isValid()) {
            fos.close();
            return;
        }

        byte[] b = new byte[4096];

        int len;

        while ((len = in.read(b)) > 0) {

            if (mIsDisconnected) {
                fos.close();
                sendFailMessage("network disconnected");
            }
            fos.write(b, 0, len);

            if (0 < totalSize) {

                // A notice goes out when the bytes since the last notice, shifted left by 4 (times
                // 16), exceed the total, that is after each slice larger than one sixteenth; with
                // totalSize 160000, a notice needs 10001 or more new bytes.
                curSize += len;
                // 按照总大小分发通知
                if (!((curSize - notifySize) << 4 <= totalSize)) {

                    Bundle bundle = new Bundle();

                    bundle.putLong(CUR_SIZE, curSize);
                    bundle.putLong(TOTAL_SIZE, totalSize);

                    Message msgProgress = mProgressHandler.obtainMessage();
                    msgProgress.what = PROGRESS;
                    msgProgress.setData(bundle);

                    mProgressHandler.sendMessage(msgProgress);

                    // Moving the baseline makes the next notice wait for another full slice rather
                    // than firing on every read.
                    notifySize = curSize;
                }
            }

        }

        fl.release();

        fos.close();
    }

    /**
     * Sent without checking mIsDisconnected, so failures are reported even after setDisConnect.
     */
    private void sendFailMessage(String msg) {
        Message msgFail = mProgressHandler.obtainMessage();
        msgFail.obj = msg;
        msgFail.what = FAIL;
        mProgressHandler.sendMessage(msgFail);
    }

    /**
     * Empty hook called when closing the stream fails; a subclass can override it.
     */
    protected void debug(String msg) {

    }

    /**
     * 从Content-Range头取得文件总长度,取不到则为0
     */
    public static long getContentLength(HttpURLConnection urlConnection) {
        // Same Content-Range parsing as AppUtils.getContentLength, but it logs through Logger with
        // this class's tag.
        long contentLength = 0;
        String contentRange = urlConnection.getHeaderField("Content-Range");

        if (!TextUtils.isEmpty(contentRange)) {

            final String[] temp = contentRange.split("/");
            try {
                contentLength = Long.parseLong(temp[1]);
            } catch (NumberFormatException e) {
                Logger.w(TAG, String.format("The HttpResponse contains an invalid instance-length: %s", contentRange));
            }

        }
        return contentLength;
    }


    /**
     * 下载进度回调
     */
    public static interface IProgressListener {
        /**
         * Called on the thread that invoked startDownload, before the download thread starts.
         */
        void onStart();

        /***
         * 下载成功回调.
         *
         * @param strFilePath 文件存放本地路径.
         */
        void onSuccess(String strFilePath);

        /***
         * 下载进度回调
         *
         * @param curSize 已下载大小
         * @param totalSize 文件总大小
         */
        void onProgress(long curSize, long totalSize);

        /***
         * 下载失败回调
         *
         * @param strError 错误信息
         */
        void onFail(String strError);
    }

    /**
     * 获得amr文件的时长。通过读取各帧头计算帧数后累加得到总的时长
     *
     * @param file
     *            需要计算时长的文件
     */
    public static long getAmrDuration(File file) {
        long duration = -1;
        // Indexed by the 4-bit value taken from each frame header byte; the entry is the number of
        // bytes to skip after that header byte.
        int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            long length = file.length();// 文件的长度
            int pos = 6;// 设置初始位置
            int frameCount = 0;// 初始帧数
            int packedPos = -1;

            byte[] datas = new byte[1];// 初始数据值

            // Each pass reads the header byte at pos, takes bits 3 to 6 as the table index and
            // jumps past the frame; a header byte 0x3C gives index 7, so pos advances by 31 + 1 =
            // 32.
            while ( pos <= length ) {
                raf.seek(pos);
                if (raf.read(datas, 0, 1) != 1){
                    // A short read sets duration from the file length; the per-frame total is
                    // still added below.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                packedPos = (datas[0] >> 3) & 0x0F;
                pos = pos + packedSize[ packedPos ] + 1;
                frameCount++;
            }
            // Each counted frame adds 20; duration starts at -1, which is what comes back if
            // opening or reading throws before this line.
            duration += frameCount * 20;// 帧数*20
        } catch ( Exception e ) {
            Log.w(TAG, e.getMessage(), e);
        } finally {
            if ( raf != null ) {
                try {
                    raf.close();
                } catch (IOException e) {
                    Log.w(TAG, e.getMessage(), e);
                }
            }
        }

        return duration;
    }

}

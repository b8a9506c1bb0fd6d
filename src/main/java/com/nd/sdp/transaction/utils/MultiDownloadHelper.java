/*
 * Tracks downloads of files named by dentry id, mapping each download URL to a list position and
 * its latest percentage so a list can show progress per row. The constructor registers an internal
 * observer with the DownloadManager singleton. download() resolves the URL and returns the path of
 * an already downloaded file that still exists. For a URL not yet tracked and with no such file,
 * it asks for storage permissions and, once they are granted, records the URL and starts the
 * download. The observer callbacks update or drop the URL's map entries and pass events to one
 * IDownloadingListener with the recorded position, or INVALID_POSITION when none is recorded. The
 * two maps are shared by download(), the callbacks and clear().
 */
package com.nd.sdp.transaction.utils;

import android.Manifest;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;

import rx.functions.Action1;

public class MultiDownloadHelper {
    private static final String TAG = "MultiDownloadHelper";
    /**
     * Reported in place of a position when a URL has no recorded position, for example a callback
     * for a download this helper did not start, or one that arrives after clear().
     */
    public static final int INVALID_POSITION = -1;
    private String mParentDirPath;

    /**
     * Keyed by the converted download URL, not the dentry id; a key being present marks that
     * download as in flight and stops download() from starting it again.
     */
    private HashMap<String, Integer> mPosUrlMap = new HashMap<>();
    /**
     * Latest percentage per URL, from 0 to 100; set to 0 at start and removed on completion or
     * error.
     */
    private HashMap<String, Integer> mUrlProgressMap = new HashMap<>();

    private IDownloadingListener mListener;

    /**
     * Forgets all tracked downloads without stopping them, so later callbacks for those URLs
     * report INVALID_POSITION.
     */
    public void clear() {
        mPosUrlMap.clear();
        mUrlProgressMap.clear();
    }

    public interface IDownloadingListener {
        void onStart(int position, String url);

        void onProgress(int position, String url, int progress, long filesize);

        void onComplete(int position, String url);

        void onError(int position, String url);
    }

    /**
     * Registering here means events reach this instance from construction on, before any
     * download() call.
     */
    public MultiDownloadHelper(String parentPath) {
        mParentDirPath = parentPath;
        DownloadManager.INSTANCE.registerDownloadListener(
                ContextUtil.INSTANCE.getAppContext(), mOnDownloadListener);
    }

    public void setDownloadingListener(IDownloadingListener listener) {
        this.mListener = listener;
    }

    public DownloadObserver.OnDownloadLisener getmOnDownloadListener() {
        return mOnDownloadListener;
    }

    /**
     * Returns -1 for an untracked URL, so callers can tell "not downloading" apart from a download
     * that has just started at 0.
     */
    public int getDownloadProgress(String url) {
        Integer progress = mUrlProgressMap.get(url);
        return progress == null ? -1 : progress;
    }

    /**
     * 请外部调用外部检查是否下载中，因为无法通过position和url告知上下文，可能ListView会复用了。
     * 特别注意外部传入的position，特别注意是否header和footer的影响！！！
     *
     * @param dentryId
     * @param context
     * @param position
     * @return 已有的文件路径，没有则返回null。
     */
    public String download(final String dentryId, final Context context, final int position) {
        final String url = CsUtil.convertCsHostUrl(dentryId);
        // A URL already in the map is in progress, so the call falls through and returns null
        // without starting a second download.
        if (!mPosUrlMap.containsKey(url)) {
            IDownloadInfo downloadInfo = null;
            try {
                downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "download: ", e);
            } catch (InstantiationException e) {
                Log.e(TAG, "download: ", e);
            }

            // A stored file is reused only when the manager has a record for the URL and the file
            // still exists on disk.
            if (downloadInfo != null
                    && com.nd.sdp.transaction.sdk.cs.util.FileUtil.exists(downloadInfo.getFilePath())) {
                return downloadInfo.getFilePath();
            }

            // The permission result arrives asynchronously, so this method returns null before the
            // download starts and the maps change only after a grant.
            RxPermissions.getInstance(context)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // Recorded before start() so that the earliest callbacks already
                                // find the position and a repeat call is blocked.
                                mPosUrlMap.put(url, position);
                                mUrlProgressMap.put(url, 0);
                                if (mListener != null) {
                                    mListener.onStart(position, url);
                                }

                                // The file is saved as the dentry id plus ".amr" inside the
                                // directory given to the constructor.
                                DownloadOptions downloadOptions = new DownloadOptionsBuilder()
                                        .fileName(dentryId + ".amr")
                                        .parentDirPath(mParentDirPath)
                                        .build();
                                DownloadManager.INSTANCE.start(context, url, downloadOptions);
                            } else {
                                // On denial nothing is recorded, so a later call to download() can
                                // ask again.
                                Toast.makeText(context, R.string.transaction_picker_no_external_storage_permission
                                        , Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "call: ", throwable);
                        }
                    });
        }

        return null;
    }

    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadListenerEx() {
        @Override
        public void onPause(String filePath) {
            //ignore.
        }

        @Override
        public void onComplete(String url) {
            // The position is read and the entries removed before notifying, so
            // getDownloadProgress() returns -1 for this URL from then on.
            final int removedPos = removePosUrl(url);
            if (mListener != null) {
                mListener.onComplete(removedPos, url);
            }
        }

        @Override
        public void onProgress(String filePath, long currentLength, long fileSize) {
            //ignore
        }

        @Override
        public void onCancel(String filePath) {
            //ignore
        }

        @Override
        public void onError(String errorUrl, int errorCode) {
            final int removedPos = removePosUrl(errorUrl);
            if (mListener != null) {
                mListener.onError(removedPos, errorUrl);
            }
        }

        @Override
        public void onProgressWithSpeed(String url, long currentLength, long length, long speed) {
            // A zero total length is skipped to avoid dividing by zero; for 512 of 2048 bytes the
            // long math gives 512*100/2048 = 25 before the cast to int.
            if (0 != length) {
                int progress = (int) (currentLength * 100 / length);
                mUrlProgressMap.put(url, progress);
                if (mListener != null) {
                    Integer positionInt = mPosUrlMap.get(url);
                    mListener.onProgress(convertPosition(positionInt), url, progress, length);
                }
            }
        }
    };

    /**
     * Reads the position before removing both entries, and returns INVALID_POSITION when the URL
     * was not tracked.
     */
    private int removePosUrl(String url) {
        Integer removePosition = mPosUrlMap.get(url);
        mUrlProgressMap.remove(url);
        mPosUrlMap.remove(url);
        return convertPosition(removePosition);
    }

    private int convertPosition(Integer positionInt) {
        return positionInt == null ? INVALID_POSITION : positionInt;
    }
}

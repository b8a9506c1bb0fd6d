/*
 * Connects one file-message item to the shared download manager and keeps its on-screen download
 * state in step with that download. setData must run first: it stores the message and file,
 * derives the download URL and registers a listener, whose callbacks only act for that URL.
 * Queries for the saved download record or the downloaded file are Rx chains, and their
 * subscriptions collect in one composite that destroy clears along with unregistering the
 * listener. Each outcome ends in a call to one of the IDownloadDisplay views: prepare,
 * downloading, paused, success or failed. The URL used to start a download is also written into
 * the message extras, so a record saved under an older URL can still be found later.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;

import hugo.weaving.DebugLog;

import java.io.File;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BaseItemFileManager implements IBaseItemFileManager {

    private static final String TAG = "BaseItemFileManager";
    public static final String KEY_URL = "BaseItemFileManager_downloadUrl";
    public static final String KEY_FILE_STATUS = "BaseItemFileManager_FILE_STATUS";

    public static final String KEY_DOWNLOAD_WITHOUT_TOKEN = "KEY_DOWNLOAD_WITHOUT_TOKEN";
    /**
     * Receives progress and state events from the download manager and turns each one into a
     * display call. Every callback first checks the event URL against mDownloadUrl. The listener
     * is registered in setData and unregistered in destroy.
     */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadListenerEx() {

        private long mLastRefreshSessionTime = 0;

        @Override
        @DebugLog
        public void onProgressWithSpeed(String url, final long now, final long total, final long speed) {
            // Events whose URL is empty or differs from this item's URL are dropped, so a download
            // for another item never redraws this one.
            if (isTargetDownloadUrl(url)) {
                showDownloadingLayout(now, total, speed);
            }
        }

        @Override
        public void onProgress(String url, long now, long total) {

        }

        @Override
        @DebugLog
        public void onPause(String url) {
            if (isTargetDownloadUrl(url)) {
                // The pause event carries only the URL, so the saved record is fetched to give the
                // paused view its sizes; if no valid record comes back, nothing is drawn.
                showDownloadPauseLayoutAsync();
            }
        }

        @Override
        @DebugLog
        public void onComplete(String url) {
            if (isTargetDownloadUrl(url)) {
                // Completion gives no file either, so the file is looked up by the record's md5;
                // if none is found, the view is left as it was.
                showDownloadSuccessLayoutAsync();
            }
        }

        @Override
        @DebugLog
        public void onCancel(String url) {
            if (isTargetDownloadUrl(url)) {
                showDownloadPrepareLayout();
            }
        }

        @Override
        @DebugLog
        public void onError(String url, int httpState) {
            if (isTargetDownloadUrl(url)) {
                showDownloadFailedLayout();
            }
        }

    };

    private ISDPMessage mMessage;
    private ISDPFile mISDPFile;
    private IDownloadDisplay mDownloadDisplay;
    private Context mContext;
    private String mDownloadUrl;
    /**
     * Holds every subscription made here, so destroy can end pending queries and downloads that
     * have not yet started.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BaseItemFileManager(Context context, IDownloadDisplay downloadDisplay) {
        mContext = ParamUtils.checkNotNull(context, "Context == null");
        mDownloadDisplay = ParamUtils.checkNotNull(downloadDisplay, "IDownloadDisplay ==  null");
    }

    @Override
    public void setData(ISDPMessage message, ISDPFile file) {
        mMessage = ParamUtils.checkNotNull(message, "ISDPMessage == null");
        mISDPFile = ParamUtils.checkNotNull(file, "ISDPFile == null");
        // The URL has to be set before the listener is registered, because every callback compares
        // event URLs against it.
        mDownloadUrl = initDownloadUrl();

        DownloadManager.INSTANCE.registerDownloadListener(mContext, mOnDownloadListener);
    }

    /**
     * Returns an empty string when the file has no URL or when building the conversation URL
     * throws. With an empty URL, isTargetDownloadUrl never matches.
     */
    private String initDownloadUrl() {

        String url = "";
        if (mISDPFile != null && !TextUtils.isEmpty(mISDPFile.getUrl())) {
            try {
                url = IMStringUtils.getConversationFileDownloadUrl(
                        mMessage.getConversationId(), mISDPFile.getFileType(), mISDPFile.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    @Override
    public void doOnFailedIconClicked() {
        // A retry from the failed icon goes through the network check path of download.
        download(true);
    }

    @Override
    public void showLayout() {
        showDownloadLayout();
    }

    @DebugLog
    private void showDownloadLayout() {
        // Asks for the saved record and chooses the view from its state. Both "no valid record"
        // and a failed query fall back to the prepare view, so the item always ends in a state
        // from which the user can start a download.
        mCompositeSubscription.add(getDownloadInfo().
                compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> pair) {
                        if (pair.first) {
                            showLayoutByDownloadState(pair.second);
                        } else {
                            showDownloadPrepareLayout();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showDownloadPrepareLayout();
                    }
                })
        );
    }

    @DebugLog
    private void showLayoutByDownloadState(IDownloadInfo info) {
        ParamUtils.checkNotNull(info, "info == null.");
        // Each state maps to one view. Any state without a case leaves the current view unchanged.
        switch (info.getState()) {
            case ERROR:
                showDownloadFailedLayout();
                break;
            case CANCEL:
                showDownloadPrepareLayout();
                break;
            case PAUSING:
                showDownloadPauseLayoutSync(info);
                break;
            case DOWNLOADING:
                // A stored record has no speed, so zero is passed; live speed only comes from
                // onProgressWithSpeed.
                showDownloadingLayout(info.getCurrentSize(), info.getTotalSize(), 0);
                break;
            case FINISHED:
                File file = FileUtils.getFileByPath(info.getFilePath());
                // A finished record is trusted only while its file is still on disk. If the file
                // is gone, the prepare view is shown so the file can be fetched again.
                if (FileUtils.isFileExist(file)) {
                    showDownloadSuccessLayout(file);
                } else {
                    showDownloadPrepareLayout();
                }
                break;
            default:
                break;
        }
    }

    @DebugLog
    private void showDownloadPauseLayoutAsync() {
        mCompositeSubscription.add(getDownloadInfo()
                .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> pair) {
                        if (pair.first) {
                            showDownloadPauseLayoutSync(pair.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
        );

    }

    @DebugLog
    private void showDownloadSuccessLayoutAsync() {
        mCompositeSubscription.add(getDownloadedFile()
                .compose(RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> pair) {
                        if (pair.first) {
                            showDownloadSuccessLayout(pair.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
        );

    }

    @DebugLog
    private void showDownloadPauseLayoutSync(final IDownloadInfo downloadInfo) {
        // Unlike the Async variants, this draws from a record the caller already holds, without
        // another query.
        mDownloadDisplay.showDownloadPauseLayout(downloadInfo);
    }

    @DebugLog
    private void showDownloadFailedLayout() {
        mDownloadDisplay.showDownloadFailLayout();
    }

    @DebugLog
    private void showDownloadingLayout(final long now, final long total, final long speed) {
        mDownloadDisplay.showDownloadingLayout(now, total, speed);
    }

    @DebugLog
    private void showDownloadPrepareLayout() {
        mDownloadDisplay.showDownloadPrepareLayout();
    }

    @DebugLog
    private void showDownloadSuccessLayout(File downloadedFile) {
        mDownloadDisplay.showDownloadSuccessLayout(downloadedFile);
    }

    /**
     * With isPromptNetWork true and no network, it checks for a downloaded file: if one exists it
     * calls downloadBySDPFile, otherwise it shows a connection-failure toast. In every other case,
     * a valid saved record restarts the download at the record's path with the record's md5, and
     * without one, downloadBySDPFile is used.
     */
    @Override
    public void download(boolean isPromptNetWork) {

        if (isPromptNetWork && !NetWorkUtils.isNetworkAvaiable(mContext)) {
            mCompositeSubscription.add(getDownloadedFile()
                    .compose(RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers())
                    .subscribe(new Action1<Pair<Boolean, File>>() {
                        @Override
                        public void call(Pair<Boolean, File> pair) {
                            if (pair.first) {
                                downloadBySDPFile();
                            } else {
                                Toast.makeText(mContext,
                                        com.nd.app.factory.ap1538287635133.R.string.im_chat_connect_failuer_toast,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    })
            );


        } else {

            mCompositeSubscription.add(getDownloadInfo().
                    compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                    .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                        @Override
                        public void call(Pair<Boolean, IDownloadInfo> pair) {
                            if (pair.first) {
                                // cancel后再start，使用之前存的文件路径，非默认路径
                                File file = FileUtils.getFileByPath(pair.second.getFilePath());
                                // The md5 also comes from the saved record, not from the message
                                // file, so the restart matches what was stored.
                                startDownload(file, mDownloadUrl, pair.second.getMd5());
                            } else {
                                downloadBySDPFile();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    })
            );

        }
    }

    private boolean isDownloadInfoValid(IDownloadInfo downloadInfo){
        // A record needs a state and a non-empty file path to count. Records that fail this are
        // treated the same as having no record at all.
        return downloadInfo != null && downloadInfo.getState() != null
                && !TextUtils.isEmpty(downloadInfo.getFilePath());
    }

    @Override
    public void pauseDownload() {
        // Pause and cancel act on mDownloadUrl. The listener then redraws through onPause or
        // onCancel.
        DownloadManager.INSTANCE.pause(mContext, mDownloadUrl);
    }

    @Override
    public void cancelDownload() {
        DownloadManager.INSTANCE.cancel(mContext, mDownloadUrl);
    }

    /**
     * Downloads to the file's transmit location with the file's md5. If that location is null,
     * only a warning is logged and no view changes; an IMException is printed and otherwise
     * swallowed.
     */
    private void downloadBySDPFile() {
        try {
            File targetFile = mISDPFile.getTransmitFile();
            if (targetFile == null) {
                Log.w(TAG, "mISDPFile.getTransmitFile() return null");
            } else {
                startDownload(targetFile, mDownloadUrl, mISDPFile.getMd5());
            }

        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);

        // clear unsubscribes everything in the composite but keeps it usable, so later calls can
        // still add subscriptions.
        mCompositeSubscription.clear();
    }


    /**
     * 获取下载对象
     *
     * @return Observable<Pair<Boolean, IDownloadInfo>>，第一个参数表示IDownloadInfo是否存在，
     * 是存在对象时才能去取它的状态。
     */
    @Override
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo() {

        // Looks up the record in two steps. It tries the current URL first; if that yields nothing
        // valid, it tries the URL stored in the message extras under KEY_URL. For example, if a
        // record was saved under URL A and the current URL is now B, the first lookup for B fails
        // and the second lookup for A returns the record. When the stored URL equals the current
        // one, ignoring case, a second lookup would repeat the first, so (false, null) is returned
        // at once.
        return DownloadManager.INSTANCE
                .getDownloadInfoObs(mContext, BaseDownloadInfo.class, mDownloadUrl)
                .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, IDownloadInfo>>>() {
                    @Override
                    public Observable<Pair<Boolean, IDownloadInfo>> call(Pair<Boolean, IDownloadInfo> pair) {
                        if (!pair.first || !isDownloadInfoValid(pair.second)) {
                            // 假如之前保存有url，以之前的url为准
                            String oldUrl = mMessage.getExtraValue(KEY_URL);
                            if (mDownloadUrl.equalsIgnoreCase(oldUrl)) {
                                return Observable.just(Pair.<Boolean, IDownloadInfo>create(false, null));
                            } else {
                                return DownloadManager.INSTANCE
                                        .getDownloadInfoObs(mContext, BaseDownloadInfo.class, oldUrl);
                            }
                        } else {

                            return Observable.just(pair);
                        }
                    }
                })
                .map(new Func1<Pair<Boolean, IDownloadInfo>, Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public Pair<Boolean, IDownloadInfo> call(Pair<Boolean, IDownloadInfo> pair) {
                        if (!pair.first || !isDownloadInfoValid(pair.second)) {
                            return Pair.create(false, null);
                        } else {
                            return pair;
                        }
                    }
                });
    }

    private boolean isTargetDownloadUrl(String url) {
        // Unlike the stored-URL comparison in getDownloadInfo, this match is exact and
        // case-sensitive.
        return !TextUtils.isEmpty(url) && url.equals(mDownloadUrl);
    }


    private void startDownload(File targetFile, final String url, final String md5) {
        // Builds the options from the message, the file's raw URL, the target file and the file
        // type. doOnNext records the URL in the message before the subscriber calls start, so a
        // later getDownloadInfo can reach this download through KEY_URL.
        mCompositeSubscription.add(IMDownloadManagerHelper.buildDownloadOptions(mMessage, mISDPFile.getUrl(),
                targetFile, mISDPFile.getFileType())
                .doOnNext(saveUrlToMsgExtra(mMessage, url))
                .compose(RxJavaUtils.<DownloadOptions>applyDefaultSchedulers())
                .subscribe(new Action1<DownloadOptions>() {
                    @Override
                    public void call(DownloadOptions downloadOptions) {
                        DownloadManager.INSTANCE.start(mContext, url, md5, downloadOptions);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure before start returns the item to the prepare view, so the
                        // user can retry.
                        Log.e(TAG, "download file failed. " + throwable.getMessage());
                        showDownloadPrepareLayout();

                        String errorMsg = throwable.getMessage();
                        // An error message containing FILE_NOT_EXIST gets the extra toast. Other
                        // errors only log and reset the view.
                        if (!TextUtils.isEmpty(errorMsg)
                                && errorMsg.contains("FILE_NOT_EXIST")) {
                            Toast.makeText(mContext,
                                    com.nd.app.factory.ap1538287635133.R.string.im_chat_file_deleted_or_recalled,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    private Action1<DownloadOptions> saveUrlToMsgExtra(final ISDPMessage sdpMessage, final String url) {
        return new Action1<DownloadOptions>() {
            @Override
            public void call(DownloadOptions downloadOptions) {
                sdpMessage.addExtValue(KEY_URL, url, true);
            }
        };
    }


    /**
     * DownloadManager下载获取到的文件可能被系统清理掉,在使用时可使用此方法进行双重保险,优先取系统文件,再取下载文件
     *
     * @return 返回Pair，true, File 表示文件存在，false, null表示文件不存在，或者此ISDPMessage未注册
     */
    @Override
    public Observable<Pair<Boolean, File>> getDiskFile() {

        // 判断系统文件是否存在
        String localPath = mISDPFile.getLocalPath();
        // The file's local path is checked directly first, with no query. The saved download
        // record is consulted only when that file is missing.
        File file = FileUtils.getFileByPath(localPath);
        if (FileUtils.isFileExist(file)) {
            return Observable.just(Pair.<Boolean, File>create(true, file));
        } else {
            return getDownloadedFile();
        }
    }

    /**
     *
     * @return Pair<Boolean, File> boolean值表示下载文件是否存在。
     *
     */
    private Observable<Pair<Boolean, File>> getDownloadedFile() {
        // Downloaded files are looked up by md5, not by URL, so a valid record with an empty md5
        // yields (false, null), the same as having no record.
        return getDownloadInfo().flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, File>>>() {

            @Override
            public Observable<Pair<Boolean, File>> call(Pair<Boolean, IDownloadInfo> downloadInfo) {
                if (downloadInfo.first && !TextUtils.isEmpty(downloadInfo.second.getMd5())) {
                    return DownloadManager.INSTANCE.getDownloadedFileObs(mContext, downloadInfo.second.getMd5());
                } else {
                    return Observable.just(Pair.<Boolean, File>create(false, null));
                }
            }
        });
    }
}

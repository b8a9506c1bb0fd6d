/*
 * Static helpers that upload files to and download files from the content service through
 * CSClient, and that keep a caller-owned map of TransferBean tasks keyed by task id. init prepares
 * DataTransfer. upload(Feedback) picks a remote folder from the feedback type and sends each
 * pending local file. dealWithOrder reads a bean from an intent, registers it, then starts, pauses
 * or stops it. dealWifi, dealMobile and dealNetworkUnused restart or pause tasks by their status,
 * and each reports a change through sendBroadCast onto a Handler. The session from SessionProvider
 * supplies both the bucket name and the session UUID used by every transfer.
 */
package com.nd.sdp.transaction.sdk.cs.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.transaction.sdk.TransationConfig;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.Session;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.cs.SessionProvider;
import com.nd.sdp.transaction.sdk.cs.bean.TransferBean;
import com.nd.sdp.transaction.sdk.cs.util.DebugLog;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

import static com.nd.sdp.transaction.sdk.cs.constant.ServiceConstant.ACTION_BROADCAST_UPDOWNLOADSERVICE;
import static com.nd.sdp.transaction.sdk.cs.constant.ServiceConstant.KEY_SERIALIZABLE_TRANSFERBEAN;
import static com.nd.sdp.transaction.sdk.cs.constant.ServiceConstant.SEND_BROADCAST_MSG;

/**
 * CsService 工具类<br>
 */
public class CsServiceHelper {
    /**
     * When the configured environment equals this value, initContentServer skips setting up
     * DataTransfer.
     */
    private static final String RELEASE_ENV = "release";
    private static final String TAG = "CsServiceHelper";

    private static Context mContext;

    private CsServiceHelper() {
    }

    /**
     * Returns false only for a null context; otherwise it returns true, including in the release
     * environment where nothing is configured.
     */
    public static boolean init(Context context) {
        if (context == null)
            return false;
        initContentServer(context);
        return true;
    }

    private static void initContentServer(Context context) {
        String appEnv = TransationConfig.INSTANCE.getEnvInt();
        if (!RELEASE_ENV.equals(appEnv)) {
            // new Handler() binds to the calling thread's Looper, so init must run on a thread
            // that has one, such as the main thread, or it throws.
            DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(context).handler(new Handler())
                    .build();
            DataTransfer.getInstance().init(configuration);
        }
    }

    /**
     * Returns true when at least one local file was handed to CSClient. The folder follows the
     * type: audio goes to /audio, video and video2 to /video, and takePhoto and takePhoto2 to
     * /image; any other type sends nothing and returns false. A file is sent only while its remote
     * reference (content, dentry id or url) is still empty and the local file exists, so calling
     * again after those references are filled skips it.
     */
    public static boolean upload(Feedback feedback, Context context, IUploadProcessListener dataProcessListener) {
        boolean isNeedUpLoad = false;
        if (null != feedback && null != feedback.getData()) {
            String csName = null;
            if (TextUtils.equals(feedback.getType(), "audio")) {
                csName = "/audio";
            } else if (TextUtils.equals(feedback.getType(), "video")
                    || TextUtils.equals(feedback.getType(), "video2")) {
                csName = "/video";
            } else if (TextUtils.equals(feedback.getType(), "takePhoto2")
                    || TextUtils.equals(feedback.getType(), "takePhoto")) {
                csName = "/image";
            }
            if (!TextUtils.isEmpty(csName)) {

                // Without a session there is no bucket, so the whole feedback is dropped with
                // false before any file is sent.
                Session sesssion = SessionProvider.getInstance().getSession();
                if (sesssion == null) {
                    return false;
                }
                if (!"/image"
                        .equals(csName)) {
                    // For video2 each video is uploaded separately, but the cover images go
                    // through uploadFeedImg only once, on the first pass of the loop;
                    // already-uploaded images are skipped because their url is no longer empty.
                    if (TextUtils.equals(feedback.getType(), "video2")) {
                        List<VideoInfo> videoInfos = feedback.getData().getVideos();
                        if (videoInfos != null && videoInfos.size() > 0) {
                            int videosSize = videoInfos.size();
                            for (int i = 0; i < videosSize; i++) {
                                VideoInfo videoInfo = videoInfos.get(i);
                                // Each video's remote reference is its dentry id; a video that
                                // already has one, or whose file is gone, is skipped.
                                if (TextUtils.isEmpty(videoInfo.getDentryId())
                                        && FileUtil.isFileExists(videoInfo.getLocalPath())) {
                                    isNeedUpLoad = true;
                                    CsServiceHelper.upload(videoInfo.getLocalPath(), csName, context,
                                            sesssion, dataProcessListener);
                                }

                                if ("/video"
                                        .equals(csName) && i == 0) {
                                    isNeedUpLoad = uploadFeedImg(feedback, context, dataProcessListener, isNeedUpLoad, csName, sesssion);
                                }
                            }
                        }
                    } else {
                        // Audio and single-video feedback keep their one file in data's localPath,
                        // with content as its remote reference.
                        if (TextUtils.isEmpty(feedback.getData().getContent())
                                && FileUtil.isFileExists(feedback.getData().getLocalPath())) {
                            isNeedUpLoad = true;
                            CsServiceHelper.upload(feedback.getData().getLocalPath(), csName, context,
                                    sesssion, dataProcessListener);
                        }

                        //视频时 上传封面
                        if ("/video"
                                .equals(csName)) {
                            // Covers go to the same /video folder as the video itself, and the
                            // running flag is passed in so an earlier true is kept.
                            isNeedUpLoad = uploadFeedImg(feedback, context, dataProcessListener, isNeedUpLoad, csName, sesssion);
                        }
                    }
                } else {
                    // Both image types upload only the pending entries of the urls list and never
                    // look at data's localPath.
                    isNeedUpLoad = uploadFeedImg(feedback, context, dataProcessListener, isNeedUpLoad, csName, sesssion);
                }
            }
        } else {
            DebugLog.e("upload  feedback == null or feedback.getData() == null");
        }
        return isNeedUpLoad;
    }

    /*
     * 获取bucketName 和 remote url
     * */
    public static void upload(String fileUri, String remoteUrl, Context context, Session sesssion, IUploadProcessListener upLoadListener) {
        // The bucket is the session path with every slash removed; for example "/abc" gives "abc".
        // A missing session, an empty path, a path without a slash, or "/" alone leaves the bucket
        // empty. The destination is "/" + bucket + remoteUrl + "/" + the result of
        // CsUtil.splitFileName, so bucket abc and remoteUrl /image give "/abc/image/" followed by
        // that result.
        String bucketName = "";
        if (null != sesssion && !TextUtils.isEmpty(sesssion.getPath())) {
            String sessionpath = sesssion.getPath();
            if (sessionpath.contains("/") && sessionpath.length() > 1) {
                bucketName = sessionpath.replace("/", "");
            }
        }
        // IllegalStateException from the client is reported to the listener as a failed upload.
        try {
            // The manager id returned by CSClient.upload is dropped here, so transfers started
            // this way cannot be paused or stopped through the task map.
            IGetSession iGetSession = new GetSessionImp();
            String remoteDstPath = "/" + bucketName + remoteUrl + "/" + CsUtil.splitFileName(fileUri);
            CSClient.upload(bucketName, fileUri, remoteDstPath, null, 1, upLoadListener,
                    null, iGetSession);
        } catch (IllegalStateException e) {
            // The listener may be null, in which case the failure is silently lost; other
            // exception types reach the caller.
            if (upLoadListener != null) {
                upLoadListener.onNotifyFail(fileUri, e);
            }

        }
    }

    //上传反馈中尚未上传的图片
    private static boolean uploadFeedImg(Feedback feedback, Context context, IUploadProcessListener dataProcessListener, boolean isNeedUpLoad, String csName, Session sesssion) {
        // Takes the caller's flag and returns it, set to true if any image was sent, so results
        // combine across videos and covers.
        List<ImageInfo> imageInfos = feedback.getData().getUrls();
        if (imageInfos != null) {
            for (ImageInfo item : imageInfos) {
                if (TextUtils.isEmpty(item.getUrl())
                        && FileUtil.isFileExists(item.getLocalPath())) {
                    if (item.isZip()) {
                        // The entry's localPath is replaced by the path ImageUtil.compress
                        // returns, so the feedback then refers to the compressed file and the
                        // upload sends that file.
                        item.setLocalPath(ImageUtil.compress(item.getLocalPath()));
                    }
                    isNeedUpLoad = true;
                    CsServiceHelper.upload(item.getLocalPath(), csName, context,
                            sesssion, dataProcessListener);
                }
            }
        }
        return isNeedUpLoad;
    }

    /**
     * 上传文件到cs上
     */
    public static boolean uploadFiles(final List<String> fileUris, final String csPathType, final Context context, final IUploadProcessListener dataProcessListener) {
        // Returns true once the work is handed to RxUtil.doAsync, which does not mean any upload
        // succeeded. Results per file reach dataProcessListener only.
        if (fileUris == null || fileUris.isEmpty())
            return false;
        RxUtil.doAsync(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Session sesssion = SessionProvider.getInstance().getSession();
                if (sesssion == null) {
                    // The subscriber below turns this into onNotifyFail with an empty file uri and
                    // this message.
                    subscriber.onError(new Throwable("CsServiceHelper call 获取SESSION 失败"));
                } else {
                    for (String fileUri : fileUris) {
                        CsServiceHelper.upload(fileUri, csPathType, context,
                                sesssion, dataProcessListener);
                    }
                    // onNext and onCompleted do nothing, so the caller gets no notice when all
                    // files have been handed over.
                    subscriber.onNext(fileUris);
                }
            }
        }, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // dataProcessListener must be non-null for this error path, or this call throws.
                dataProcessListener.onNotifyFail("", new Exception(throwable.getMessage()));
            }

            @Override
            public void onNext(Object object) {

            }
        });
        return true;
    }

    /**
     * Orders 1, 2 and 3 start, pause and stop a task; any other order value only registers a new
     * bean and returns true. A new task id is put into the map before the switch, so pause and
     * stop can find the bean they were given. Returns false for a null intent or map, a bean that
     * parseCreateOrder rejects, or a failed start, pause or stop.
     */
    public static boolean dealWithOrder(Intent intent, Map<String, TransferBean> mTaskMap, IUploadProcessListener upLoadListener, IDownLoadProcessListener downLoadProcessListener, Handler handler) {
        boolean isSucceed = false;
        if (intent != null && mTaskMap != null) {
            Boolean isExitTask = false;
            TransferBean transferBean = parseCreateOrder(intent, mTaskMap);
            if (transferBean != null) {
                String taskId = transferBean.getTaskId();
                if (mTaskMap.containsKey(taskId)) {
                    isExitTask = true;
                } else {
                    addTask(transferBean, mTaskMap);
                }
                switch (transferBean.getTaskOrder()) {
                    case 1:
                        if (isExitTask) {
                            TransferBean task = mTaskMap.get(transferBean.getTaskId());
                            // An existing task is restarted from the bean already in the map, so
                            // its status and manager id are kept and the incoming copy only
                            // supplies the order.
                            transferBean = task;
                            transferBean.setTaskOrder(1);
                        }
                        // An existing task whose status is already 1 is not started a second time;
                        // the call reports success.
                        if(isExitTask && transferBean.getStatus() == 1) {
                            return true;
                        }
                        if (!startTask(transferBean, upLoadListener, downLoadProcessListener)) {
                            // startTask has already set status 7 on this bean, and the broadcast
                            // carries that status out before the method returns false.
                            sendBroadCast(transferBean, handler);
                            return isSucceed;
                        }
                        break;
                    case 2:
                        if (!pauseTask(transferBean, false, mTaskMap)) {
                            return isSucceed;
                        }
                        break;
                    case 3:
                        if (!stopTask(transferBean, mTaskMap)) {
                            return isSucceed;
                        }
                        break;
                }
                isSucceed = true;
            }
        }
        return isSucceed;
    }

    /**
     * Stops the transfer through DataTransfer, passing true where pauseTask passes false, and sets
     * status 5. The bean stays in the map until removeTask is called.
     */
    private static boolean stopTask(TransferBean mTransferBean, Map<String, TransferBean> mTaskMap) {
        boolean result = false;
        if (mTransferBean != null) {
            TransferBean transferBean = mTaskMap.get(mTransferBean.getTaskId());
            if (transferBean != null) {
                DataTransfer.getInstance().stop(transferBean.getManagerId(), true);
                transferBean.setStatus(5);
                result = true;
            }
        }
        return result;
    }

    /**
     * Sets status 3 when isAuto is true, as the network handlers call it, and status 4 for a pause
     * order from dealWithOrder. dealWifi and dealMobile restart tasks at status 3 but never 4, so
     * an ordered pause holds across network changes.
     */
    public static boolean pauseTask(TransferBean mTransferBean, boolean isAuto, Map<String, TransferBean> mTaskMap) {

        boolean result = false;
        if (mTransferBean != null) {
            TransferBean transferBean = mTaskMap.get(mTransferBean.getTaskId());
            if (transferBean != null) {
                DataTransfer.getInstance().stop(transferBean.getManagerId(), false);
                if (isAuto) {
                    transferBean.setStatus(3);
                } else {
                    transferBean.setStatus(4);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Does not broadcast by itself: it posts the intent to the handler, whose own code must send
     * it. handler must be non-null.
     */
    public static void sendBroadCast(TransferBean transferBean, Handler handler) {
        Intent intent = new Intent();
        intent.setAction(ACTION_BROADCAST_UPDOWNLOADSERVICE);
        intent.putExtra(KEY_SERIALIZABLE_TRANSFERBEAN, transferBean);
        Message message = handler.obtainMessage();
        message.obj = intent;
        message.what = SEND_BROADCAST_MSG;
        message.sendToTarget();
    }

    /**
     * The bucket comes from the session path as in upload(String, ...). The returned manager id is
     * stored on the bean so pause and stop can address the transfer later. Status is left
     * unchanged on success and set to 7 on failure.
     */
    private static boolean startTask(TransferBean mTransferBean, IUploadProcessListener upLoadListener, IDownLoadProcessListener downLoadProcessListener) {
        boolean result = false;
        if (mTransferBean == null) {
            return result;
        }
        String managerId = "";
        String bucketName = "";
        Session sesssion = SessionProvider.getInstance().getSession();
        if (null != sesssion && !TextUtils.isEmpty(sesssion.getPath())) {
            String sessionPath = sesssion.getPath();
            if (sessionPath.contains("/") && sessionPath.length() > 1) {
                bucketName = sessionPath.replace("/", "");
            }
        }
        try {
            IGetSession iGetSession = new GetSessionImp();
            // For downloads the remote url must be a UUID string; any other text throws
            // IllegalArgumentException, which the catch below marks as a failed start.
            if (!mTransferBean.isUpload()) {
                managerId = CSClient.downloadById(bucketName, UUID.fromString(mTransferBean.getRemoteUrl()), mTransferBean.getLocalPath(), null, 0, downLoadProcessListener, null, iGetSession);
                mTransferBean.setManagerId(managerId);
            } else {
                // Unlike upload(String, ...), no folder sits between the bucket and the name part,
                // so the path is "/" + bucket + "/" + the splitFileName result.
                String remoteDstPath = "/" + bucketName + "/" + CsUtil.splitFileName(mTransferBean.getLocalPath());
                managerId = CSClient.upload(bucketName, mTransferBean.getLocalPath(), remoteDstPath, null, 1, upLoadListener,
                        null, iGetSession);
                mTransferBean.setManagerId(managerId);
            }
            result = true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            // Status 7 marks a failed start; dealWifi and dealMobile try such tasks again.
            mTransferBean.setStatus(7);
        }
        return result;
    }

    /**
     * Returns false and leaves the map unchanged when the task id is empty or already present, so
     * an existing bean is never replaced.
     */
    private static boolean addTask(TransferBean transferBean, Map<String, TransferBean> mTaskMap) {
        boolean isSuc = false;
        if (transferBean != null && mTaskMap != null) {
            boolean isExist = isExistTask(transferBean.getTaskId(), mTaskMap);
            if (!isExist) {
                mTaskMap.put(transferBean.getTaskId(), transferBean);
                isSuc = true;
            }
        }
        return isSuc;
    }

    /**
     * A null or empty map or an empty id returns false instead of throwing, because isExistTask
     * checks these first.
     */
    public static boolean removeTask(String taskId, Map<String, TransferBean> mTaskMap) {
        boolean isExist = isExistTask(taskId, mTaskMap);
        boolean isSuc = false;
        if (isExist) {
            mTaskMap.remove(taskId);
            isSuc = true;
        }
        return isSuc;
    }

    private static boolean isExistTask(String taskId, Map<String, TransferBean> mTaskMap) {
        if (TextUtils.isEmpty(taskId) || mTaskMap == null || mTaskMap.isEmpty()) {
            return false;
        }
        return mTaskMap.containsKey(taskId);
    }

    /**
     * Accepts a bean that has a task id and either is a download with a local path and remote url,
     * is an upload with a local path, or already has its id in the map. The last case lets pause
     * and stop orders carry only a task id. The extra is read with getParcelableExtra, so senders
     * must store the bean as a Parcelable.
     */
    private static TransferBean parseCreateOrder(Intent mintent, Map<String, TransferBean> mTaskMap) {
        if (mintent == null) {
            return null;
        }
        TransferBean mTransferBean = (TransferBean) mintent.getParcelableExtra(KEY_SERIALIZABLE_TRANSFERBEAN);
        if (mTransferBean != null && !TextUtils.isEmpty(mTransferBean.getTaskId())) {
            if ((!TextUtils.isEmpty(mTransferBean.getLocalPath()) && !mTransferBean.isUpload() && !TextUtils.isEmpty(mTransferBean.getRemoteUrl())) ||
                    (!TextUtils.isEmpty(mTransferBean.getLocalPath()) && mTransferBean.isUpload()) ||
                    (!TextUtils.isEmpty(mTransferBean.getTaskId()) && mTaskMap.containsKey(mTransferBean.getTaskId()))) {
                return mTransferBean;
            }
        }
        return null;
    }

    /**
     * Both paths must be non-empty. An upload matches on local path alone, and a download needs
     * both paths equal. The first match in the map's iteration order is returned.
     */
    public static TransferBean getBeanByPath(String remoteUrl, String localFilePath, Map<String, TransferBean> mTaskMap) {
        if (mTaskMap == null || TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localFilePath)) {
            return null;
        }
        for (TransferBean transferBean : mTaskMap.values()) {
            if ((localFilePath.equals(transferBean.getLocalPath()) && remoteUrl.equals(transferBean.getRemoteUrl())) ||
                    (localFilePath.equals(transferBean.getLocalPath()) && transferBean.isUpload())) {
                return transferBean;
            }
        }
        return null;
    }

    /**
     * The given id is compared with each bean's manager id, not with the map keys, and only upload
     * beans can match.
     */
    public static TransferBean getBeanByTaskId(String taskId, Map<String, TransferBean> mTaskMap) {
        if (mTaskMap == null || TextUtils.isEmpty(taskId)) {
            return null;
        }
        for (TransferBean transferBean : mTaskMap.values()) {
            if (taskId.equals(transferBean.getManagerId()) && transferBean.isUpload()) {
                return transferBean;
            }
        }
        return null;
    }

    /**
     * Restarts every task at status 3, 2 or 7 whatever its isDoInNotWifi flag says. Only
     * successful starts are broadcast; a failed start sets status 7 with no broadcast.
     */
    public static void dealWifi(Map<String, TransferBean> mTaskMap, IUploadProcessListener listener, IDownLoadProcessListener downLoadProcessListener, Handler mHandler) {
        if (mTaskMap != null && mTaskMap.size() > 0) {
            Iterator<TransferBean> iterator = mTaskMap.values().iterator();
            while (iterator.hasNext()) {
                TransferBean mTransferBean = iterator.next();
                if ((mTransferBean.getStatus() == 3 || mTransferBean.getStatus() == 2 || mTransferBean.getStatus() == 7)) {
                    if (startTask(mTransferBean, listener, downLoadProcessListener)) {
                        sendBroadCast(mTransferBean, mHandler);
                    }
                }
            }
        }
    }

    public static void dealMobile(Map<String, TransferBean> mTaskMap, IUploadProcessListener listener, IDownLoadProcessListener downLoadProcessListener, Handler mHandler) {
        if (mTaskMap != null && mTaskMap.size() > 0) {
            Iterator<TransferBean> iterator = mTaskMap.values().iterator();
            while (iterator.hasNext()) {
                TransferBean mTransferBean = iterator.next();
                // Because && binds tighter than ||, status 2 and 7 tasks restart whatever
                // isDoInNotWifi says, while a status 3 task also needs isDoInNotWifi.
                if ((mTransferBean.isDoInNotWifi() && mTransferBean.getStatus() == 3 || mTransferBean.getStatus() == 2 || mTransferBean.getStatus() == 7)) {
                    if (startTask(mTransferBean, listener, downLoadProcessListener)) {
                        sendBroadCast(mTransferBean, mHandler);
                    }
                } else if (mTransferBean.isDoInNotWifi() && mTransferBean.getStatus() == 1) {
                    if (pauseTask(mTransferBean, true, mTaskMap)) {
                        sendBroadCast(mTransferBean, mHandler);
                    }
                }
            }
        }
    }

    /**
     * Pauses each task at status 1 with isAuto, giving status 3, so dealWifi or dealMobile can
     * start it again later.
     */
    public static void dealNetworkUnused(Map<String, TransferBean> mTaskMap, Handler mHandler) {
        if (mTaskMap != null && mTaskMap.size() > 0) {
            Iterator<TransferBean> iterator = mTaskMap.values().iterator();
            while (iterator.hasNext()) {
                TransferBean mTransferBean = iterator.next();
                if (mTransferBean.getStatus() == 1) {
                    if (pauseTask(mTransferBean, true, mTaskMap)) {
                        sendBroadCast(mTransferBean, mHandler);
                    }
                }
            }
        }
    }

    /**
     * A new instance is built for each transfer, and it reads SessionProvider on every call, so it
     * returns whatever session is current at that moment.
     */
    public static class GetSessionImp implements IGetSession{
        @Override
        public UUID getSession() {
            UUID csSessionId = null;
            Session session = SessionProvider.getInstance().getSession();
            // Returns null when there is no session or its id is empty; an id that is not UUID
            // text makes UUID.fromString throw IllegalArgumentException.
            if (null != session && !TextUtils.isEmpty(session.getSession())) {
                csSessionId = UUID.fromString(session.getSession());
            }
            return csSessionId;
        }
    }
}

/*
 * Uploads the files and rich-text content attached to a DailyTask's feedback items, writes the
 * returned dentry ids back into those items, then reports the whole task to an OnUploadListener.
 * startUpload queues uploadFiles on a single background thread. Each file success lands in
 * mUploadFileListener, which patches the matching feedback item and then either ends the round or
 * queues uploadFiles again. Rich-text results arrive through onFinish. The file flag isFinish and
 * the rich-text flag isRichFinish must both be set before success is reported, and isHaveCallBack
 * drops any outcome after the first in a round.
 */
package com.nd.sdp.transaction.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.cs.core.CsServiceHelper;
import com.nd.sdp.transaction.ui.presenter.impl.RichTextFeedbackPresenterImpl;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CsUploadPresenter implements RichTextFeedbackPresenterImpl.OnRichTextUploadListener {

    private static final String TAG = CsUploadPresenter.class.getName();
    private Activity mContext;
    /**
     * Read from the executor thread and from upload callbacks, and replaceable through
     * setIdeaModel, hence volatile; feedback items are patched in place on this object.
     */
    private volatile DailyTask mTask;
    /**
     * True while no round is running or after one has ended through success, nothing to upload, or
     * failure; startUpload does nothing while it is false.
     */
    private boolean isUploadFileFinish;
    /**
     * Set once a success or failure has been handed on in the current round, so later outcomes in
     * the same round are dropped until initFlag clears it.
     */
    private boolean isHaveCallBack;
    /**
     * File side done: set when no file upload was started, or when a success leaves no local file
     * pending.
     */
    private boolean isFinish = false;
    /**
     * Rich-text side done: set when no rich-text upload was started, or when onFinish arrives.
     */
    private boolean isRichFinish = false;
    private OnUploadListener uploadListener;
    /**
     * A single thread, so two uploadFiles runs never overlap.
     */
    private ExecutorService singleThreadExecutor;
    private RichTextFeedbackPresenterImpl richTextFeedbackPresenter;
    /**key 是本地路径， value 是反馈类型*/
    private Map<String, String> mFeedbacks;

    public CsUploadPresenter(Activity context, DailyTask dailyTask, OnUploadListener listener) {
        isFinish = false;
        isRichFinish = false;
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        // Starts idle so that the first startUpload call is accepted.
        this.isUploadFileFinish = true;
        this.mContext = context;
        this.mTask = dailyTask;
        this.uploadListener = listener;
        this.mFeedbacks = new HashMap<>();
        // The rich-text presenter reports back through onFinish, because this object is passed to
        // it as its listener.
        richTextFeedbackPresenter = new RichTextFeedbackPresenterImpl(mContext, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the task used by later uploads and by the final success callback; an upload already
     * running is not restarted.
     */
    public void setIdeaModel(DailyTask ideaModel) {
        this.mTask = ideaModel;
    }

    public void setUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void startUpload() {


        //判断是否有文件上传
        if (this.isUploadFileFinish) {
            // Clears all four flags before work starts, so flags left from an earlier round cannot
            // end this one early.
            initFlag();
            //判断是否有网络
            if (CommonUtil.JudgeNetWorkStatus(mContext)) {
                singleThreadExecutor.execute(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        uploadFiles();
                    }
                });
            } else {
                // Without network the failure reaches the listener directly on the calling thread,
                // and upLoadFail ends the round at once.
                upLoadFail(mContext.getString(R.string.transaction_please_check_net_state_try_again_later));
            }
        }
    }

    /**
     * True when idle or finished; callers can use it to tell whether an upload is still running.
     */
    public boolean isUploadFileFinish() {
        return isUploadFileFinish;
    }

    private void initFlag() {
        this.isUploadFileFinish = false;
        this.isHaveCallBack = false;
        this.isFinish = false;
        this.isRichFinish = false;
    }


    /**
     * 上传附件
     */

    private void uploadFiles() {
        // Runs on the executor. It starts a rich-text upload for each richText item that has data,
        // and offers every item to CsServiceHelper.upload, which returns true when it started a
        // file upload. After a file success it is queued again whenever local files are still
        // pending.
        boolean needUploadFile = false;
        boolean isFileUpload = false;
        boolean isRichUpload = false;
        if (mTask != null && mTask.getFeedbacks() != null) {
            for (Feedback feedback : mTask.getFeedbacks()) {
                if ("richText".equals(feedback.getType())) {
                    if (feedback.getData() != null) {
                        if (richTextFeedbackPresenter.upLoad(feedback)) {
                            needUploadFile = true;
                            isRichUpload = true;
                        } else {
                            isRichUpload = false;
                        }
                    }
                }

                // Every feedback item, richText included, is offered to the file uploader; file
                // results come back through mUploadFileListener.
                if (CsServiceHelper.upload(feedback, mContext, mUploadFileListener)) {
                    needUploadFile = true;
                    isFileUpload = true;
                }
            }
        }
        // A side with nothing started counts as done; otherwise onFinish or onNotifySuccess sets
        // its flag later.
        if (!isRichUpload) {
            isRichFinish = true;
        }
        if (!isFileUpload) {
            isFinish = true;
        }
        // With nothing started, no upload callback is expected for this round, so the round ends
        // here and success is reported straight away.
        if (!needUploadFile) {
            isUploadFileFinish = true;
            checkAllDataUpload();
        }
    }

    /**
     * Receives per-file results from the content service; progress notifications are ignored.
     */
    private IUploadProcessListener mUploadFileListener = new IUploadProcessListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 进度通知
         * @param taskId 上传任务对应的id
         * @param current 当前已上传量
         * @param file_size 上传文件大小
         * @param percent 上传百分比
         */
        @Override
        public void onNotifyProgress(String taskId, long current, long file_size, float percent) {

        }

        /**
         * 上传成功通知
         * @param taskId 上传任务对应的id
         * @param dentry 上传成功结果
         */
        @Override
        public void onNotifySuccess(String taskId, Dentry dentry) {
            // A result without a task id or dentry is dropped and leaves the flags unchanged.
            if (TextUtils.isEmpty(taskId) || dentry == null) {
                return;
            }
            // Assumed finished until the pending scan below finds a local file that still has no
            // remote id.
            isFinish = true;
            String dentryId = dentry.getDentryId().toString();
            String path = dentry.getPath().toString();
            // The local file path is recovered from the upload task id. With an empty path, or the
            // literal "isDownFile=false", no item is updated and neither completion nor a retry
            // follows, although isFinish has already been set.
            String localFilePath = CsUtil.splitLocalPath(taskId);
            if (!TextUtils.isEmpty(localFilePath) && !"isDownFile=false".equals(localFilePath)) {
                List<Feedback> feedbacks = mTask.getFeedbacks();
                //处理数据
                if (path.contains("/audio") || path.contains("/video")) {
                    for (Feedback feedback : feedbacks) {
                        if ("video2".equals(feedback.getType())) {
                            if (feedback.getData() != null && feedback.getData().getVideos() != null
                                    && !feedback.getData().getVideos().isEmpty()) {
                                // The first VideoInfo whose localPath equals the uploaded file
                                // receives the dentry id.
                                List<VideoInfo> videoInfos = feedback.getData().getVideos();
                                for (VideoInfo videoInfo : videoInfos) {
                                    if (!TextUtils.isEmpty(videoInfo.getLocalPath())
                                            && videoInfo.getLocalPath().equals(localFilePath)) {
                                        videoInfo.setDentryId(dentryId);
                                        break;
                                    }
                                }
                                // A file stored under /video may also be a cover image listed in
                                // the item's urls. For example, if urls holds an image whose
                                // localPath equals localFilePath, that image's url and the last
                                // VideoInfo's thumbnail id both become the dentry id, and the
                                // search over items stops.
                                if (path.contains("/video")) {
                                    VideoInfo videoInfo = videoInfos.get(videoInfos.size() - 1);
                                    if (updateVideoItemImgInfo(localFilePath, dentryId, feedback, videoInfo)) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            // For any other type, an attachment whose localPath equals the
                            // uploaded file stores the dentry id as its content and ends the
                            // search; under /video the file may instead be one of the item's
                            // images.
                            if (feedback.getData() != null
                                    && !TextUtils.isEmpty(feedback.getData().getLocalPath())
                                    && feedback.getData().getLocalPath().equals(localFilePath)) {
                                feedback.getData().setContent(dentryId);
                                break;
                            } else {
                                if (path.contains("/video")) {
                                    if (updateImgInfo(localFilePath, dentryId, feedback)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Image results are written into every takePhoto or takePhoto2 item whose urls
                    // list this local path; the loop does not stop at the first item that matches.
                    for (Feedback feedback : feedbacks) {
                        if ("takePhoto".equals(feedback.getType())) {
                            if (feedback.getData() != null) {
                                updateImgInfo(localFilePath, dentryId, feedback);
                            }
                        } else if ("takePhoto2".equals(feedback.getType())) {
                            if (feedback.getData() != null) {
                                updateImgInfo(localFilePath, dentryId, feedback);
                            }
                        }
                    }
                }
                // Pending scan: an audio or video attachment without content, a video2 entry
                // without a dentry id, or a photo without a url clears isFinish, but only if its
                // local file still exists. Entries whose file is gone are not waited for.
                for (Feedback feedback : feedbacks) {
                    Attachment attachment = feedback.getData();
                    if ("audio".equals(feedback.getType())
                            || "video".equals(feedback.getType())) {
                        if (attachment != null
                                && TextUtils.isEmpty(attachment.getContent())
                                && !TextUtils.isEmpty(attachment.getLocalPath())
                                && FileUtil.isFileExists(attachment.getLocalPath())) {
                            isFinish = false;
                            break;
                        }
                    } else if ("video2".equals(feedback.getType())) {
                        if (attachment != null) {
                            List<VideoInfo> videoInfos = attachment.getVideos();
                            if (videoInfos != null) {
                                for (VideoInfo videoInfo : videoInfos) {
                                    if (TextUtils.isEmpty(videoInfo.getDentryId())
                                            && !TextUtils.isEmpty(videoInfo.getLocalPath())
                                            && FileUtil.isFileExists(videoInfo.getLocalPath())) {
                                        isFinish = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (("takePhoto".equals(feedback.getType()) || "takePhoto2".equals(feedback.getType()))
                            && attachment != null) {
                        List<ImageInfo> imageInfos = attachment.getUrls();
                        if (imageInfos != null) {
                            for (ImageInfo imageInfo : imageInfos) {
                                if (TextUtils.isEmpty(imageInfo.getUrl())
                                        && !TextUtils.isEmpty(imageInfo.getLocalPath())
                                        && FileUtil.isFileExists(imageInfo.getLocalPath())) {
                                    isFinish = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                //如果已经上传，发起总界面的借口。
                if (isFinish && isRichFinish) {
                    isUploadFileFinish = true;
                    checkAllDataUpload();
                } else {
                    singleThreadExecutor.execute(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            uploadFiles();
                        }
                    });
                }

            }
        }

        /**
         * 上传失败通知
         * @param taskId 上传任务对应的id
         * @param ex 失败原因
         */
        @Override
        public void onNotifyFail(String taskId, Exception ex) {
            // A failed file is reported on the UI thread with a generic save-failure message, and
            // upLoadFail ends the round so startUpload can run again.
            mContext.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    upLoadFail(mContext.getString(R.string.transaction_save_fail_try_again));
                }
            });

        }
    };

    private void formatMapFeedback(Feedback data) {
        String type = data.getType();
        switch (type) {
            case "takePhoto":
                if (data.getData().getUrls() != null) {
                    for (int j = 0; j < data.getData().getUrls().size(); j++) {
                        String imgLocalPath = data.getData().getUrls().get(j).getLocalPath();
                        if (!mFeedbacks.containsKey(imgLocalPath)) {
                            mFeedbacks.put(imgLocalPath, data.getType());
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onFinish(List imgs, VideoInfo video, AudioInfo audio) {
        // Without a task or a feedback list nothing is stored, and isRichFinish stays unset.
        if (mTask == null || mTask.getFeedbacks() == null) {
            return;
        }
        for (Feedback feedback : mTask.getFeedbacks()) {
            if (TextUtils.equals("richText", feedback.getType())) {
                if (feedback.getData() == null) {
                    continue;
                }
                Attachment attachment = feedback.getData();
                //保存附件形式
                attachment.setAudio(audio);
                attachment.setVideo(video);
                attachment.setImgs(imgs);
            }
        }
        isRichFinish = true;
        if (isFinish) {
            isUploadFileFinish = true;
            checkAllDataUpload();
        }

    }

    /**
     * Matches a cover image by local path and sets that image's url and the given video's
     * thumbnail id to the dentry id. It returns true on the first match, and false when there is
     * no data, no urls or no match.
     */
    private boolean updateVideoItemImgInfo(String localFilePath, String dentryId, Feedback feedback, VideoInfo videoInfo) {
        if (feedback.getData() != null) {
            List<ImageInfo> imageInfos = feedback.getData().getUrls();
            if (imageInfos != null) {
                for (ImageInfo imageInfo : imageInfos) {
                    if (imageInfo != null
                            && !TextUtils.isEmpty(imageInfo.getLocalPath())
                            && imageInfo.getLocalPath().equals(localFilePath)) {
                        imageInfo.setUrl(dentryId);
                        videoInfo.setThumbnailDentryId(dentryId);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The same lookup as updateVideoItemImgInfo, but no video is touched; only the first image
     * with the matching local path is updated.
     */
    private boolean updateImgInfo(String localFilePath, String dentryId, Feedback feedback) {
        if (feedback.getData() != null) {
            List<ImageInfo> imageInfos = feedback.getData().getUrls();
            if (imageInfos != null) {
                for (ImageInfo imageInfo : imageInfos) {
                    if (imageInfo != null
                            && !TextUtils.isEmpty(imageInfo.getLocalPath())
                            && imageInfo.getLocalPath().equals(localFilePath)) {
                        imageInfo.setUrl(dentryId);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 上传成功后的回调
     *
     * @param dailyTask 上传完成的任务
     */
    private void upLoadSuccess(DailyTask dailyTask) {
        // Only the first outcome of a round is passed on; a null listener still marks the round as
        // answered.
        if (!isHaveCallBack) {
            isHaveCallBack = true;
            if (uploadListener != null) {
                uploadListener.onUploadSuccess(dailyTask);
            }
        }
    }

    /**
     * 上传失败后的回调
     */
    private void upLoadFail(String error) {
        // The round is marked over before the guard, so a failure always lets startUpload run
        // again, even when an outcome was already sent.
        isUploadFileFinish = true;
        if (!isHaveCallBack) {
            isHaveCallBack = true;
            if (uploadListener != null) {
                uploadListener.onUploadFail(error);
            }
        }
    }

    /**
     * 检查数据是否全部上传完成
     */
    private void checkAllDataUpload() {
        // Success is reported only when the round is marked finished and no outcome has been sent
        // yet.
        if (isUploadFileFinish && !isHaveCallBack) {
            uploadModel();
        }
    }

    private void uploadModel() {
        // Success is delivered on the UI thread with whatever task mTask holds when the runnable
        // runs, including the dentry ids written during the upload.
        mContext.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                upLoadSuccess(mTask);
            }
        });
    }

    /**
     * Receives the single outcome of an upload round. Both methods run on the UI thread, except a
     * no-network failure, which arrives on the thread that called startUpload.
     */
    public interface OnUploadListener {

        void onUploadSuccess(DailyTask dailyTask);

        void onUploadFail(String errorInfo);
    }
}

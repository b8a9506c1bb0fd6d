/*
 * Drives submission of rich-text feedback: text plus any images, one video and one audio clip.
 * submit stores the inputs in fields and either uploads media that lack a content-service id or,
 * when nothing needs uploading, goes straight to putData. Uploads are started on an io thread, and
 * each finished file comes back through one shared listener, which writes the new id into the
 * matching stored item and calls putData once every item has an id. putData runs the subclass's
 * execPutData on an io thread and reports success or the subclass's error message to the view on
 * the main thread. All subscriptions go into the inherited composite, which cancel clears.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.Session;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.cs.SessionProvider;
import com.nd.sdp.transaction.sdk.cs.core.CsServiceHelper;
import com.nd.sdp.transaction.ui.presenter.IRichTextFeedbackPresenter;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class RichTextFeedbackBasePresenter<V extends IRichTextFeedbackPresenter.IView> extends BasePresenterImpl implements IRichTextFeedbackPresenter {
    private static final String TAG = "RichTextFeedbackBasePre";
    /**
     * Copies of the latest submit call's arguments. The upload listener reads and updates these,
     * so a new submit replaces the set that callbacks complete.
     */
    protected String mTaskId;
    protected String mContent;
    protected List<ImageInfo> mImgs;
    protected VideoInfo mVideo;
    protected AudioInfo mAudio;
    protected V mView;
    protected Context mContext;
    /**
     * Reset to false by submit and set to true by feedFail.
     */
    protected boolean isHaveToast;

    /**
     * String resource ids for the toast shown after a successful or failed submission.
     */
    protected abstract int getSuccessRes();

    protected abstract int getErrorRes();

    /**
     * Sends the final feedback. It is called by putData on an io thread, and a ResourceException
     * it throws becomes a failure toast through feedFail.
     */
    protected abstract void execPutData(String id, String content, List<ImageInfo> imgs, VideoInfo video, AudioInfo audio) throws ResourceException;

    /**
     * Shared by every upload this presenter starts. Each callback is matched to a stored item by
     * the local path that CsUtil parses out of the upload task id.
     */
    private IUploadProcessListener uploadProcessListener = new IUploadProcessListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onNotifyProgress(String s, long l, long l1, float v) {

        }

        @Override
        public void onNotifySuccess(String taskId, Dentry dentry) {
            // A result without a dentry or task id is ignored, so no item gets an id from it and
            // it cannot trigger putData.
            if (dentry == null || TextUtils.isEmpty(taskId)) {
                return;
            }

            String id = dentry.getDentryId().toString();
            String path = dentry.getPath().toString();
            String localPath = CsUtil.splitLocalPath(taskId);

            // An empty local path, or exactly that literal value, cannot be matched to an item, so
            // the callback ends here.
            if (TextUtils.isEmpty(localPath) || "isDownFile=false".equals(localPath)) {
                return;
            }

            // The remote path's folder, which matches the folder passed to upload, chooses the
            // item to update. For images, only the first with an equal local path gets the id,
            // stored as both dentry id and url.
            if (path.contains("/image")) {
                if (mImgs != null) {
                    for (ImageInfo imageInfo : mImgs) {
                        if (localPath.equals(imageInfo.getLocalPath())) {
                            imageInfo.setDentryId(id);
                            imageInfo.setUrl(id);
                            break;
                        }
                    }
                }
            } else if (path.contains("/video")) {
                if (mVideo != null) {
                    // Before upload, the video's thumbnail path is kept in its thumbnail id field,
                    // so a path match there means the thumbnail finished and the path is replaced
                    // by its real id.
                    if (localPath.equals(mVideo.getLocalPath())) {
                        mVideo.setDentryId(id);
                    } else if (localPath.equals(mVideo.getThumbnailDentryId())) {
                        mVideo.setThumbnailDentryId(id);
                    }
                }
            } else if (path.contains("/audio")) {

                if (localPath.equals(mAudio.getLocalPath())) {
                    mAudio.setDentryId(id);
                }
            }

            // A thumbnail id that still holds a file path has not been uploaded yet
            boolean canPutData = true;
            // Each callback re-checks the whole set, so the submission waits until the last
            // outstanding upload has reported success and every image, the video and the audio
            // hold ids.
            if (mImgs != null) {
                for (ImageInfo imageInfo : mImgs) {
                    if (TextUtils.isEmpty(imageInfo.getDentryId())) {
                        canPutData = false;
                        break;
                    }
                }
            }

            if (canPutData && mVideo != null) {
                if (TextUtils.isEmpty(mVideo.getDentryId())) {
                    canPutData = false;
                } else if (!TextUtils.isEmpty(mVideo.getThumbnailDentryId()) && mVideo.getThumbnailDentryId().contains(File.separator)) {
                    canPutData = false;
                }
            }
            if (canPutData && mAudio != null) {
                if (TextUtils.isEmpty(mAudio.getDentryId())) {
                    canPutData = false;
                }
            }

            if (canPutData) {
                putData(mTaskId, mContent, mImgs, mVideo, mAudio);
            }
        }

        @Override
        public void onNotifyFail(String s, Exception e) {
            // feedFail is posted to the UI thread because it updates the view.
            CommonUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feedFail();
                }
            });
        }
    };

    public RichTextFeedbackBasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Queues uploads on an io thread and emits no item; success is signalled per file through
     * uploadProcessListener. Only a missing image file ends the stream with an error, which
     * reaches feedFail on the main thread.
     */
    protected void uploadFiles(final List<ImageInfo> imgs, final VideoInfo video, final AudioInfo audio) {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // One session is fetched once and shared by every upload in this pass.
                Session session = SessionProvider.getInstance().getSession();

                if (imgs != null && !imgs.isEmpty()) {
                    for (ImageInfo imageInfo : imgs) {
                        // Images that already hold an id are not uploaded again; a missing file
                        // is reported as a failure.
                        if (!TextUtils.isEmpty(imageInfo.getDentryId())) {
                            continue;
                        }
                        if (FileUtil.isFileExists(imageInfo.getLocalPath())) {
                            if (imageInfo.isZip()) {
                                // Compression may return a new path. Writing it back makes the
                                // listener's local-path match use the file that was actually
                                // uploaded.
                                imageInfo.setLocalPath(ImageUtil.compress(imageInfo.getLocalPath()));
                            }
                            CsServiceHelper.upload(imageInfo.getLocalPath(), "/image", mContext, session, uploadProcessListener);
                        } else {
                            // The loop stops here, so later images, the video and the audio are
                            // not queued in this pass.
                            subscriber.onError(new FileNotFoundException(imageInfo.getLocalPath()));
                            return;
                        }
                    }
                }

                if (video != null) {
                    // The video is always queued. Its thumbnail is queued only when the thumbnail
                    // field holds an existing file; that file is compressed first and sent to the
                    // same folder, and the listener tells the two apart by local path.
                    CsServiceHelper.upload(video.getLocalPath(), "/video", mContext, session, uploadProcessListener);
                    if (FileUtil.isFileExists(video.getThumbnailDentryId())) {
                        video.setThumbnailDentryId(ImageUtil.compress(video.getThumbnailDentryId()));
                        CsServiceHelper.upload(video.getThumbnailDentryId(), "/video", mContext, session, uploadProcessListener);
                    }
                }

                if (audio != null) {
                    CsServiceHelper.upload(audio.getLocalPath(), "/audio", mContext, session, uploadProcessListener);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                feedFail();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        }));
    }

    protected void putData(final String id, final String content, final List<ImageInfo> imgs, final VideoInfo video, final AudioInfo audio) {
        // Only ResourceException from execPutData is turned into onError. On success, true is
        // emitted, which drives the success path below.
        Subscription rxSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> rxSubscriber) {
                try {
                    execPutData(id, content, imgs, video, audio);
                    rxSubscriber.onNext(true);
                } catch (ResourceException e) {
                    rxSubscriber.onError(e);
                } finally {
                    rxSubscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Hides loading after the success path has run.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        feedFail();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The refresh event is posted even when no view is attached, so other
                        // lists update regardless.
                        EventBus.postEvent("event_refresh_list");
                        if (mView != null) {
                            mView.loading(false);
                            mView.toast(getSuccessRes());
                            mView.submitSuccess();
                        }
                    }
                });
        mCompositeSubscription.add(rxSubscription);
    }

    protected void hideLoading() {
        if (mView != null) {
            mView.loading(false);
        }
    }

    /**
     * Turns off loading and shows the subclass's error message when a view is attached. It is
     * reached from upload start errors, put errors and per-file upload failures.
     */
    protected void feedFail() {
        if (mView != null) {
            mView.loading(false);
            mView.toast(getErrorRes());
        }
        if (!isHaveToast) {
            isHaveToast = true;
        }
    }

    /**
     * @return 是否启动上传文件流程
     */
    @Override
    public boolean submit(String taskId, String content, List<ImageInfo> imgs, VideoInfo video, AudioInfo audio) {
        if (mView != null) {
            mView.loading(true);
        }
        // The inputs are stored before uploading or putting starts, because the listener reads
        // these fields to match and complete items.
        isHaveToast = false;
        mTaskId = taskId;
        mContent = content;
        mImgs = imgs;
        mVideo = video;
        mAudio = audio;
        // True means uploads were queued and the put will follow from the listener; false means
        // the put was started directly.
        if (isNeedUpload()) {
            uploadFiles(imgs, video, audio);
            return true;
        } else {
            putData(mTaskId, mContent, mImgs, mVideo, mAudio);
            return false;
        }
    }

    /**
     * Returns false at once when there are no images, video or audio. Otherwise it returns true as
     * soon as an image lacks an id, the video lacks an id or still has a path in its thumbnail
     * field, or the audio lacks an id. Example: two images with ids plus a video whose thumbnail
     * field is a path gives true.
     */
    private boolean isNeedUpload() {
        boolean mediaNeedUpload = false;
        if ((mImgs != null && !mImgs.isEmpty()) || mVideo != null || mAudio != null) {
            mediaNeedUpload = false;
        } else {
            return mediaNeedUpload;
        }
        if (mImgs != null && !mImgs.isEmpty()) {
            for (ImageInfo info : mImgs) {
                if (TextUtils.isEmpty(info.getDentryId())) {
                    mediaNeedUpload = true;
                    break;
                }
            }
        }

        if (!mediaNeedUpload && mVideo != null) {
            if (TextUtils.isEmpty(mVideo.getDentryId())) {
                mediaNeedUpload = true;
            } else if (!TextUtils.isEmpty(mVideo.getThumbnailDentryId()) && mVideo.getThumbnailDentryId().contains(File.separator)) {
                mediaNeedUpload = true;
            }
        }
        if (!mediaNeedUpload && mAudio != null) {
            if (TextUtils.isEmpty(mAudio.getDentryId())) {
                mediaNeedUpload = true;
            }
        }
        return mediaNeedUpload;
    }

    @Override
    public void cancel() {
        // Clearing drops the upload-start and put subscriptions while leaving the composite
        // reusable for a later submit.
        mCompositeSubscription.clear();
    }
}

/*
 * Shows a DailyTask's feedback items as a RecyclerView list: one row per feedback, chosen by its
 * type string, then a remark row and a final acceptance-button row. The row holders read and write
 * the task's Feedback objects directly. They set a feedback's state to 1 when it is answered and 0
 * when it is not, then report the task to the OnFeedbackChangeListener: onChanged for in-place
 * edits, onUploadListener for newly attached media. Photo, video and QR-scan captures happen
 * outside the list, so a click stores the row index in a pending field; setPhoto,
 * setNewVideoRecord or setScanCode later write the result into that row and reset the index to -1.
 * Audio and video playback and downloads go through two shared helpers whose callbacks update the
 * visible holder for a position, or rebind everything when that holder is not found. setDailyTask
 * must be called first, because the list has no rows while no task is set.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.CheckContent;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.StandardImgUrls;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.sdk.bean.VideosSetting;
import com.nd.sdp.transaction.ui.activity.BigImgActivity;
import com.nd.sdp.transaction.ui.activity.TaskAcceptanceActivity;
import com.nd.sdp.transaction.ui.widget.RichTextFeedbackView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;
import com.nd.sdp.transaction.utils.MultiAudioPlayerHelper;
import com.nd.sdp.transaction.utils.MultiDownloadHelper;
import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

//feedback核检界面

public class AdminDetailFeedbackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AdminDetailFeedbackRecyclerAdapter.class.getName();
    /**
     * View-type codes produced by getItemViewType from a feedback's type string or from its
     * position past the feedbacks. onCreateViewHolder builds one holder class per code and gives
     * TYPE_SUBMIT and any unlisted value a SubmitViewHolder.
     */
    private static final int TYPE_CHECK = 0;
    private static final int TYPE_INPUT_TEXT = 1;
    private static final int TYPE_TAKE_PHOTO = 2;
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_VIDEO = 4;
    private static final int TYPE_SCAN = 5;
    private static final int TYPE_SUBMIT = 6;
    private static final int TYPE_RICH = 7;
    private static final int TYPE_VIDEO_LIST = 8;
    private static final int TYPE_TAKE_PHOTO_LIST = 9;
    private static final int TYPE_CHECK_LIST = 10;
    private static final int TYPE_REMARK = 11;

    /**
     * Task whose feedback list drives the rows. Holders mutate its Feedback objects in place and
     * pass this same instance to the listener, so the host reads every edit from the object it
     * handed in.
     */
    private DailyTask mDailyTask;

    /**
     * Editing switch, assigned only by setDailyTask: true when the task is not for a checker and
     * the viewer is not an admin. Widgets are enabled only when this holds and the task is also in
     * STATE_WAIT_DO.
     */
    private boolean mIsEnabled = true;
    /**
     * Passed through to each CheckListAdapter; nothing in this class assigns it, so it keeps its
     * default false.
     */
    private boolean mIsAudit;
    /**
     * Admin flag from setDailyTask; it turns editing off and is handed on to every
     * CheckListAdapter.
     */
    private boolean mIsAdmin = false;
    /**
     * When true, the submit row's button is hidden whatever the other rules decide, because
     * SubmitViewHolder.bindView checks it last.
     */
    private boolean mIsHideButton = false;

    /**
     * Set through setCheckComplete; while true, a task that is not an exception task shows the
     * re-acceptance text on the submit button.
     */
    private boolean mIsCheckComplete = false;
    /**
     * These pending-index fields hold the adapter position of the row that launched an external
     * capture, or -1 when nothing is pending. The matching setter (setNewVideoRecord, setScanCode,
     * setPhoto) or the audio dialog callback uses the index to find the target Feedback and then
     * resets it to -1.
     */
    private int mVideoRecord = -1;
    private int mScanCode = -1;
    private int mAddPhoto = -1;
    private int mAddPhotoList = -1;
    private int mAudioRecord = -1;
    /**
     * Shared player for both audio and video rows; its play listener sends the position given to
     * playOrStop calls back through notifyPlayingStatus.
     */
    private MultiAudioPlayerHelper mAudioPlayerHelper;
    private int mVideoListRecord = -1;
    /**
     * Slot inside a takePhoto2 row that the user last tapped. setPhoto uses it as the index into
     * both the standard-image list and the url list; it is only overwritten by the next tap, never
     * reset.
     */
    private int mStandardAddIndex = 0;
    /**
     * Downloads remote media into the directory chosen in the constructor and reports progress per
     * adapter position to notifyDownloadingStatus.
     */
    private MultiDownloadHelper mMultiDownloadHelper;
    /**
     * Selective-check mode: it changes the submit button's text and visibility and is forwarded to
     * TaskAcceptanceActivity. Setting it does not rebind, so the change appears at the next bind.
     */
    private boolean mIsSelectiveCheck;
    /**
     * The list this adapter belongs to. It is used to find a holder by adapter position for
     * in-place updates and to find the rich text view by its tag.
     */
    private RecyclerView mRecyclerView;

    /**
     * Default upper limit for videos in a video2 row. VideoListViewHolder.bindView overwrites it
     * with a row's VideosSetting maximum, so at any bind it holds the value left by the most
     * recently bound row that had a setting.
     */
    private int mMaxSize = 9;//录制视频次数

    /**
     * Callbacks to the host screen. onVideoRecordClick and onAddPhotoClick are fired right after
     * the pending index for that row is stored, and the matching setter (setNewVideoRecord or
     * setPhoto) later consumes that index. onChanged reports edits already stored in the task;
     * onUploadListener reports newly attached media.
     */
    public interface OnFeedbackChangeListener {
        void onChanged(DailyTask dailyTask);
        void onVideoRecordClick(int position);
        void onAddPhotoClick(int position);
        void onUploadListener(DailyTask dailyTask); //任务内容改变
        void onAuditFail(DailyTask dailyTask);
        void onAuditPass(DailyTask dailyTask);
        void onSubmitClick(DailyTask dailyTask);
    }
    /**
     * May be null; every call site in this class checks it before use.
     */
    private OnFeedbackChangeListener mOnFeedbackChangeListener;
    /**
     * Bounds used by getZoomScale: a thumbnail is subsampled until its width is below 600 and its
     * height below 400.
     */
    private final int IMAGE_MAX_WIDTH = 600;
    private final int IMAGE_MAX_HEIGHT = 400;
    /**
     * Host activity used for inflating dialogs, starting activities, permission requests and
     * resources. The video play paths cast it to AppCompatActivity, so the host must be one.
     */
    private Activity mActivity;

    /**
     * Builds the two media helpers once per adapter and wires their callbacks to the in-place
     * refresh methods. Playback and download progress then touch only the visible row for a
     * position instead of rebinding the whole list.
     */
    public AdminDetailFeedbackRecyclerAdapter(@NonNull Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        // Directory given to the download helper as its save location.
        String audioDir = FileUtil.getAudioFileDir(mActivity).getAbsolutePath();
        mAudioPlayerHelper = new MultiAudioPlayerHelper(mActivity);
        // Start turns the play animation on for that position; stop and completion both turn it
        // off.
        mAudioPlayerHelper.setPlayListener(new MultiAudioPlayerHelper.PlayListener() {
            @Override
            public void onStartPlay(int position) {
                notifyPlayingStatus(position, true);
            }

            @Override
            public void onStopPlay(int position) {
                notifyPlayingStatus(position, false);
            }

            @Override
            public void onCompletePlay(int position) {
                notifyPlayingStatus(position, false);
            }
        });
        // Downloads reuse the audio directory for both audio and video files.
        mMultiDownloadHelper = new MultiDownloadHelper(audioDir);
        // Maps download events onto progress values for notifyDownloadingStatus: start shows the
        // bar at 0, progress shows the reported value, and error and completion both pass -1,
        // which hides the bar.
        mMultiDownloadHelper.setDownloadingListener(new MultiDownloadHelper.IDownloadingListener() {
            @Override
            public void onProgress(int position, String url, int progrss, long total) {
                notifyDownloadingStatus(position, progrss, url);
            }

            @Override
            public void onError(int position, String url) {
                notifyDownloadingStatus(position, -1, url);
            }

            @Override
            public void onStart(int position, String url) {
                notifyDownloadingStatus(position, 0, url);
            }

            @Override
            public void onComplete(int position, String url) {
                // Completion also uses -1, so the bar disappears the same way as on error;
                // playback is not started from here.
                notifyDownloadingStatus(position, -1, url);
            }
        });

    }

    /**
     * Rebinds every row so the submit row switches to the re-acceptance text.
     */
    public void setCheckComplete(boolean checkComplete) {
        mIsCheckComplete = checkComplete;
        notifyDataSetChanged();
    }

    /**
     * Stores a captured photo in the row recorded by onAddPhotoClick. A takePhoto row (mAddPhoto)
     * appends the photo; a takePhoto2 row (mAddPhotoList) places it in the tapped standard slot
     * and recomputes completeness. The single-photo row is checked first, so if both indexes are
     * pending only that row gets the photo.
     */
    public void setPhoto(ImageInfo imageInfo) {
        // The bounds check guards against a feedback list that shrank after the click; a failed
        // check leaves the index pending.
        if (mAddPhoto != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAddPhoto) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mAddPhoto);
            // The type is checked again because the index was recorded at click time. On a
            // mismatch the photo is dropped, but the index is still cleared.
            if (feedback.getType().equals("takePhoto")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                feedback.getData().getUrls().add(imageInfo);
                // One photo is enough to mark a takePhoto row as answered.
                feedback.setState(1);
                if(mOnFeedbackChangeListener != null) {
                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                }
            }
            // Cleared so a later photo result is not applied to this row again.
            mAddPhoto = -1;
        } else if (mAddPhotoList != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAddPhotoList) {
            // Slots in this row are positional: url entry i belongs to standard image i, so
            // entries can be empty placeholders.
            Feedback feedback = mDailyTask.getFeedbacks().get(mAddPhotoList);
            if (feedback.getType().equals("takePhoto2")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                // urlSize is taken before any padding and decides between overwriting an existing
                // slot and appending.
                int urlSize = feedback.getData().getUrls().size();

                int standardCount = 0;
                // The standard list is created empty when missing. Its size is then 0, the slot
                // check below fails, and the photo is dropped.
                if (feedback.getStandardImgUrls() == null) {
                    feedback.setStandardImgUrls(new ArrayList<StandardImgUrls>());
                }
                standardCount = feedback.getStandardImgUrls().size();
                //判断mStandardAddIndex是否越界
                if (mStandardAddIndex < standardCount) {
                    // The slot already has an entry, so its fields are overwritten in place rather
                    // than replaced, which keeps it aligned with its standard image. A null entry
                    // is left untouched.
                    if (mStandardAddIndex < urlSize) {
                        ImageInfo imageInfo1 = feedback.getData().getUrls().get(mStandardAddIndex);
                        if (imageInfo1 != null) {
                            imageInfo1.setDentryId(imageInfo.getDentryId());
                            imageInfo1.setLocalPath(imageInfo.getLocalPath());
                            imageInfo1.setUrl(imageInfo.getUrl());
                            imageInfo1.setTime(imageInfo.getTime());
                            imageInfo1.setLocation(imageInfo.getLocation());
                            imageInfo1.setZip(imageInfo.isZip());
                            imageInfo1.setStandardImgUrl(feedback.getStandardImgUrls().get(mStandardAddIndex).getStandardImgUrl());
                        }
                    } else {
                        //如果mStandardAddIndex比urlSize大,补全url
                        if (mStandardAddIndex > urlSize) {
                            // Fills the gap with empty ImageInfo placeholders so the photo lands
                            // at its slot index. Example: urlSize 1 and slot 3 add placeholders at
                            // 1 and 2, then the photo at 3. When the slot equals urlSize, the
                            // photo is simply appended.
                            int count = mStandardAddIndex - urlSize;
                            List<ImageInfo> lists = new ArrayList<>();
                            for (int i = 0; i < count; i++) {
                                lists.add(new ImageInfo());
                            }
                            feedback.getData().getUrls().addAll(lists);
                        }
                        // The appended photo carries the url of the standard image for its slot.
                        imageInfo.setStandardImgUrl(feedback.getStandardImgUrls().get(mStandardAddIndex).getStandardImgUrl());
                        feedback.getData().getUrls().add(imageInfo);
                    }
                }
                // The row counts as done only when there is one entry per standard image and each
                // has a local path or a url. Example: three standards with entries [photo,
                // placeholder, photo] give state 0. A row whose slot check failed is still
                // re-evaluated here.
                boolean isAllComplete = true;
                //遍历截取图片后
                if(standardCount == feedback.getData().getUrls().size()) {
                    // A null entry ends the scan at once, the same as an entry with neither path
                    // nor url.
                    for (int i = 0; i < feedback.getData().getUrls().size(); i++) {
                        ImageInfo imageInfo2 = feedback.getData().getUrls().get(i);
                        if(imageInfo2 != null) {
                            if (TextUtils.isEmpty(imageInfo2.getLocalPath()) && TextUtils.isEmpty(imageInfo2.getUrl())) {
                                isAllComplete = false;
                                break;
                            }
                        } else {
                            isAllComplete = false;
                            break;
                        }
                    }
                } else {
                    isAllComplete = false;
                }

                if (isAllComplete) {
                    feedback.setState(1);
                } else {
                    feedback.setState(0);
                }

                // Reported through onUploadListener whether or not the row became complete.
                if(mOnFeedbackChangeListener != null) {
                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                }
            }
            // Cleared only when the row lookup succeeded; on a type mismatch the photo is dropped
            // but the index is still reset.
            mAddPhotoList = -1;
        }
        // Runs even when nothing was pending, so any call rebinds all rows.
        notifyDataSetChanged();
    }

    /**
     * Stores a finished recording in the row recorded by a record click. A video row keeps only
     * the newest recording and replaces the old one; a video2 row appends the recording to its
     * list. mVideoRecord is checked first, so it wins when both indexes are pending.
     */
    public void setNewVideoRecord(VideoInfo videoInfo) {
        if (mVideoRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoRecord) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mVideoRecord);
            if (feedback.getType().equals("video")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                // Content is treated by the rows as the remote copy; clearing it makes the new
                // local file the one that binds and plays.
                if (feedback.getData().getContent() != null) {
                    feedback.getData().setContent(null);
                }
                feedback.getData().setDuration(videoInfo.getVideoDuration());
                feedback.getData().setLocalPath(videoInfo.getVideoFilePath());
                // The format comes from the file path via FileUtil and falls back to mp4 when that
                // gives null or empty.
                if (FileUtil.getFileType(videoInfo.getVideoFilePath()) == null || FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
                    feedback.getData().setType("mp4");
                } else {
                    feedback.getData().setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
                }
                // A stored recording marks the row answered before the upload is reported.
                feedback.setState(1);
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                // The url list is reduced to the new thumbnail alone, and VideoViewHolder reads
                // the cover from index 0.
                feedback.getData().getUrls().clear();
                ImageInfo info = new ImageInfo();
                info.setLocalPath(videoInfo.getVideoThumbImgPath());
                feedback.getData().getUrls().add(info);

                if(mOnFeedbackChangeListener != null) {
                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                }
            }
            // Reset whenever the row lookup succeeded, even if the type did not match.
            mVideoRecord = -1;
        } else if (mVideoListRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoListRecord) {
            // For video2 the recording is added to the list rather than replacing what is there.
            Feedback feedbackTemp = mDailyTask.getFeedbacks().get(mVideoListRecord);

               //判断是录制的视频
                if (feedbackTemp.getType().equals("video2")) {
                    // For video2 the thumbnail list and the video list grow together, one entry
                    // each per recording. The delete handler in VideoListViewHolder relies on that
                    // pairing.
                    if (feedbackTemp.getData() == null) {
                        feedbackTemp.setData(new Attachment());
                    }
                    // The video list is created on the first recording for this row.
                    if (feedbackTemp.getData().getVideos() == null) {
                        int maximum = feedbackTemp.getVideosSetting() != null ? feedbackTemp.getVideosSetting().getMaximum() : mMaxSize;
                        feedbackTemp.getData().setVideos(new ArrayList<com.nd.sdp.transaction.sdk.bean.VideoInfo>());
                    }
                    if (feedbackTemp.getData().getUrls() == null) {
                        feedbackTemp.getData().setUrls(new ArrayList<ImageInfo>());
                    }

                    //填充urls
                    ImageInfo imageInfo = new ImageInfo();
                    // The thumbnail is appended with only a local path and no url.
                    imageInfo.setLocalPath(videoInfo.getVideoThumbImgPath());
                    feedbackTemp.getData().getUrls().add(imageInfo);

                    //填充videoInfos
                    com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfoTemp = new com.nd.sdp.transaction.sdk.bean.VideoInfo();

                    // The video's dentry id is copied from the ImageInfo just created.
                    videoInfoTemp.setDentryId(imageInfo.getDentryId());
                    // An empty thumbnail id makes the delete handler remove this recording's
                    // thumbnail by index rather than by url match.
                    videoInfoTemp.setThumbnailDentryId("");
                    if (FileUtil.getFileType(videoInfo.getVideoFilePath()) == null || FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
                        videoInfoTemp.setType("mp4");
                    } else {
                        videoInfoTemp.setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
                    }

                    // Any recorded video marks the row answered.
                    feedbackTemp.setState(1);
                    videoInfoTemp.setDuration(videoInfo.getVideoDuration());
                    videoInfoTemp.setLocalPath(videoInfo.getVideoFilePath());

                    // Appended after the thumbnail, so both lists gain their entry for this
                    // recording at the same index.
                    feedbackTemp.getData().getVideos().add(videoInfoTemp);

                    if (null != mOnFeedbackChangeListener) {
                        mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                    }
                }
            // Cleared after use; VideoListViewHolder.bindView sets it again on every bind, so
            // after a rebind it points at the last bound video2 row.
            mVideoListRecord = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Stores a scan result in the row recorded by the scan click. The place id and address text
     * are written only when the result has a non-empty id. The listener is told through onChanged
     * either way, and the index is cleared even when no row matched.
     */
    public void setScanCode(TaskLocation scanResult) {
        if (mScanCode != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mScanCode) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mScanCode);
            if (feedback.getType().equals("scanCode")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                // An empty id leaves the stored place and the row state unchanged.
                if (!TextUtils.isEmpty(scanResult.getId())) {
                    feedback.getData().setPlace_id(scanResult.getId());
                    // Address and location are joined with a space. Example: address A and
                    // location B give "A B"; only B gives "B"; only A gives "A " with a trailing
                    // space.
                    StringBuilder position = new StringBuilder();
                    if(!TextUtils.isEmpty(scanResult.getAddress())) {
                        position.append(scanResult.getAddress() + " ");
                    }
                    if(!TextUtils.isEmpty(scanResult.getLocation())) {
                        position.append(scanResult.getLocation());
                    }

                    // The joined text becomes the content that ScanViewHolder shows as the
                    // address.
                    feedback.getData().setContent(position.toString());
                    feedback.setState(1);
                }
                if(mOnFeedbackChangeListener != null) {
                    mOnFeedbackChangeListener.onChanged(mDailyTask);
                }
            }
        }
        // Reset outside the row checks, unlike the photo and video setters.
        mScanCode = -1;
        notifyDataSetChanged();
    }

    /**
     * Sets the task and the permission flags, then rebinds. The task must not be null, because it
     * is queried at once. Editing is enabled only when the task is not for a checker and the
     * viewer is not an admin.
     */
    public void setDailyTask(DailyTask dailyTask, boolean admin, boolean isHideButton) {
        mIsHideButton = isHideButton;
        mDailyTask = dailyTask;
        mIsAdmin = admin;
        mIsEnabled = !dailyTask.isForChecker() && !mIsAdmin;
        notifyDataSetChanged();
    }

    /**
     * Calls clear on the player and the download helper, then rebinds every row.
     */
    public void refresh() {
        mAudioPlayerHelper.clear();
        mMultiDownloadHelper.clear();
        notifyDataSetChanged();
    }

    /**
     * Forwards an activity result to the rich text row. The view is found by the richText tag that
     * RichViewHolder.bindView sets, so nothing happens when that row is not attached to the list.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        View view = mRecyclerView.findViewWithTag("richText");
        if (view instanceof RichTextFeedbackView) {
            RichTextFeedbackView richTextFeedbackView = (RichTextFeedbackView) view;
            richTextFeedbackView.getActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Updates one audio row's play icon without a full rebind. Clearing the background before
     * setting the animation list gives a fresh AnimationDrawable, which is then started; stopping
     * shows the static image. If the position is -1, the holder is off screen, or it is another
     * holder type, control falls through to notifyDataSetChanged, and AudioViewHolder.bindView
     * then asks the player for the state.
     */
    private void notifyPlayingStatus(int position, boolean play) {
        if (position != -1 && mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder instanceof AudioViewHolder) {
                AudioViewHolder holder = (AudioViewHolder) viewHolder;
                if (play) {
                    holder.mIvAudioRecordPlay.setBackgroundDrawable(null);
                    holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_animlist_play_audio);
                    AnimationDrawable drawable = (AnimationDrawable) holder.mIvAudioRecordPlay.getBackground();
                    drawable.start();
                } else {
                    holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_audio_record_0);
                }
                return;
            } else if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                // A video holder is matched but not changed here, so control falls through to the
                // full rebind below.
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows download progress on one visible row: -1 hides the bar, any other value is shown. A
     * video2 row passes the value and the url on to its inner adapter. Off-screen rows and a
     * position of -1 fall back to a full rebind.
     */
    private void notifyDownloadingStatus(int position, int progress, String url) {
        if (position != -1 && mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder instanceof AudioViewHolder) {
                AudioViewHolder holder = (AudioViewHolder) viewHolder;
                // -1 arrives for error and completion alike, so the bar hides in both cases.
                if (progress == -1) {
                    holder.mPbAudioDownload.setVisibility(View.GONE);
                } else {
                    holder.mPbAudioDownload.setProgress(progress);
                    holder.mPbAudioDownload.setVisibility(View.VISIBLE);
                }
                return;
            } else if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
                if (progress == -1) {
                    holder.mPbVideoDownload.setVisibility(View.GONE);
                } else {
                    holder.mPbVideoDownload.setProgress(progress);
                    holder.mPbVideoDownload.setVisibility(View.VISIBLE);
                }
                return;
            } else if (viewHolder != null && viewHolder instanceof VideoListViewHolder) {
                // The inner adapter receives the url as well, because one video2 row can hold
                // several downloadable recordings.
                VideoListViewHolder holder = (VideoListViewHolder) viewHolder;
                holder.mVideoListAdapter.setProgress(progress, url);
                return;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the download helper's listener, of type DownloadObserver.OnDownloadLisener, for the
     * host to attach to its download observer.
     */
    public DownloadObserver.OnDownloadLisener getDownloadListener() {
        return mMultiDownloadHelper.getmOnDownloadListener();
    }

    /**
     * Creates the holder for a view type. Each type except the rich text row inflates a layout;
     * TYPE_SUBMIT and any unlisted value both get a SubmitViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        switch (viewType) {
            case TYPE_REMARK:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_remark_text, parent, false);
                viewHolder = new RemarkTextViewHolder(v);
                break;
            case TYPE_CHECK_LIST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox_list, parent, false);
                viewHolder = new CheckBoxListViewHolder(v);
                break;
            case TYPE_TAKE_PHOTO_LIST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo_list, parent, false);
                viewHolder = new TakeStandardPhotoViewHolder(v);
                break;
            case TYPE_VIDEO_LIST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video_list, parent, false);
                viewHolder = new VideoListViewHolder(v);
                break;
            // The rich text row is built in code, and the view itself is the holder's item view.
            case TYPE_RICH:
                v = new RichTextFeedbackView(parent.getContext());
                viewHolder = new RichViewHolder((RichTextFeedbackView) v);
                break;
            case TYPE_CHECK:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox, parent, false);
                viewHolder = new CheckBoxViewHolder(v);
                break;
            case TYPE_INPUT_TEXT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_input_text, parent, false);
                viewHolder = new InputTextViewHolder(v);
                break;
            case TYPE_TAKE_PHOTO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo, parent, false);
                viewHolder = new TakePhotoViewHolder(v);
                break;
            case TYPE_AUDIO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_audio, parent, false);
                viewHolder = new AudioViewHolder(v);
                break;
            case TYPE_VIDEO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video, parent, false);
                viewHolder = new VideoViewHolder(v);
                break;
            case TYPE_SCAN:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_scan, parent, false);
                viewHolder = new ScanViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_submit, parent, false);
                viewHolder = new SubmitViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Recomputes the type from the position so each cast matches the holder onCreateViewHolder
     * made for that type; every value getItemViewType can return has a case here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_REMARK:
                RemarkTextViewHolder remarkTextViewHolder = (RemarkTextViewHolder) viewHolder;
                remarkTextViewHolder.bindView(position);
                break;
            case TYPE_CHECK_LIST:
                CheckBoxListViewHolder viewHolderCheckBoxList = (CheckBoxListViewHolder) viewHolder;
                viewHolderCheckBoxList.bindView(position);
                break;
            case TYPE_RICH:
                RichViewHolder richViewHolder = (RichViewHolder) viewHolder;
                richViewHolder.bindView(position);
                break;
            case TYPE_TAKE_PHOTO_LIST:
                TakeStandardPhotoViewHolder viewHolderTakeStandardPhoto = (TakeStandardPhotoViewHolder) viewHolder;
                viewHolderTakeStandardPhoto.bindView(position);
                break;
            case TYPE_VIDEO_LIST:
                VideoListViewHolder videoListViewHolder = (VideoListViewHolder) viewHolder;
                videoListViewHolder.bindView(position);
                break;
            case TYPE_INPUT_TEXT:
                InputTextViewHolder viewHolderInputText = (InputTextViewHolder) viewHolder;
                viewHolderInputText.bindView(position);
                break;
            case TYPE_SUBMIT:
                SubmitViewHolder viewHolderSubmit = (SubmitViewHolder) viewHolder;
                viewHolderSubmit.bindView(position);
                break;
            case TYPE_SCAN:
                ScanViewHolder viewHolderScan = (ScanViewHolder) viewHolder;
                viewHolderScan.bindView(position);
                break;
            case TYPE_VIDEO:
                VideoViewHolder viewHolderVideo = (VideoViewHolder) viewHolder;
                viewHolderVideo.bindView(position);
                break;
            case TYPE_AUDIO:
                AudioViewHolder viewHolderAudio = (AudioViewHolder) viewHolder;
                viewHolderAudio.bindView(position);
                break;
            case TYPE_TAKE_PHOTO:
                TakePhotoViewHolder viewHolderTakePhoto = (TakePhotoViewHolder) viewHolder;
                viewHolderTakePhoto.bindView(position);
                break;
            case TYPE_CHECK:
                CheckBoxViewHolder viewHolderCheckBox = (CheckBoxViewHolder) viewHolder;
                viewHolderCheckBox.bindView(position);
                break;
        }
    }

    /**
     * Adds two rows after the feedbacks: the remark row and the submit row. Example: three
     * feedbacks give five rows, with positions 0 to 2 for feedbacks, 3 for the remark and 4 for
     * the submit row. With no task there are no rows at all.
     */
    @Override
    public int getItemCount() {
        if(mDailyTask == null) {
            return 0;
        } else if(mDailyTask.getFeedbacks() == null) {
            // A task with no feedback list still shows the remark and submit rows.
            return 2;
        } else {
            //增加备注布局
            return mDailyTask.getFeedbacks().size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a feedback list the two extra rows come out as submit at 0 and remark at 1, the
        // reverse of the order used when feedbacks exist.
        if (mDailyTask == null || mDailyTask.getFeedbacks() == null) {
            if (1 == position) {
                return TYPE_REMARK;
            }
            return TYPE_SUBMIT;
        } else if (position == mDailyTask.getFeedbacks().size()) {
            // Positions past the feedbacks: size is the remark row and size + 1 is the submit row.
            return TYPE_REMARK;
        } else if (position == mDailyTask.getFeedbacks().size() + 1) {
            return TYPE_SUBMIT;
        }
        // Type strings are matched exactly and case-sensitively; a feedback of any other type is
        // shown as a submit row.
        if (mDailyTask.getFeedbacks().get(position).getType().equals("check")) {
            return TYPE_CHECK;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("checklist")) {
            return TYPE_CHECK_LIST;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("inputText")) {
            return TYPE_INPUT_TEXT;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("takePhoto")) {
            return TYPE_TAKE_PHOTO;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("takePhoto2")) {
            return TYPE_TAKE_PHOTO_LIST;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("audio")) {
            return TYPE_AUDIO;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("video")) {
            return TYPE_VIDEO;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("video2")) {
            return TYPE_VIDEO_LIST;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("scanCode")) {
            return TYPE_SCAN;
        } else if (mDailyTask.getFeedbacks().get(position).getType().equals("richText")) {
            return TYPE_RICH;
        }else {
            return TYPE_SUBMIT;
        }
    }

    /**
     * Only stores the flag; the submit row uses it at its next bind.
     */
    public void setSelectiveCheck(boolean selectiveCheck) {
        mIsSelectiveCheck = selectiveCheck;
    }

    /*
    * 以最省内存的方式读取本地资源的图片
    *
    * */
    private int getZoomScale(String strImgPath, File imageFile) {
        // Scale 1 means the image would be decoded at full size.
        int scale = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImgPath, options);
        // Images already under 600 by 400 keep scale 1.
        if(options.outWidth  / scale < IMAGE_MAX_WIDTH && options.outHeight / scale < IMAGE_MAX_HEIGHT) {
            return scale;
        }
        //任一边超过限定值时, 继续翻倍缩放
        while ((options.outWidth / scale >= IMAGE_MAX_WIDTH) || (options.outHeight / scale >= IMAGE_MAX_HEIGHT)) {
            // The scale doubles until both sides fit, which gives a power of two to use as
            // inSampleSize. Example: 2000 by 1500 becomes 2 (1000 by 750 is still too big), then 4
            // (500 by 375), so 4 is returned.
            scale *= 2;
        }
        return scale;
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setOnFeedbackChangeListener(OnFeedbackChangeListener onFeedbackChangeListener) {
        mOnFeedbackChangeListener = onFeedbackChangeListener;
    }

    /**
     * Bottom row holding the acceptance button. The audit menu is hidden in every branch of
     * bindView.
     */
    private class SubmitViewHolder extends RecyclerView.ViewHolder {
        Button mBtComplete;
        LinearLayout mLlAuditMenu;
        TextView mTvFail;
        TextView mTvPass;
        SubmitViewHolder(View v) {
            super(v);

            mBtComplete = (Button) v.findViewById(R.id.bt_complete);
            mLlAuditMenu = (LinearLayout) v.findViewById(R.id.ll_audit_menu);
            mTvFail = (TextView) v.findViewById(R.id.tv_fail);
            mTvPass = (TextView) v.findViewById(R.id.tv_pass);
        }

        /**
         * Works out the button's text, enabled state and visibility from the task in a fixed
         * order, with later steps overriding earlier ones: task state first, then selective-check
         * mode, then the hide flag.
         */
        public void bindView(int position) {

            //展示验收状态
            if (!mDailyTask.isForException() && (mIsCheckComplete || mDailyTask.getState() == DailyTask.STATE_QUALIFIED || mDailyTask.getState() == DailyTask.STATE_UNQUALIFIED)) {
                // A task that is not an exception task, and is already judged qualified or
                // unqualified or marked complete here, offers acceptance again.
                mBtComplete.setText(R.string.transaction_task_acceptance_again);
                mBtComplete.setVisibility(View.VISIBLE);
                mBtComplete.setEnabled(true);

                mLlAuditMenu.setVisibility(View.GONE);
            } else {

                // Overdue or exception tasks hide the button and the menu.
                if (mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_YET || mDailyTask.getIsException() == DailyTask.IS_EXCEPTION) {
                    //任务过期的 隐藏按钮
                    mBtComplete.setVisibility(View.GONE);
                    mLlAuditMenu.setVisibility(View.GONE);
                } else {
                    // Only a finished task offers first-time acceptance; any other state hides the
                    // button.
                    if (mDailyTask.getState() == DailyTask.STATE_FINISH) {

                        mBtComplete.setText(R.string.transaction_task_acceptance);
                        if (mDailyTask.getState() == DailyTask.STATE_FINISH) {
                            mBtComplete.setEnabled(true);
                        }
                        mBtComplete.setVisibility(View.VISIBLE);
                        mLlAuditMenu.setVisibility(View.GONE);
                    } else {
                        mBtComplete.setVisibility(View.GONE);
                        mLlAuditMenu.setVisibility(View.GONE);
                    }

                }
            }

            //抽验时 单独设置了按钮状态，和正常验收有所不同，所以放在后面
            if (mIsSelectiveCheck) {
                // Selective-check mode forces the button visible and enabled, even for an overdue
                // or exception task hidden above. The text is re-acceptance once the task has been
                // selectively checked or completed here.
                if (mDailyTask.isSelectiveChecked() || mIsCheckComplete) {
                    mBtComplete.setText(R.string.transaction_task_acceptance_again);
                } else {
                    mBtComplete.setText(R.string.transaction_task_acceptance);
                }
                mBtComplete.setEnabled(true);
                mBtComplete.setVisibility(View.VISIBLE);
            }

            // Checked last, so hiding always wins.
            if (mIsHideButton) {
                mBtComplete.setVisibility(View.GONE);
            }
            // The click does nothing unless the task is for a checker; otherwise it opens
            // TaskAcceptanceActivity with the task and the selective-check flag.
            mBtComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDailyTask != null && mDailyTask.isForChecker()) {
                        EventAspect.triggerEvent("TFC_task_detail", "完成任务");
                        TaskAcceptanceActivity.start(mActivity, mDailyTask, true, mIsSelectiveCheck);
                    }
                }
            });

        }
    }

    /**
     * Holder whose item view is the RichTextFeedbackView itself.
     */
    private class RichViewHolder extends RecyclerView.ViewHolder {
        private RichTextFeedbackView mRichView;

        public RichViewHolder(RichTextFeedbackView itemView) {
            super(itemView);
            mRichView = itemView;
        }

        public RichTextFeedbackView getRichView() {
            return mRichView;
        }

        /**
         * Ignores the position as a list index and scans all feedbacks for the richText type,
         * binding each match in turn; with several richText feedbacks the view ends up showing the
         * last one. A missing Attachment is created first so its getters can be called.
         */
        public void bindView(int position) {
            if (mDailyTask != null) {
                List<Feedback> feedbacks = mDailyTask.getFeedbacks();
                if (feedbacks != null) {
                    for (int i = 0; i < feedbacks.size(); i++) {
                        Feedback feedback = feedbacks.get(i);
                        if ("richText".equals(feedback.getType())) {
                            if (feedback.getData() == null) {
                                feedback.setData(new Attachment());
                            }
                            Attachment attachment = feedback.getData();

                            mRichView.bindData(feedback.getExecDesc(), attachment.getContent(),
                                    attachment.getUrls(), attachment.getVideo(), attachment.getAudio(), false);
                            // The tag and position let setActivityResult find this view later
                            // through findViewWithTag.
                            mRichView.setTag("richText");
                            mRichView.setPosition(position);
                        }
                    }
                }
            }
        }
    }
    //编辑备注事件
    private class RemarkTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row for the task-level remark rather than a feedback; its text is stored on the task
         * with setRemark.
         */
        EditText mEtText;

        RemarkTextViewHolder(View v) {
            super(v);
            mEtText = (EditText) v.findViewById(R.id.et_remark);
        }

        /**
         * Editable only when editing is enabled and the task is waiting to be done. The focus and
         * key listeners are set anew on each bind.
         */
        public void bindView(int position) {
            mEtText.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if(mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getRemark())) {
                mEtText.setText(mDailyTask.getRemark());
            } else {
                mEtText.setText("");
            }
            // On losing focus the remark is saved only when it changed, that is, when at least one
            // side is non-empty and the two differ. Example: remark a and text a do nothing;
            // remark a and empty text store the empty string; both empty do nothing.
            mEtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus) {
                        if ((!TextUtils.isEmpty(mDailyTask.getRemark()) || !TextUtils.isEmpty(mEtText.getText().toString()))) {
                            if(TextUtils.isEmpty(mDailyTask.getRemark()) || TextUtils.isEmpty(mEtText.getText().toString()) || (mDailyTask.getRemark().compareTo(mEtText.getText().toString()) != 0)) {
                                EventAspect.triggerEvent("TFC_task_detail","执行文本反馈");
                                mDailyTask.setRemark(mEtText.getText().toString());
                                if(mOnFeedbackChangeListener != null) {
                                    mOnFeedbackChangeListener.onChanged(mDailyTask);
                                }
                            }
                        } else {
                            //都为空不操作
                        }
                    }
                }
            });
            mEtText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back while focused saves without the change check. Returning false leaves
                    // the key unconsumed, so the back press is still handled as usual.
                    if(mEtText.isFocused() && keyCode == KeyEvent.KEYCODE_BACK) {
                        EventAspect.triggerEvent("TFC_task_detail","执行文本反馈");
                        mDailyTask.setRemark(mEtText.getText().toString());
                        if(mOnFeedbackChangeListener != null) {
                            mOnFeedbackChangeListener.onChanged(mDailyTask);
                        }
                    }
                    return false;
                }
            });
        }
    }

    private class InputTextViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTextTitle;
        EditText mEtText;
        InputTextViewHolder(View v) {
            super(v);
            mTvTextTitle = (TextView) v.findViewById(R.id.tv_text_title);
            mEtText = (EditText) v.findViewById(R.id.et_text);
        }

        /**
         * The title is numbered from 1. The field is cleared when there is no content.
         */
        public void bindView(int position) {
            mTvTextTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mEtText.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if(mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                mEtText.setText(mDailyTask.getFeedbacks().get(position).getData().getContent());
            } else {
                mEtText.setText("");
            }
            // On losing focus the text is written into the feedback's content when it changed, by
            // the same rule as the remark row. The feedback becomes answered when the text is
            // non-empty and unanswered when it is empty.
            mEtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus) {
                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                        // The feedback at the captured position must still be an inputText item
                        // before anything is written.
                        if(feedback.getType().equals("inputText")) {
                            if (feedback.getData() == null) {
                                // A missing Attachment is created so content can be compared and
                                // stored.
                                feedback.setData(new Attachment());
                            }
                            if ((!TextUtils.isEmpty(feedback.getData().getContent()) || !TextUtils.isEmpty(mEtText.getText().toString()))) {
                                if(TextUtils.isEmpty(feedback.getData().getContent()) || TextUtils.isEmpty(mEtText.getText().toString()) || (feedback.getData().getContent().compareTo(mEtText.getText().toString()) != 0)) {
                                    EventAspect.triggerEvent("TFC_task_detail","执行文本反馈");
                                    feedback.getData().setContent(mEtText.getText().toString());
                                    if(!TextUtils.isEmpty(feedback.getData().getContent())) {
                                        feedback.setState(1);
                                    } else {
                                        feedback.setState(0);
                                    }

                                    if(mOnFeedbackChangeListener != null) {
                                        mOnFeedbackChangeListener.onChanged(mDailyTask);
                                    }
                                }
                            } else {
                                //都为空不操作

                            }
                        }
                    }
                }
            });
        }
    }

    private class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCheckTitle;
        CheckBox mCbCheck;
        CheckBoxViewHolder(View v) {
            super(v);
            mTvCheckTitle = (TextView) v.findViewById(R.id.tv_check_title);
            mCbCheck = (CheckBox) v.findViewById(R.id.cb_check);
        }

        public void bindView(int position) {
            mTvCheckTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mCbCheck.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            // The old listener is removed before setChecked. Otherwise, restoring the box for this
            // row would fire the listener bound for the row this holder showed before.
            mCbCheck.setOnCheckedChangeListener(null);
            // Any non-zero state shows as checked.
            mCbCheck.setChecked(mDailyTask.getFeedbacks().get(position).getState() != 0);
            mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(mDailyTask.getFeedbacks().get(position).getType().equals("check")) {
                        // isFlag is true when the stored state is 0, and a write happens only when
                        // the box and the stored state disagree. Example: state 0 with the box
                        // turned on gives isFlag true and !isChecked false, so the state becomes
                        // 1; state 1 with the box on gives false and false, so nothing is written.
                        boolean isFlag = (mDailyTask.getFeedbacks().get(position).getState() == 0);
                        if(isFlag != !isChecked) {
                            mDailyTask.getFeedbacks().get(position).setState(!isChecked ? 0 : 1);
                            EventAspect.triggerEvent("TFC_task_detail","执行check反馈");
                            if(null != mOnFeedbackChangeListener) {
                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Row for a checklist feedback; its items are shown by a nested CheckListAdapter.
     */
    private class CheckBoxListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCheckTitle;
        RecyclerView mRvChecks;
        CheckListAdapter mCheckListAdapter;

        CheckBoxListViewHolder(View v) {
            super(v);
            mTvCheckTitle = (TextView) v.findViewById(R.id.tv_check_title);
            mRvChecks = (RecyclerView) v.findViewById(R.id.rv_checks);
        }

        /**
         * Builds the title, then a new CheckListAdapter with the current flags and this row's
         * position on every bind.
         */
        public void bindView(final int position){
            int count = position+1;
            String titleTemp = mActivity.getResources().getString(R.string.transaction_feedback_check);
            if(null != mDailyTask && null != mDailyTask.getFeedbacks() && mDailyTask.getFeedbacks().size() > 0) {
                String execDesc = mDailyTask.getFeedbacks().get(position).getExecDesc();
                // The literal text null is treated like an empty description, so the default label
                // from resources stays.
                if(!TextUtils.isEmpty(execDesc) && !"null".equals(execDesc)) {
                    titleTemp = execDesc;
                }
            }

            // The numbered format from resources is filled with the one-based position, and the
            // description is appended after it.
            String title = String.format(mActivity.getResources().getString(R.string.transaction_feedback_checklist_position),count);
            title += titleTemp;
            mTvCheckTitle.setText(title);

            mRvChecks.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mCheckListAdapter = new CheckListAdapter(mActivity, mIsEnabled, mIsAudit, mIsAdmin, position, mDailyTask);
            mRvChecks.setAdapter(mCheckListAdapter);
            // Recomputes the row's state after any item click; the clicked index itself is not
            // used.
            mCheckListAdapter.setOnItemClickListener(new CheckListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Feedback feedback1 = mDailyTask.getFeedbacks().get(position);
                    if (feedback1.getType().equals("checklist")) {
                        // Starts as true, so a row whose answer list and template are both empty
                        // ends with state 1.
                        boolean isTrue = true;
                        if (feedback1.getData() == null) {
                            feedback1.setData(new Attachment());
                        }
                        if (feedback1.getData().getChecklist() == null) {
                            feedback1.getData().setChecklist(new ArrayList<CheckContent>());
                        }
                        //反馈内容为空时先赋值
                        if(null != feedback1 && (feedback1.getData() == null ||null == feedback1.getData().getChecklist() || feedback1.getData().getChecklist().size() == 0)) {
                            // When the stored answers are empty, the template items are copied
                            // into them as new CheckContent objects, each keeping the template
                            // item's current checked flag.
                            if(null != feedback1.getChecklist() && feedback1.getChecklist().size() > 0) {
                                for(int i = 0; i < feedback1.getChecklist().size(); i++) {
                                    CheckContent checkContent1 = new CheckContent();
                                    checkContent1.setContent(feedback1.getChecklist().get(i).getContent());
                                    checkContent1.setChecked(feedback1.getChecklist().get(i).isChecked());
                                    feedback1.getData().getChecklist().add(checkContent1);
                                }
                            }
                        }

                        //遍历检查项完成情况
                        if (null != feedback1 && null != feedback1.getData() && null != feedback1.getData().getChecklist() && feedback1.getData().getChecklist().size() > 0) {
                            // Any unchecked stored item makes the row unanswered. Example: answers
                            // [checked, unchecked] give state 0.
                            for (int i = 0; i < feedback1.getData().getChecklist().size(); i++) {
                                CheckContent checkContent = feedback1.getData().getChecklist().get(i);
                                if (!checkContent.isChecked()) {
                                    isTrue = false;
                                    break;
                                }
                            }
                        }

                        // Reported through onChanged, since nothing here needs uploading.
                        feedback1.setState(isTrue ? 1 : 0);

                        EventAspect.triggerEvent("TFC_task_detail","执行check反馈");
                        if (null != mOnFeedbackChangeListener) {
                            mOnFeedbackChangeListener.onChanged(mDailyTask);
                        }
                    }
                }
            });

            // The nested list shows the stored answers when they exist (even if empty), otherwise
            // the template checklist. With neither, no data is set here.
            if(mDailyTask.getFeedbacks().get(position) != null && mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getChecklist() != null) {
                mCheckListAdapter.setData(mDailyTask.getFeedbacks().get(position).getData().getChecklist());
            } else if(mDailyTask.getFeedbacks().get(position).getChecklist() != null) {
                mCheckListAdapter.setData(mDailyTask.getFeedbacks().get(position).getChecklist());
            }
        }
    }

    /**
     * Row for a free photo feedback shown as a three-column grid.
     */
    private class TakePhotoViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTakePhotoTitle;
        EditText mEtText;
        RecyclerView mRvPhotos;
        TransactionDetailPhotoRecyclerAdapter mTransactionDetailPhotoRecyclerAdapter;
        TakePhotoViewHolder(View v) {
            super(v);
            mTvTakePhotoTitle = (TextView) v.findViewById(R.id.tv_take_photo_title);
            mEtText = (EditText) v.findViewById(R.id.et_text);
            mRvPhotos = (RecyclerView) v.findViewById(R.id.rv_photos);
        }

        /**
         * Builds a fresh photo adapter on every bind and fills it only when the feedback already
         * has photos.
         */
        public void bindView(final int position) {
            mTvTakePhotoTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mRvPhotos.setHasFixedSize(true);
            GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
            mRvPhotos.setLayoutManager(manager);
            mTransactionDetailPhotoRecyclerAdapter = new TransactionDetailPhotoRecyclerAdapter(mActivity);
            if(mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                mTransactionDetailPhotoRecyclerAdapter.setItems(mDailyTask.getFeedbacks().get(position).getData().getUrls());
            }
            mTransactionDetailPhotoRecyclerAdapter.setOnItemViewClickListener(new TransactionDetailPhotoRecyclerAdapter.OnItemViewClickListener() {
                @Override
                public void onAddPhotoClick() {
                    if(mOnFeedbackChangeListener != null) {
                        // The row index is recorded only when a listener exists to start the
                        // capture; setPhoto later appends the photo to this row.
                        mAddPhoto = position;
                        mOnFeedbackChangeListener.onAddPhotoClick(position);
                    }
                }

                @Override
                public void onBigImgClick(int index) {
                    EventAspect.triggerEvent("TFC_task_detail", "查看反馈照片");
                    Intent intent = new Intent(mActivity, BigImgActivity.class);
                    // The full-screen viewer receives all items of this row's adapter and the
                    // tapped index, under the extras img and index.
                    intent.putParcelableArrayListExtra("img", mTransactionDetailPhotoRecyclerAdapter.getItems());
                    intent.putExtra("index", index);
                    mActivity.startActivity(intent);
                }

                @Override
                public void delete(final int index) {
                    // Deletion asks for confirmation first; cancelling only closes the dialog.
                    MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                            .content(R.string.transaction_feedback_confim_to_delete_photo)
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // The photo is removed from the grid's adapter and, if the
                                    // index is inside the url list, from the feedback's urls.
                                    mTransactionDetailPhotoRecyclerAdapter.remove(index);

                                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                    if (feedback.getType().equals("takePhoto")) {
                                        if (feedback.getData() != null) {
                                            if (index < feedback.getData().getUrls().size()) {
                                                feedback.getData().getUrls().remove(index);
                                            }

                                            // The row stays answered only while photos remain.
                                            if(feedback.getData().getUrls().size() > 0) {
                                                feedback.setState(1);
                                            } else {
                                                feedback.setState(0);
                                            }
                                            if (mOnFeedbackChangeListener != null) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }

                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    dialog.show();
                }
            });
            mRvPhotos.setAdapter(mTransactionDetailPhotoRecyclerAdapter);
            // Enabled only when editing is allowed and the task is waiting to be done.
            mTransactionDetailPhotoRecyclerAdapter.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
        }
    }

    /**
     * Row for a takePhoto2 feedback: a horizontal list that pairs each standard reference image
     * with the photo taken for it.
     */
    private class TakeStandardPhotoViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTakePhotoTitle;
        EditText mEtText;
        RecyclerView mRvPhotos;
        DetailStandardPhotoRecyclerAdapter mDetailStandardPhotoRecyclerAdapter;

        TakeStandardPhotoViewHolder(View v) {
            super(v);
            mTvTakePhotoTitle = (TextView) v.findViewById(R.id.tv_take_photo_title);
            mEtText = (EditText) v.findViewById(R.id.et_text);
            mRvPhotos = (RecyclerView) v.findViewById(R.id.rv_photos);
        }

        /**
         * Rebuilds the inner adapter on every bind from the feedback's standard images and photos.
         */
        public void bindView(final int position) {
            mTvTakePhotoTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mRvPhotos.setHasFixedSize(true);

            mRvPhotos.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mRvPhotos.setNestedScrollingEnabled(true);

            mDetailStandardPhotoRecyclerAdapter = new DetailStandardPhotoRecyclerAdapter(mActivity, mDailyTask);
            int itemSize = 0;
            // For a checker viewing a task that is not overdue, the adapter is switched out of
            // executor mode.
            if(mDailyTask != null && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
                mDetailStandardPhotoRecyclerAdapter.setExecutor(false);
            }
            //如果standardImgList!=null,则将其（StandardImgUrls）显示到列表当中
            if(mDailyTask.getFeedbacks().get(position).getStandardImgUrls() != null && !mDailyTask.getFeedbacks().get(position).getStandardImgUrls().isEmpty()) {
                mDetailStandardPhotoRecyclerAdapter.setStandardImgList((ArrayList<StandardImgUrls>) mDailyTask.getFeedbacks().get(position).getStandardImgUrls());
                //没有上传图片时用于补全占位
                itemSize = mDailyTask.getFeedbacks().get(position).getStandardImgUrls().size();
            }

            // Existing photos take priority; placeholders are built only when there are none and
            // standard images exist.
            if(mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && !mDailyTask.getFeedbacks().get(position).getData().getUrls().isEmpty()) {
                mDetailStandardPhotoRecyclerAdapter.setItems(mDailyTask.getFeedbacks().get(position).getData().getUrls());
            } else if(itemSize > 0) {
                ImageInfo imageInfo = new ImageInfo();
                // Collections.nCopies repeats one ImageInfo instance, so every placeholder slot
                // refers to the same empty object. Wrapping it in an ArrayList makes the list
                // itself modifiable.
                mDetailStandardPhotoRecyclerAdapter.setItems(new ArrayList<ImageInfo>(Collections.nCopies(itemSize, imageInfo)));
            }

            mDetailStandardPhotoRecyclerAdapter.setOnItemViewClickListener(new DetailStandardPhotoRecyclerAdapter.OnItemViewClickListener() {

                @Override
                public void onAddPhotoClick(int index) {
                    // The tapped slot is stored even when no listener exists, while the row index
                    // is stored only together with the capture request; setPhoto needs both.
                    mStandardAddIndex = index;
                    if (mOnFeedbackChangeListener != null) {
                        mAddPhotoList = position;
                        mOnFeedbackChangeListener.onAddPhotoClick(position);
                    }
                }

                @Override
                public void onBigStandardImgClick(int index) {
                    // The standard images are turned into ImageInfo items that hold only a url, so
                    // the shared full-screen viewer can show them.
                    List<StandardImgUrls> standardImgUrlsList = mDetailStandardPhotoRecyclerAdapter.getStandardImgList();
                    if (standardImgUrlsList != null && standardImgUrlsList.size() > 0) {
                        int count = standardImgUrlsList.size();
                        List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
                        for (int i = 0; i < count; i++) {
                            ImageInfo imageInfo = new ImageInfo();
                            String url = standardImgUrlsList.get(i).getStandardImgUrl();
                            imageInfo.setUrl(url);
                            imageInfos.add(imageInfo);
                        }

                        EventAspect.triggerEvent("TFC_task_detail", "查看反馈照片");
                        Intent intent = new Intent(mActivity, BigImgActivity.class);
                        intent.putParcelableArrayListExtra("img", (ArrayList<ImageInfo>) imageInfos);
                        intent.putExtra("index", index);
                        mActivity.startActivity(intent);
                    }
                }

                @Override
                public void onBigImgClick(int index) {
                    EventAspect.triggerEvent("TFC_task_detail", "查看反馈照片");
                    Intent intent = new Intent(mActivity, BigImgActivity.class);
                    // Shows the taken photos, placeholders included, starting at the tapped index.
                    intent.putParcelableArrayListExtra("img", mDetailStandardPhotoRecyclerAdapter.getItems());
                    intent.putExtra("index", index);
                    mActivity.startActivity(intent);
                }

                @Override
                public void delete(final int index) {
                    MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                            .content(R.string.transaction_feedback_confim_to_delete_photo)
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    mDetailStandardPhotoRecyclerAdapter.remove(index);

                                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                    if (feedback.getType().equals("takePhoto2")) {
                                        if (feedback.getData() != null) {
                                            // Deleting does not shrink the slot list. The entry at
                                            // index is replaced by an empty placeholder carrying
                                            // that slot's standard image url, keeping url i
                                            // aligned with standard image i.
                                            if (index < feedback.getData().getUrls().size()) {
                                                feedback.getData().getUrls().remove(index);
                                                ImageInfo imageInfoTemp = new ImageInfo();
                                                if (feedback.getStandardImgUrls() != null && feedback.getStandardImgUrls().size() > index) {
                                                    imageInfoTemp.setStandardImgUrl(feedback.getStandardImgUrls().get(index).getStandardImgUrl());
                                                }
                                                feedback.getData().getUrls().add(index, imageInfoTemp);
                                            }

                                            // At least one slot is now empty, so the row becomes
                                            // unanswered without further checks.
                                            feedback.setState(0);

                                            {
                                                // Leaves this row as the pending photo-list target,
                                                // so a later setPhoto with no single-photo row
                                                // pending writes into it at the last tapped slot.
                                                mAddPhotoList = position;
                                                notifyDataSetChanged();

                                                if (mOnFeedbackChangeListener != null) {
                                                    mOnFeedbackChangeListener.onChanged(mDailyTask);
                                                }
                                            }
                                        }

                                    }


                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    dialog.show();
                }
            });
            mRvPhotos.setAdapter(mDetailStandardPhotoRecyclerAdapter);
            mDetailStandardPhotoRecyclerAdapter.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
        }
    }

    /**
     * Row for an audio feedback: a record button, a play bubble whose width follows the duration,
     * and a download progress bar driven by notifyDownloadingStatus.
     */
    private class AudioViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlAudioRecord;
        LinearLayout mLlAudioRecordPlay;
        LinearLayout mLlAudioRecordClick;
        ProgressBar mPbAudioDownload;
        ImageView mIvAudioRecord;
        TextView mTvAudioDuration;
        ImageView mIvAudioRecordPlay;
        /**
         * Background animation of the play icon, used by playAudio.
         */
        AnimationDrawable mAudioRecordAnimation;
        TextView mTvTakeAudioRecordTitle;
        /**
         * Recording dialog created on first use by performClickVoice and kept for the holder's
         * lifetime.
         */
        AudioRecordDialog mRecordDialog;
        /**
         * Follows AudioRecordPlayer callbacks in playAudio to choose between stop and play.
         */
        boolean mIsAudioPlaying = false;
        /**
         * Base width of the play bubble in pixels, read from a dimension resource.
         */
        private int mInitWidth;
        AudioViewHolder(View v) {
            super(v);
            mLlAudioRecord = (LinearLayout) v.findViewById(R.id.ll_audio_record);
            mLlAudioRecordPlay = (LinearLayout) v.findViewById(R.id.ll_audio_record_play);
            mLlAudioRecordClick = (LinearLayout) v.findViewById(R.id.ll_audio_record_click);
            mPbAudioDownload = (ProgressBar) v.findViewById(R.id.pb_audio_download);
            mIvAudioRecord = (ImageView) v.findViewById(R.id.iv_audio_record);
            mTvAudioDuration = (TextView) v.findViewById(R.id.tv_audio_duration);
            mIvAudioRecordPlay = (ImageView) v.findViewById(R.id.iv_audio_record_play);
            // The layout must give the play icon an AnimationDrawable background, or this cast
            // fails.
            mAudioRecordAnimation = (AnimationDrawable) mIvAudioRecordPlay.getBackground();
            mTvTakeAudioRecordTitle = (TextView) v.findViewById(R.id.tv_take_audio_record_title);
            mInitWidth = v.getContext().getResources().getDimensionPixelOffset(R.dimen.transaction_audio_init_width);
        }

        /**
         * The same icon switch as notifyPlayingStatus, used during a normal bind.
         */
        private void bindPlaying(boolean play) {
            if (play) {
                mIvAudioRecordPlay.setBackgroundDrawable(null);
                mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_animlist_play_audio);
                AnimationDrawable drawable = (AnimationDrawable) mIvAudioRecordPlay.getBackground();
                drawable.start();
            } else {
                mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_audio_record_0);
            }
        }

        public void bindView(final int position) {
            mTvTakeAudioRecordTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            //如果feedback有数据，文件也存在，播放布局就需要显示
            if (mDailyTask.getFeedbacks().get(position).getData() != null && FileUtil.isFileExists(mDailyTask.getFeedbacks().get(position).getData().getLocalPath())) {
                //录制的音频在本地
                mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                // A local file is preferred; otherwise a non-empty content value marks a remote
                // recording. The duration is divided by 1000 and floored: 5400 shows as 5 seconds
                // and widens the bubble by 10 pixels.
                mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000)));
                resetWidgetWidth((int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000));
                // For a local file the play state is looked up by its path.
                bindPlaying(mAudioPlayerHelper.isPlaying(mDailyTask.getFeedbacks().get(position).getData().getLocalPath()));
            } else if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                //录制的音频有dentryId
                mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000)));
                resetWidgetWidth((int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000));
                // For a remote recording the play state is looked up by the content value itself.
                bindPlaying(mAudioPlayerHelper.isPlaying(mDailyTask.getFeedbacks().get(position).getData().getContent()));
            } else {
                //录制的音频沒有
                mLlAudioRecordPlay.setVisibility(View.GONE);
            }
            //如果task不可编辑，录制就不可点，录制之前弹框判断是否要重新录制
            mIvAudioRecord.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            // An existing local or remote recording triggers a replace confirmation first. Either
            // way, the row index is stored in mAudioRecord before the dialog opens, for the dialog
            // callback to use.
            mIvAudioRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //录制的音频在本地或有dentryId
                    boolean isExistAudioRecord = false;
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    if (feedback.getType().equals("audio") && feedback.getData() != null) {
                        if (FileUtil.isFileExists(feedback.getData().getLocalPath()) || !TextUtils.isEmpty(feedback.getData().getContent())) {
                            isExistAudioRecord = true;
                        }
                    }
                    if (isExistAudioRecord) {
                        String title = mActivity.getString(R.string.transaction_feedback_confim_to_replace_audio);
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(title)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        //录制完成之后，通过position设置视图
                                        mAudioRecord = position;
                                        performClickVoice();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                        dialog.show();
                    } else {
                        mAudioRecord = position;
                        performClickVoice();
                    }
                }
            });
            mIvAudioRecordPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storage permissions are requested on every tap. A local file plays or stops
                    // through the shared player. A remote recording plays from the audio helper's
                    // copy when one exists, or is downloaded with this position so progress
                    // reaches this row.
                    RxPermissions.getInstance(mActivity).request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(
                                    new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if (granted) {
                                                try {
                                                    EventAspect.triggerEvent("TFC_task_detail", "播放反馈音频");
                                                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                                    if (feedback.getType().equals("audio") && feedback.getData() != null) {
                                                        if (!TextUtils.isEmpty(feedback.getData().getLocalPath()) && FileUtil.isFileExists(feedback.getData().getLocalPath())) {
                                                            mAudioPlayerHelper.playOrStopAudio(mActivity, feedback.getData().getLocalPath(), position);
                                                        } else if (!TextUtils.isEmpty(feedback.getData().getContent())) {
                                                            if (mAudioPlayerHelper.isAudioExists(feedback.getData().getContent())) {
                                                                mAudioPlayerHelper.playOrStopAudio(mActivity, mAudioPlayerHelper.getAudioFilePath(feedback.getData().getContent()), position);
                                                            } else {
                                                                // Download progress comes back through
                                                                // notifyDownloadingStatus for this position.
                                                                mMultiDownloadHelper.download(feedback.getData().getContent(), mActivity, position);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                            );
                }
            });
            //音频长按监听
            View.OnLongClickListener onLongClickListenerAudio = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion is offered only while the task waits to be done. Confirming drops
                    // the whole Attachment, so both the local path and the content are gone and
                    // the next bind hides the player.
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(R.string.transaction_feedback_confim_to_delete_audio)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();

                                        //删除录制的音频
                                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                        if (feedback.getType().equals("audio")) {
                                            feedback.setData(null);
                                            feedback.setState(0);

                                            mLlAudioRecordPlay.setVisibility(View.GONE);

                                            if (mOnFeedbackChangeListener != null) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                        dialog.show();
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            };
            // The same long-press handler is set on the play icon and on the bubble.
            mIvAudioRecordPlay.setOnLongClickListener(onLongClickListenerAudio);
            mLlAudioRecordClick.setOnLongClickListener(onLongClickListenerAudio);
        }

        private void performClickVoice() {
            // The dialog is created once, with a maximum duration of 180 and the holder's result
            // listener.
            if (mRecordDialog == null) {
                mRecordDialog = new AudioRecordDialog(mActivity);
                mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
                mRecordDialog.setMaxAudioDuration(180);
            }
            mRecordDialog.show(null);
        }

        /**
         * Receives a finished recording. The holder's views are updated at once, while the data
         * goes into the feedback at mAudioRecord rather than at this holder's position. A null
         * result changes nothing and leaves mAudioRecord pending.
         */
        private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {
            @Override
            public void onRecordDialogResult(AudioInfo audioInfo) {
                if (audioInfo != null) {
                    mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                    mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(audioInfo.getDuration() / 1000)));
                    resetWidgetWidth((int) Math.floor(audioInfo.getDuration() / 1000));

                    if (mAudioRecord != -1 && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAudioRecord) {
                        Feedback feedback = mDailyTask.getFeedbacks().get(mAudioRecord);
                        if (feedback.getType().equals("audio")) {
                            if (feedback.getData() == null) {
                                feedback.setData(new Attachment());
                            }
                            // Clearing content makes the new local file take priority over any
                            // remote copy at bind and play time.
                            if (feedback.getData().getContent() != null) {
                                feedback.getData().setContent(null);
                            }
                            feedback.getData().setDuration(audioInfo.getDuration());
                            // The recording's uri is stored as the local path and the format is
                            // fixed to amr.
                            feedback.getData().setLocalPath(audioInfo.getUri());
                            feedback.getData().setType("amr");

                            feedback.setState(1);
                            {
                                EventAspect.triggerEvent("TFC_task_detail", "执行音频反馈");
                                if(mOnFeedbackChangeListener != null) {
                                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                                }
                            }
                        }
                    }
                    mAudioRecord = -1;
                }
            }
        };

        /**
         * The bubble grows by two pixels per second of audio: 30 seconds adds 60 pixels to the
         * base width.
         */
        private void resetWidgetWidth(int duration) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLlAudioRecordClick.getLayoutParams();
            lp.width = mInitWidth + duration*2;
            mLlAudioRecordClick.setLayoutParams(lp);
        }

        /**
         * Plays a local file through the AudioRecordPlayer singleton, or stops it when this
         * holder's flag says it is playing; a missing file only shows a toast.
         */
        private void playAudio(String audioPath) {
            File audioFile = new File(audioPath);
            boolean isExist = audioFile.exists();
            if (!isExist) {
                Toast.makeText(mActivity, R.string.transaction_audio_recore_file_not_exist, Toast.LENGTH_SHORT).show();
                return;
            }

            // The flag is set by the player callbacks below, so it reflects only playback started
            // from this holder.
            if (mIsAudioPlaying) {
                //暂停播放
                AudioRecordPlayer.INSTANCE.stop();

            } else {
                //播放
                final AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder()
                        .setAudioRecordPlayerCallback(new PlayerCallBack() {
                            @Override
                            public void onPlayerStart() {
                                mAudioRecordAnimation.start();
                                mIsAudioPlaying = true;
                            }
                            @Override
                            public void onPlayerStop() {
                                mAudioRecordAnimation.selectDrawable(0);
                                mAudioRecordAnimation.stop();
                                mIsAudioPlaying = false;
                            }
                            @Override
                            public void onPlayerPause() {
                                mAudioRecordAnimation.selectDrawable(0);
                                mAudioRecordAnimation.stop();
                                mIsAudioPlaying = false;
                            }
                            @Override
                            public void onPlayerCompletion() {
                                mAudioRecordAnimation.selectDrawable(0);
                                mAudioRecordAnimation.stop();
                                mIsAudioPlaying = false;
                            }
                            @Override
                            public void onPlayModeChange() {
                            }
                        })
                        .build();
                // Stop, pause and completion all reset the animation to its first frame and clear
                // the flag.
                AudioRecordPlayer.INSTANCE.playVoice(mActivity, audioPath, mConfig);
            }
        }


    }

    /**
     * Row for a QR scan feedback, showing the scanned address once one is stored.
     */
    private class ScanViewHolder extends RecyclerView.ViewHolder {
        TextView mTvScanQrcodeTitle;
        ImageView mIvQrcode;
        TextView mTvAddress;
        LinearLayout mLlAddress;

        ScanViewHolder(View v) {
            super(v);
            mTvScanQrcodeTitle = (TextView) v.findViewById(R.id.tv_scan_qrcode_title);
            mIvQrcode = (ImageView) v.findViewById(R.id.iv_qrcode);
            mTvAddress = (TextView) v.findViewById(R.id.tv_address);
            mLlAddress = (LinearLayout) v.findViewById(R.id.ll_address);
        }

        public void bindView(final int position) {
            mTvScanQrcodeTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            // The scan button works only when editing is enabled and the task is waiting to be
            // done.
            mIvQrcode.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            //内容不为空才显示地址
            if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                // The stored content is the address text that setScanCode built.
                mLlAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(mDailyTask.getFeedbacks().get(position).getData().getContent());
            } else {
                //没有内容就不显示
                mLlAddress.setVisibility(View.GONE);
            }

            mIvQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //记录位置并启动扫码
                    EventAspect.triggerEvent("TFC_task_detail", "执行扫一扫反馈");
                    // The row index is stored before the scan event fires; setScanCode reads it
                    // when a result is delivered.
                    mScanCode = position;

                    MapScriptable param = new MapScriptable();
                    param.put("shouldHandleResult", false);

                    TriggerEventInstance.INSTANCE.triggerEvent(mActivity, "qrcode_scan", param);
                }
            });
        }
    }

    /**
     * Row for a single-video feedback: a cover image with a play button, a record button and a
     * download progress bar.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTakeVideoTitle;
        ImageView mIvVideoRecordPlay;
        ImageView mIvVideoBg;
        ImageView mIvVideoRecord;
        RelativeLayout mRlVideoRecordPlay;
        ProgressBar mPbVideoDownload;
        VideoViewHolder(View v) {
            super(v);
            mTvTakeVideoTitle = (TextView) v.findViewById(R.id.tv_take_video_title);
            mIvVideoRecordPlay = (ImageView) v.findViewById(R.id.iv_video_record_play);
            mIvVideoBg = (ImageView) v.findViewById(R.id.iv_video_bg);
            mIvVideoRecord = (ImageView) v.findViewById(R.id.iv_video_record);
            mRlVideoRecordPlay = (RelativeLayout) v.findViewById(R.id.rl_video_record_play);
            mPbVideoDownload = (ProgressBar) v.findViewById(R.id.pb_video_download);
        }

        public void bindView(final int position) {
            mTvTakeVideoTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            //如果task不可编辑，录制就不可点，录制之前弹框判断是否可以再次录制
            mIvVideoRecord.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            //视频播放/封面背景
            if (mDailyTask.getFeedbacks().get(position).getData() != null && FileUtil.isFileExists(mDailyTask.getFeedbacks().get(position).getData().getLocalPath())) {
                //录制的视频在本地
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                // The cover comes from the first url entry. A local thumbnail is decoded with the
                // sample size from getZoomScale; otherwise a remote url is converted by CsUtil and
                // loaded by ImageUtil.
                if (mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mDailyTask.getFeedbacks().get(position).getData().getUrls().get(0);
                    if (FileUtil.isFileExists(imageInfo.getLocalPath())) {
                        File imageFile = new File(imageInfo.getLocalPath());
                        int scale = getZoomScale(imageInfo.getLocalPath(), imageFile);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = scale;
                        Bitmap bitmap = BitmapFactory.decodeFile(imageInfo.getLocalPath(), options);
                        mIvVideoBg.setImageBitmap(bitmap);
                    } else if(!TextUtils.isEmpty(imageInfo.getUrl())){
                        String url = CsUtil.convertCsHostUrl(imageInfo.getUrl());
                        ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    }
                }
            } else if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                //录制的视频有dentryId
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                // The same cover logic as above, for a recording known only by its content value.
                if (mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mDailyTask.getFeedbacks().get(position).getData().getUrls().get(0);
                    if (FileUtil.isFileExists(imageInfo.getLocalPath())) {
                        File imageFile = new File(imageInfo.getLocalPath());
                        int scale = getZoomScale(imageInfo.getLocalPath(), imageFile);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = scale;
                        Bitmap bitmap = BitmapFactory.decodeFile(imageInfo.getLocalPath(), options);
                        mIvVideoBg.setImageBitmap(bitmap);
                    } else if(!TextUtils.isEmpty(imageInfo.getUrl())){
                        String url = CsUtil.convertCsHostUrl(imageInfo.getUrl());
                        ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    }
                }
            } else {
                //录制的视频沒有
                mRlVideoRecordPlay.setVisibility(View.GONE);
            }

            //录制视频
            mIvVideoRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An existing local or remote video asks for replacement confirmation. The row
                    // index is stored only when a listener will start the recording, and
                    // setNewVideoRecord then consumes it.
                    boolean isExistVideoRecord = false;
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    if (feedback.getType().equals("video") && feedback.getData() != null) {
                        if (FileUtil.isFileExists(feedback.getData().getLocalPath()) || !TextUtils.isEmpty(feedback.getData().getContent())) {
                            isExistVideoRecord = true;
                        }
                    }
                    if (isExistVideoRecord) {
                        String title = mActivity.getString(R.string.transaction_feedback_confim_to_replace_video);
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(title)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();

                                        if (mOnFeedbackChangeListener != null) {
                                            mVideoRecord = position;
                                            mOnFeedbackChangeListener.onVideoRecordClick(position);
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                        dialog.show();
                    } else {
                        if (mOnFeedbackChangeListener != null) {
                            mVideoRecord = position;
                            mOnFeedbackChangeListener.onVideoRecordClick(position);
                        }
                    }
                }
            });
            //播放视频
            mIvVideoRecordPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After storage permissions are granted, a local file goes to the shared
                    // player and is then opened in the video player. A remote video plays from the
                    // helper's file when present, or starts a download tied to this position.
                    RxPermissions.getInstance(mActivity).request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(
                                    new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if (granted) {
                                                try {
                                                    EventAspect.triggerEvent("TFC_task_detail", "播放反馈视频");
                                                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                                    if (feedback.getType().equals("video") && feedback.getData() != null) {
                                                        if (FileUtil.isFileExists(feedback.getData().getLocalPath())) {
                                                            mAudioPlayerHelper.playOrStopVideo(mActivity, feedback.getData().getLocalPath(), position);
                                                            MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, feedback.getData().getLocalPath());
                                                        } else if (!TextUtils.isEmpty(feedback.getData().getContent())) {
                                                            if (mAudioPlayerHelper.isAudioExists(feedback.getData().getContent())) {
                                                                mAudioPlayerHelper.playOrStopVideo(mActivity, mAudioPlayerHelper.getAudioFilePath(feedback.getData().getContent()), position);
                                                                MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, mAudioPlayerHelper.getAudioFilePath(feedback.getData().getContent()));
                                                            } else {
                                                                mMultiDownloadHelper.download(feedback.getData().getContent(), mActivity, position);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                            );
                }
            });

            //视频长按监听
            View.OnLongClickListener onLongClickListenerVideo = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion works like the audio row: it is allowed only while the task waits
                    // to be done, and it drops the whole Attachment.
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(R.string.transaction_feedback_confim_to_delete_video)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();

                                        //删除录制的视频
                                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                        if (feedback.getType().equals("video")) {
                                            feedback.setData(null);
                                            feedback.setState(0);

                                            mRlVideoRecordPlay.setVisibility(View.GONE);

                                            if (mOnFeedbackChangeListener != null) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                        dialog.show();
                    }
                    return false;
                }
            };
            // The same long-press handler covers the play icon and the whole cover area.
            mIvVideoRecordPlay.setOnLongClickListener(onLongClickListenerVideo);
            mRlVideoRecordPlay.setOnLongClickListener(onLongClickListenerVideo);
        }
    }

    /**
     * Row for a multi-video feedback with a horizontal list of recordings.
     */
    private class VideoListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTakeVideoTitle;
        ImageView mIvVideoRecord;
        RecyclerView mRvVideoRecords;
        VideoListAdapter mVideoListAdapter;

        VideoListViewHolder(View v) {
            super(v);
            mTvTakeVideoTitle = (TextView) v.findViewById(R.id.tv_take_video_title);
            mIvVideoRecord = (ImageView) v.findViewById(R.id.iv_video_record);
            mRvVideoRecords = (RecyclerView) v.findViewById(R.id.rv_video_record);
        }

        public void bindView(final int position) {
            mTvTakeVideoTitle.setText(position+1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());

            // The record button is both disabled and hidden unless editing is enabled and the task
            // is waiting to be done.
            mIvVideoRecord.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if (mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                mIvVideoRecord.setVisibility(View.VISIBLE);
            } else {
                mIvVideoRecord.setVisibility(View.GONE);
            }
            // A row without VideosSetting leaves the shared limit as it was.
            VideosSetting videosSetting = mDailyTask.getFeedbacks().get(position).getVideosSetting();
            if(videosSetting != null){
                mMaxSize = videosSetting.getMaximum();
            }
            // A snapshot of the limit at bind time; the click handler compares against this copy,
            // not the shared field.
            final int maxSize = mMaxSize;
            mIvVideoRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    String type = feedback.getType();
                    // Once the row holds maxSize videos, a toast is shown instead of starting a
                    // new recording.
                    if(feedback.getData()!= null && feedback.getData().getVideos() != null && "video2".equals(type) && feedback.getData().getVideos().size() >= maxSize){
                        Toast.makeText(mActivity, R.string.transaction_most_video,Toast.LENGTH_SHORT).show();
                    } else {
                        if (mOnFeedbackChangeListener != null) {
                            mVideoListRecord = position;
                            mOnFeedbackChangeListener.onVideoRecordClick(position);
                        }
                    }

                }
            });
            // Marks this row as the current "video2" row. setNewVideoRecord uses this index.
            mVideoListRecord = position;
            // Kept separately because onPlayClick's own position parameter hides the bind position
            // inside that callback.
            final int rowPosition = position;
            mRvVideoRecords.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mRvVideoRecords.setNestedScrollingEnabled(true);
            // A new inner adapter is built on each bind with the current limit and this row's
            // position.
            mVideoListAdapter = new VideoListAdapter(mActivity, mDailyTask, mMaxSize, position);
            mRvVideoRecords.setAdapter(mVideoListAdapter);

            // The same executor switch as the standard photo row.
            if(mDailyTask != null && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
                mVideoListAdapter.setExecutor(false);
            }
            mVideoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
                @Override
                public void onPlayClick(int position, final int index) {
                    //播放视频
                    RxPermissions.getInstance(mActivity).request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(
                                    new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if (granted) {
                                                try {
                                                    EventAspect.triggerEvent("TFC_task_detail", "播放反馈视频");
                                                    Feedback feedback = mDailyTask.getFeedbacks().get(rowPosition);
                                                    String type = feedback.getType();
                                                    if(feedback.getData()!= null && feedback.getData().getVideos() != null && "video2".equals(type)){
                                                        // The tapped index selects the recording. A local
                                                        // file is preferred over downloading by dentry id,
                                                        // and downloads are tied to the row position.
                                                        com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfo = feedback.getData().getVideos().get(index);
                                                        String dentryId = videoInfo.getDentryId(); //视频的id
                                                        String localPath = videoInfo.getLocalPath();//视频本地路径
                                                        if (FileUtil.isFileExists(localPath)) {
                                                            mAudioPlayerHelper.playOrStopVideo(mActivity, localPath, rowPosition);
                                                            MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, localPath);
                                                        } else if (!TextUtils.isEmpty(dentryId)) {
                                                            //已下载则直接播放，否则先下载
                                                            if (mAudioPlayerHelper.isAudioExists(dentryId)) {
                                                                mAudioPlayerHelper.playOrStopVideo(mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId), rowPosition);
                                                                MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId));
                                                            } else {
                                                                mMultiDownloadHelper.download(dentryId, mActivity, rowPosition);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                            );
                }

                @Override
                public void onChanged() {
                    // Inner changes are reported only while the task is waiting to be done.
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO && mOnFeedbackChangeListener != null) { //当前任务状态为0时通知更改
                        mOnFeedbackChangeListener.onChanged(mDailyTask);
                    }
                }

                @Override
                public void delete(final int index) {
                    // Deletion is offered only while the task waits to be done.
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(R.string.transaction_feedback_confim_to_delete_video)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();

                                        //删除录制的视频
                                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                        if (feedback.getType().equals("video2")) {
                                            if (feedback.getData() != null && feedback.getData().getVideos() != null && feedback.getData().getVideos().size() > 0) {
                                                // The thumbnail whose url equals the video's
                                                // thumbnail dentry id is removed first, or the one
                                                // at the same index when that id is empty, then the
                                                // video itself. The row stays done while any video
                                                // remains.
                                                String standImgUrl = feedback.getData().getVideos().get(index).getThumbnailDentryId();
                                                List<ImageInfo> imageInfos = feedback.getData().getUrls();
                                                if(!TextUtils.isEmpty(standImgUrl) && imageInfos != null && imageInfos.size() > 0) {
                                                    // The url search runs only when the list is longer
                                                    // than index, and it removes the first url equal to
                                                    // the thumbnail id.
                                                    if(imageInfos != null && imageInfos.size() > 0 && imageInfos.size() > index) {
                                                        for(int i = 0; i < imageInfos.size(); i++) {
                                                            ImageInfo imageInfo = imageInfos.get(i);
                                                            if (null != imageInfo && !TextUtils.isEmpty(imageInfo.getUrl()) && imageInfo.getUrl().equals(standImgUrl)) {
                                                                imageInfos.remove(i);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else if (TextUtils.isEmpty(standImgUrl) && imageInfos != null && imageInfos.size() > index) {
                                                    // Example: two recordings with empty thumbnail ids;
                                                    // deleting index 1 removes url 1 and then video 1,
                                                    // leaving one of each.
                                                    imageInfos.remove(index);
                                                }

                                                feedback.getData().getVideos().remove(index);

                                                // The row stays answered while any recording
                                                // remains.
                                                if(feedback.getData().getVideos().size() > 0) {
                                                    feedback.setState(1);
                                                } else {
                                                    feedback.setState(0);
                                                }
                                            }
                                            // The rebind and the listener call happen even when
                                            // nothing was removed.
                                            notifyDataSetChanged();

                                            if (mOnFeedbackChangeListener != null) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }

                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                        dialog.show();
                    }
                }
            });
            // The inner adapter receives the recordings and the thumbnails as separate lists, each
            // only when it exists.
            if (mDailyTask.getFeedbacks().get(position) != null && mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getVideos() != null) {
                List<com.nd.sdp.transaction.sdk.bean.VideoInfo> videoInfos = mDailyTask.getFeedbacks().get(position).getData().getVideos();
                mVideoListAdapter.setData(videoInfos);
            }

            if (mDailyTask.getFeedbacks().get(position) != null && mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null) {
                List<ImageInfo> imageInfos = mDailyTask.getFeedbacks().get(position).getData().getUrls();
                mVideoListAdapter.setImageInfos(imageInfos);
            }
        }
    }

}

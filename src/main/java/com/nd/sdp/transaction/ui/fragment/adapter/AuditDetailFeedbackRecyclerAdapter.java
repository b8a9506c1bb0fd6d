/*
 * Shows a daily task's feedback items as rows in a RecyclerView for detail and audit screens, and
 * writes the user's edits back into the task's Feedback objects. setDailyTask drops items that are
 * unfinished or empty, then adds a text placeholder if none are left. getItemViewType maps each
 * item's type string to a holder, and each holder binds its row and mutates the Feedback in place
 * before reporting through OnFeedbackChangeListener. Capture actions (photo, video, audio, scan)
 * first store the target row in a pending index field, then hand off to the host or a dialog; the
 * matching setPhoto, setNewVideoRecord, setScanCode or audio dialog callback reads that index,
 * fills the row's data and resets it to -1. Audio and video playback go through
 * MultiAudioPlayerHelper and downloads through MultiDownloadHelper, and both report back by
 * adapter position so the visible holder can update its play icon or progress bar.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;
import com.nd.sdp.transaction.ui.activity.BigImgActivity;
import com.nd.sdp.transaction.ui.widget.RichTextFeedbackView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.ContextUtil;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;
import com.nd.sdp.transaction.utils.MultiAudioPlayerHelper;
import com.nd.sdp.transaction.utils.MultiDownloadHelper;
import com.nd.sdp.transaction.utils.ScreenUtil;
import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

public class AuditDetailFeedbackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used by the permission error handlers of the audio and video play buttons.
     */
    private static final String TAG = "AuditDetailFeedbackRecy";
    /**
     * Passed unchanged into every CheckListAdapter that the checklist rows create, together with
     * mIsAdmin and mIsEnabled.
     */
    private boolean mIsAudit = false;
    private boolean mIsAdmin = false;
    /**
     * View type codes 10 to 12 extend the 0 to 9 range below, so all codes are distinct;
     * getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private static final int TYPE_CHECK_LIST = 10;
    private static final int TYPE_REMARK = 11;
    private static final int TYPE_EMPTY_TEXT = 12;

    /**
     * Every call site checks this listener for null. Without a listener the rows still render, but
     * the photo and video capture requests are not sent and their pending index is not set.
     */
    private AuditDetailFeedbackRecyclerAdapter.OnFeedbackChangeListener mOnFeedbackChangeListener;

    /**
     * View type codes for the feedback types check, inputText, takePhoto, audio, video, scanCode,
     * richText, video2 and takePhoto2. TYPE_SUBMIT is also the fallback for any type string
     * getItemViewType does not recognise.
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

    /**
     * Editing controls are enabled only when this flag is true and the task state is
     * DailyTask.STATE_WAIT_DO; setDailyTask resets it to false each time a new task is shown.
     */
    private boolean mIsEnabled = false;

    /**
     * The task whose feedback list backs the rows. Holders change its Feedback objects in place,
     * and the listener receives this same object.
     */
    private DailyTask mDailyTask;
    /**
     * Used only to look up the holder currently shown for a position when play or download status
     * changes; when it is null those updates fall back to a full notifyDataSetChanged.
     */
    private RecyclerView mRecyclerView;

    /**
     * Hosts the dialogs, permission requests and started activities. The video play handlers cast
     * it to AppCompatActivity, so a plain Activity makes those casts throw ClassCastException.
     */
    @NonNull
    private Activity mActivity;

    /**
     * Plays audio and video files and reports start, stop and completion with the adapter position
     * it was given, which the constructor turns into play icon updates.
     */
    private MultiAudioPlayerHelper mAudioPlayerHelper;

    /**
     * Pending row indices, with -1 meaning no request. A click handler sets one just before
     * starting a capture, and the matching setter or dialog callback consumes it and sets it back
     * to -1.
     */
    private int mScanCode = -1;
    private int mAddPhoto = -1;
    private int mAddPhotoList = -1;
    private int mAudioRecord = -1;
    private int mVideoRecord = -1;
    private int mVideoListRecord = -1;
    /**
     * Slot within a takePhoto2 row that the next photo fills. onAddPhotoClick sets it, and
     * setPhoto reads it together with mAddPhotoList.
     */
    private int mStandardAddIndex = 0;
    /**
     * Index of the video last played inside a video2 row; the inner adapter's -1 leaves the
     * previous value.
     */
    private int mVideoAddIndex = 0;
    /**
     * Video limit for video2 rows, 9 unless a row carries a VideosSetting. It is shared by all
     * rows: each bind overwrites it only when its row has settings, and otherwise the row keeps
     * the current value.
     */
    private int mMaxSize = 9;

    /**
     * Downloads remote audio and video into the audio directory and reports progress against the
     * row position passed to download.
     */
    private MultiDownloadHelper mMultiDownloadHelper;

    /**
     * Builds the two helpers and routes their callbacks back into the rows: playback changes go to
     * notifyPlayingStatus and download events go to notifyDownloadingStatus.
     */
    public AuditDetailFeedbackRecyclerAdapter(@NonNull Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        // The audio directory is the download target for both remote audio and remote video,
        // because each play handler calls the same download helper.
        String audioDir = FileUtil.getAudioFileDir(mActivity).getAbsolutePath();

        mAudioPlayerHelper = new MultiAudioPlayerHelper(mActivity);
        // Start maps to a playing icon; stop and completion both map to the idle icon.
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
        // A progress of -1 hides the row's progress bar. Error and completion both send -1, and
        // start sends 0 so the bar appears empty before the first progress event.
        mMultiDownloadHelper = new MultiDownloadHelper(audioDir);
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
                notifyDownloadingStatus(position, -1, url);
            }
        });
    }

    /**
     * The host calls this after a photo has been taken. A pending takePhoto row (mAddPhoto) is
     * checked first, so if both indices are set only that row is served in this call. The list is
     * refreshed even when no request was pending.
     */
    public void setPhoto(ImageInfo imageInfo) {
        // The size check keeps a stale index from reading past the list if the task changed
        // between the click and the result.
        if (mAddPhoto != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAddPhoto) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mAddPhoto);
            // The type check guards against the row at that index now holding another kind of
            // feedback; the index is reset in either case.
            if (feedback.getType().equals("takePhoto")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                feedback.getData().getUrls().add(imageInfo);
                // Adding any photo marks a takePhoto item done, and onUploadListener tells the
                // host a local file was attached.
                feedback.setState(1);
                if (null != mOnFeedbackChangeListener) {
                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                }
            }
            mAddPhoto = -1;
        } else if (mAddPhotoList != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAddPhotoList) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mAddPhotoList);
            if (feedback.getType().equals("takePhoto2")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                // Taken before any padding, so the branches below compare the slot index with the
                // count the list had before this photo.
                int urlSize = feedback.getData().getUrls().size();

                if (feedback.getStandardImgUrls() == null) {
                    feedback.setStandardImgUrls(new ArrayList<StandardImgUrls>());
                }
                // Number of reference slots. A slot index at or past this count stores nothing,
                // but the completeness check below still runs and may lower the state.
                int standardCount = feedback.getStandardImgUrls().size();

                if (mStandardAddIndex < standardCount) {
                    // An existing slot is overwritten field by field in place of replacing the
                    // list element, and it takes the reference image URL of that slot. Example: 3
                    // slots, 3 entries and index 1 update the object at index 1. A null entry at
                    // that slot drops the photo.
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
                        // Pads the list with placeholders so the new photo lands at its slot.
                        // Example: 2 urls and index 4 gives 2 padding entries, then the photo at
                        // index 4. Each padded slot gets its own ImageInfo object.
                        if (mStandardAddIndex > urlSize) {
                            int count = mStandardAddIndex - urlSize;
                            List<ImageInfo> lists = new ArrayList<ImageInfo>();
                            for (int i = 0; i < count; i++) {
                                lists.add(new ImageInfo());
                            }
                            feedback.getData().getUrls().addAll(lists);
                        }
                        // The new entry takes the reference image URL of its slot before being
                        // appended at the end, which after padding equals mStandardAddIndex.
                        imageInfo.setStandardImgUrl(feedback.getStandardImgUrls().get(mStandardAddIndex).getStandardImgUrl());
                        feedback.getData().getUrls().add(imageInfo);
                    }
                }
                // The row counts as done only when there is one entry per reference slot and each
                // entry has a local path or a URL. Example: 3 slots with entries [A, empty
                // placeholder, C] leave the state at 0 because the middle entry has neither.
                boolean isAllComplete = true;
                if (standardCount == feedback.getData().getUrls().size()) {
                    for (int i = 0; i < feedback.getData().getUrls().size(); i++) {
                        ImageInfo imageInfo2 = feedback.getData().getUrls().get(i);
                        if (imageInfo2 == null) {
                            isAllComplete = false;
                            break;
                        } else {
                            if (TextUtils.isEmpty(imageInfo2.getLocalPath()) && TextUtils.isEmpty(imageInfo2.getUrl())) {
                                isAllComplete = false;
                                break;
                            }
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
                // The upload callback fires even when the row is still incomplete, because a local
                // photo was attached either way.
                if (null != mOnFeedbackChangeListener) {
                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                }
            }
            mAddPhotoList = -1;
        }
        // The full refresh rebinds every row, including the inner photo adapters that are rebuilt
        // on each bind.
        notifyDataSetChanged();
    }

    /**
     * The host calls this with a finished recording. A video row keeps a single recording and
     * replaces it; a video2 row appends to its list. The single-video index is checked first.
     */
    public void setNewVideoRecord(VideoInfo videoInfo) {
        if (mVideoRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoRecord) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mVideoRecord);
            if (feedback.getType().equals("video")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                // Content is cleared so the play and replace handlers, which fall back to content
                // to find a remote copy, use the new local file instead.
                if (feedback.getData().getContent() != null) {
                    feedback.getData().setContent(null);
                }
                feedback.getData().setDuration(videoInfo.getVideoDuration());
                feedback.getData().setLocalPath(videoInfo.getVideoFilePath());
                // The file type comes from the path through FileUtil and falls back to "mp4" when
                // it returns null or an empty string.
                if (FileUtil.getFileType(videoInfo.getVideoFilePath()) != null && !FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
                    feedback.getData().setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
                } else {
                    feedback.getData().setType("mp4");
                }
                feedback.setState(1);
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                // The thumbnail list is emptied so the new recording's thumbnail becomes entry 0,
                // the one VideoViewHolder uses as the background.
                feedback.getData().getUrls().clear();
                ImageInfo info = new ImageInfo();
                info.setLocalPath(videoInfo.getVideoThumbImgPath());
                feedback.getData().getUrls().add(info);
                if (null != mOnFeedbackChangeListener) {
                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                }
            }
            mVideoRecord = -1;
        } else if (mVideoListRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoListRecord) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mVideoListRecord);
            String type = feedback.getType();
            // Reached when no single-video request is pending; because
            // VideoListViewHolder.bindView sets mVideoListRecord, the recording goes to the row
            // last bound or clicked.
            if (type.equals("video2")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (feedback.getData().getVideos() == null) {
                    if (feedback.getVideosSetting() != null) {
                        feedback.getVideosSetting().getMaximum();
                    }
                    feedback.getData().setVideos(new ArrayList<com.nd.sdp.transaction.sdk.bean.VideoInfo>());
                }
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                // Thumbnails and videos are appended together, so newly recorded videos share an
                // index with their thumbnail. The delete handler relies on this when a video's
                // thumbnail id is empty.
                ImageInfo info = new ImageInfo();
                info.setLocalPath(videoInfo.getVideoThumbImgPath());
                feedback.getData().getUrls().add(info);

                com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfoTemp = new com.nd.sdp.transaction.sdk.bean.VideoInfo();
                videoInfoTemp.setDentryId(info.getDentryId());
                // An empty thumbnail id sends a later delete of this video to the branch that
                // removes the thumbnail at the same index.
                videoInfoTemp.setThumbnailDentryId("");
                if (FileUtil.getFileType(videoInfo.getVideoFilePath()) != null && !FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
                    videoInfoTemp.setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
                } else {
                    videoInfoTemp.setType("mp4");
                }
                // A video2 row is done as soon as it holds any recording.
                feedback.setState(1);
                videoInfoTemp.setDuration(videoInfo.getVideoDuration());
                videoInfoTemp.setLocalPath(videoInfo.getVideoFilePath());
                feedback.getData().getVideos().add(videoInfoTemp);
                if (null != mOnFeedbackChangeListener) {
                    mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                }
            }
            mVideoListRecord = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * The host calls this with a QR scan result for the row stored in mScanCode. Only a result
     * with a non-empty id fills the place id and the address text, but onChanged fires either way
     * and the index is reset even when no row matched.
     */
    public void setScanCode(TaskLocation scanResult) {
        if (mScanCode != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mScanCode) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mScanCode);
            if (feedback.getType().equals("scanCode")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (!TextUtils.isEmpty(scanResult.getId())) {
                    feedback.getData().setPlace_id(scanResult.getId());
                    // The text is the address, a space, then the location. Example: address "A"
                    // and location "B" give "A B"; with no address only "B" is stored, with no
                    // leading space.
                    StringBuilder position = new StringBuilder();
                    if (!TextUtils.isEmpty(scanResult.getAddress())) {
                        position.append(scanResult.getAddress() + " ");
                    }
                    if (!TextUtils.isEmpty(scanResult.getLocation())) {
                        position.append(scanResult.getLocation());
                    }
                    feedback.getData().setContent(position.toString());
                    feedback.setState(1);
                }
                if (null != mOnFeedbackChangeListener) {
                    mOnFeedbackChangeListener.onChanged(mDailyTask);
                }
            }
        }
        mScanCode = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the task shown. Empty items are removed first so that a task whose items are all
     * unfinished is left with an empty list and gets the placeholder from setDefaultData.
     */
    public void setDailyTask(DailyTask dailyTask) {
        mDailyTask = dailyTask;
        mIsEnabled = false;
        removeNullFeedback();
        setDefaultData();
        notifyDataSetChanged();
    }

    /**
     * Adds one done emptyText item only when the list exists and is empty. A null list is left as
     * it is, and getItemCount then shows just the remark and submit rows.
     */
    private void setDefaultData() {
        if (mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() == 0) {
            Feedback feedback = new Feedback();
            feedback.setType("emptyText");
            feedback.setState(1);
            feedback.setExecDesc(ContextUtil.INSTANCE.getPluginContext().getString(R.string.transaction_task_no_feedback));
            mDailyTask.getFeedbacks().add(feedback);
        }
    }

    /**
     * 去掉空的反馈项
     */
    private void removeNullFeedback() {
        // Removing through the Iterator avoids ConcurrentModificationException. The task's own
        // list shrinks, so the removed items are also gone from the DailyTask the listener
        // receives.
        if (mDailyTask != null && mDailyTask.getFeedbacks() != null) {
            List<Feedback> feedbacks = mDailyTask.getFeedbacks();
            Iterator<Feedback> iterator = feedbacks.iterator();
            while (iterator.hasNext()) {
                Feedback feedback = iterator.next();
                if (isNeedRemove(feedback)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 未完成的反馈项，或已完成但无已填写内容的反馈项，无需显示
     */
    private boolean isNeedRemove(Feedback feedback) {
        // Any state other than 1 removes the item. For a done item, inputText needs content,
        // takePhoto needs at least one URL entry, and audio or video need content or a dentry id;
        // other types stay. Example: a done audio item with null content and an empty audio dentry
        // id is removed.
        boolean isNull = true;
        if (feedback.getState() == 1) {
            isNull = false;
            Attachment data = feedback.getData();
            if ("inputText".equals(feedback.getType())) {
                if (TextUtils.isEmpty(data.getContent())) {
                    isNull = true;
                }
            } else if ("takePhoto".equals(feedback.getType())) {
                if (data.getUrls() == null || data.getUrls().size() == 0) {
                    isNull = true;
                }
            } else if ("audio".equals(feedback.getType())) {
                if (data.getContent() == null && TextUtils.isEmpty(data.getAudio().getDentryId())) {
                    isNull = true;
                }
            } else if ("video".equals(feedback.getType())) {
                if (data.getContent() == null && TextUtils.isEmpty(data.getVideo().getDentryId())) {
                    isNull = true;
                }
            }
        }
        return isNull;
    }

    /**
     * Clears the helpers' playback and download tracking before rebinding, so icons and progress
     * bars return to idle.
     */
    public void refresh() {
        mAudioPlayerHelper.clear();
        mMultiDownloadHelper.clear();
        notifyDataSetChanged();
    }

    /**
     * Updates a visible audio row directly so its animation starts without a full rebind. A
     * position of -1, a missing RecyclerView, a row that is off screen or any other holder type
     * triggers notifyDataSetChanged.
     */
    private void notifyPlayingStatus(int position, boolean play) {
        if (position == -1 || mRecyclerView == null) {
            notifyDataSetChanged();
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof AuditDetailFeedbackRecyclerAdapter.AudioViewHolder) {
            AuditDetailFeedbackRecyclerAdapter.AudioViewHolder holder = (AuditDetailFeedbackRecyclerAdapter.AudioViewHolder) viewHolder;
            if (play) {
                // The background is set to null before the animation list is assigned, so
                // getBackground returns the drawable from that resource. The cast requires that
                // resource to be an animation-list drawable.
                holder.mIvAudioRecordPlay.setBackgroundDrawable(null);
                holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_animlist_play_audio);
                AnimationDrawable drawable = (AnimationDrawable) holder.mIvAudioRecordPlay.getBackground();
                drawable.start();
            } else {
                holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_audio_record_0);
            }
        } else {
            if (viewHolder instanceof AuditDetailFeedbackRecyclerAdapter.VideoViewHolder) {
                AuditDetailFeedbackRecyclerAdapter.VideoViewHolder holder = (AuditDetailFeedbackRecyclerAdapter.VideoViewHolder) viewHolder;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Progress -1 hides the bar and any other value shows it at that progress. video2 rows hand
     * the value and URL to their inner adapter, which can then update only the matching video.
     * Rows not on screen trigger a full refresh.
     */
    private void notifyDownloadingStatus(int position, int progress, String url) {
        if (position == -1 || mRecyclerView == null) {
            notifyDataSetChanged();
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof AuditDetailFeedbackRecyclerAdapter.AudioViewHolder) {
            AuditDetailFeedbackRecyclerAdapter.AudioViewHolder holder = (AuditDetailFeedbackRecyclerAdapter.AudioViewHolder) viewHolder;
            if (progress == -1) {
                holder.mPbAudioDownload.setVisibility(View.GONE);
            } else {
                holder.mPbAudioDownload.setProgress(progress);
                holder.mPbAudioDownload.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder != null && viewHolder instanceof AuditDetailFeedbackRecyclerAdapter.VideoViewHolder) {
            AuditDetailFeedbackRecyclerAdapter.VideoViewHolder holder = (AuditDetailFeedbackRecyclerAdapter.VideoViewHolder) viewHolder;
            if (progress == -1) {
                holder.mPbVideoDownload.setVisibility(View.GONE);
            } else {
                holder.mPbVideoDownload.setProgress(progress);
                holder.mPbVideoDownload.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder != null && viewHolder instanceof AuditDetailFeedbackRecyclerAdapter.VideoListViewHolder) {
            AuditDetailFeedbackRecyclerAdapter.VideoListViewHolder holder = (AuditDetailFeedbackRecyclerAdapter.VideoListViewHolder) viewHolder;
            holder.mVideoListAdapter.setProgress(progress, url);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Gives out the download helper's DownloadObserver listener so the caller can attach it
     * wherever download events are produced.
     */
    public DownloadObserver.OnDownloadLisener getDownloadListener() {
        return mMultiDownloadHelper.getmOnDownloadListener();
    }

    /**
     * Inflates the layout for each view type. The rich text and empty text rows build their views
     * in code, and any unknown type gets the submit layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CHECK:
                holder = new AuditDetailFeedbackRecyclerAdapter.CheckBoxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox, parent, false));
                break;
            case TYPE_INPUT_TEXT:
                holder = new AuditDetailFeedbackRecyclerAdapter.InputTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_input_text, parent, false));
                break;
            case TYPE_TAKE_PHOTO:
                holder = new AuditDetailFeedbackRecyclerAdapter.TakePhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo, parent, false));
                break;
            case TYPE_AUDIO:
                holder = new AuditDetailFeedbackRecyclerAdapter.AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_audio, parent, false));
                break;
            case TYPE_VIDEO:
                holder = new AuditDetailFeedbackRecyclerAdapter.VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video, parent, false));
                break;
            case TYPE_SCAN:
                holder = new AuditDetailFeedbackRecyclerAdapter.ScanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_scan, parent, false));
                break;
            case TYPE_RICH:
                // RichTextFeedbackView is created directly, so this row gets no layout parameters
                // from a parent-aware inflate.
                holder = new AuditDetailFeedbackRecyclerAdapter.RichViewHolder(new RichTextFeedbackView(parent.getContext()));
                break;
            case TYPE_VIDEO_LIST:
                holder = new AuditDetailFeedbackRecyclerAdapter.VideoListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video_list, parent, false));
                break;
            case TYPE_TAKE_PHOTO_LIST:
                holder = new AuditDetailFeedbackRecyclerAdapter.TakeStandardPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo_list, parent, false));
                break;
            case TYPE_CHECK_LIST:
                holder = new AuditDetailFeedbackRecyclerAdapter.CheckBoxListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox_list, parent, false));
                break;
            case TYPE_REMARK:
                holder = new AuditDetailFeedbackRecyclerAdapter.RemarkTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_remark_text, parent, false));
                break;
            case TYPE_EMPTY_TEXT:
                // A bare TextView; its text size and padding are set in TextViewHolder's
                // constructor.
                holder = new AuditDetailFeedbackRecyclerAdapter.TextViewHolder(new TextView(parent.getContext()));
                break;
            case TYPE_SUBMIT:
                holder = new AuditDetailFeedbackRecyclerAdapter.SubmitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_submit, parent, false));
                break;
            default:
                holder = new AuditDetailFeedbackRecyclerAdapter.SubmitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_submit, parent, false));
                break;
        }
        return holder;
    }

    /**
     * The type is computed again from the position, and each cast relies on onCreateViewHolder
     * having built the holder for that same type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CHECK:

                AuditDetailFeedbackRecyclerAdapter.CheckBoxViewHolder viewHolderCheckBox = (AuditDetailFeedbackRecyclerAdapter.CheckBoxViewHolder) viewHolder;
                viewHolderCheckBox.bindView(position);
                break;
            case TYPE_INPUT_TEXT:

                AuditDetailFeedbackRecyclerAdapter.InputTextViewHolder viewHolderInputText = (AuditDetailFeedbackRecyclerAdapter.InputTextViewHolder) viewHolder;
                viewHolderInputText.bindView(position);
                break;
            case TYPE_TAKE_PHOTO:

                AuditDetailFeedbackRecyclerAdapter.TakePhotoViewHolder viewHolderTakePhoto = (AuditDetailFeedbackRecyclerAdapter.TakePhotoViewHolder) viewHolder;
                viewHolderTakePhoto.bindView(position);
                break;
            case TYPE_AUDIO:

                AuditDetailFeedbackRecyclerAdapter.AudioViewHolder viewHolderAudio = (AuditDetailFeedbackRecyclerAdapter.AudioViewHolder) viewHolder;
                viewHolderAudio.bindView(position);
                break;
            case TYPE_VIDEO:

                AuditDetailFeedbackRecyclerAdapter.VideoViewHolder viewHolderVideo = (AuditDetailFeedbackRecyclerAdapter.VideoViewHolder) viewHolder;
                viewHolderVideo.bindView(position);
                break;
            case TYPE_SCAN:

                AuditDetailFeedbackRecyclerAdapter.ScanViewHolder viewHolderScan = (AuditDetailFeedbackRecyclerAdapter.ScanViewHolder) viewHolder;
                viewHolderScan.bindView(position);
                break;
            case TYPE_RICH:

                AuditDetailFeedbackRecyclerAdapter.RichViewHolder richViewHolder = (AuditDetailFeedbackRecyclerAdapter.RichViewHolder) viewHolder;
                richViewHolder.bindView(position);
                break;
            case TYPE_VIDEO_LIST:
                AuditDetailFeedbackRecyclerAdapter.VideoListViewHolder videoListViewHolder = (AuditDetailFeedbackRecyclerAdapter.VideoListViewHolder) viewHolder;
                videoListViewHolder.bindView(position);
                break;
            case TYPE_TAKE_PHOTO_LIST:
                AuditDetailFeedbackRecyclerAdapter.TakeStandardPhotoViewHolder viewHolderTakeStandardPhoto = (AuditDetailFeedbackRecyclerAdapter.TakeStandardPhotoViewHolder) viewHolder;
                viewHolderTakeStandardPhoto.bindView(position);
                break;
            case TYPE_CHECK_LIST:
                AuditDetailFeedbackRecyclerAdapter.CheckBoxListViewHolder viewHolderCheckBoxList = (AuditDetailFeedbackRecyclerAdapter.CheckBoxListViewHolder) viewHolder;
                viewHolderCheckBoxList.bindView(position);
                break;
            case TYPE_REMARK:
                AuditDetailFeedbackRecyclerAdapter.RemarkTextViewHolder remarkTextViewHolder = (AuditDetailFeedbackRecyclerAdapter.RemarkTextViewHolder) viewHolder;
                remarkTextViewHolder.bindView(position);
                break;
            case TYPE_EMPTY_TEXT:
                AuditDetailFeedbackRecyclerAdapter.TextViewHolder textViewHolder = (AuditDetailFeedbackRecyclerAdapter.TextViewHolder) viewHolder;
                textViewHolder.bindView(position);
                break;
            default:
                AuditDetailFeedbackRecyclerAdapter.SubmitViewHolder viewHolderSubmit = (AuditDetailFeedbackRecyclerAdapter.SubmitViewHolder) viewHolder;
                viewHolderSubmit.bindView(position);
                break;
        }
    }

    /**
     * Rows are the feedback items, then the remark row, then the submit row. Example: 3 items give
     * 5 rows; a null list gives 2 and a null task gives 0.
     */
    @Override
    public int getItemCount() {
        return mDailyTask == null ? 0 : (mDailyTask.getFeedbacks() == null ? 2 : mDailyTask.getFeedbacks().size() + 2);
    }

    /**
     * With n items, positions 0 to n-1 are feedback rows, n is the remark and n+1 the submit row.
     * With a null list, position 0 is the submit row and 1 the remark. A null type string on an
     * item throws NullPointerException here.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDailyTask == null || mDailyTask.getFeedbacks() == null) {
            if (1 == position) {
                return TYPE_REMARK;
            } else {
                return TYPE_SUBMIT;
            }
        } else {
            if (position == mDailyTask.getFeedbacks().size()) {
                return TYPE_REMARK;
            } else if (position == mDailyTask.getFeedbacks().size() + 1) {
                return TYPE_SUBMIT;
            } else {
                return mDailyTask.getFeedbacks().get(position).getType().equals("check") ? TYPE_CHECK :
                        (mDailyTask.getFeedbacks().get(position).getType().equals("checklist") ? TYPE_CHECK_LIST :
                                (mDailyTask.getFeedbacks().get(position).getType().equals("inputText") ? TYPE_INPUT_TEXT :
                                        (mDailyTask.getFeedbacks().get(position).getType().equals("takePhoto") ? TYPE_TAKE_PHOTO :
                                                (mDailyTask.getFeedbacks().get(position).getType().equals("takePhoto2") ? TYPE_TAKE_PHOTO_LIST :
                                                        (mDailyTask.getFeedbacks().get(position).getType().equals("audio") ? TYPE_AUDIO :
                                                                (mDailyTask.getFeedbacks().get(position).getType().equals("video") ? TYPE_VIDEO :
                                                                        (mDailyTask.getFeedbacks().get(position).getType().equals("video2") ? TYPE_VIDEO_LIST :
                                                                                (mDailyTask.getFeedbacks().get(position).getType().equals("scanCode") ? TYPE_SCAN :
                                                                                        (mDailyTask.getFeedbacks().get(position).getType().equals("richText") ? TYPE_RICH :
                                                                                                (mDailyTask.getFeedbacks().get(position).getType().equals("emptyText") ? TYPE_EMPTY_TEXT : TYPE_SUBMIT))))))))));
            }
        }
    }

    /**
     * Only the image bounds are decoded, and the scale doubles until both sides drop below 600 by
     * 400. Example: 2400x1600 gives 2, 4, then 8 (300x200). A decode failure sets outWidth to -1,
     * so the result is 1.
     */
    private int getZoomScale(String strImgPath, File imageFile) {
        int IMAGE_MAX_WIDTH = 600;
        int IMAGE_MAX_HEIGHT = 400;
        BitmapFactory.Options badgeOptions = new BitmapFactory.Options();
        badgeOptions.inJustDecodeBounds = true;
        int zoom = 1;
        BitmapFactory.decodeFile(strImgPath, badgeOptions);
        while (badgeOptions.outWidth / zoom >= IMAGE_MAX_WIDTH || badgeOptions.outHeight / zoom >= IMAGE_MAX_HEIGHT) {
            zoom *= 2;
        }
        return zoom;
    }

    /**
     * Last row of the list. It shows the pass and fail audit buttons only while the task waits for
     * approval; the complete button is hidden in every branch of bindView.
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
         * Reads mDailyTask without a null check; getItemCount returns 0 while the task is null, so
         * this row is not bound then.
         */
        public void bindView(int position) {
            if (AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getApproveState() == ApproveState.FAIL || AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getApproveState() == ApproveState.PASS) {
                mBtComplete.setVisibility(View.GONE);
                mLlAuditMenu.setVisibility(View.GONE);
            } else if (AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getApproveState() == ApproveState.WAIT_APPROVE) {
                mBtComplete.setVisibility(View.GONE);
                mLlAuditMenu.setVisibility(View.VISIBLE);
                // Click handlers are attached again on each bind. They pass the whole task to the
                // host, which decides what an audit result does.
                mTvFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFeedbackChangeListener != null) {
                            mOnFeedbackChangeListener.onAuditFail(AuditDetailFeedbackRecyclerAdapter.this.mDailyTask);
                        }
                    }
                });
                mTvPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFeedbackChangeListener != null) {
                            mOnFeedbackChangeListener.onAuditPass(AuditDetailFeedbackRecyclerAdapter.this.mDailyTask);
                        }
                    }
                });
            } else {
                mBtComplete.setVisibility(View.GONE);
                mLlAuditMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for the emptyText placeholder that setDefaultData adds when no feedback is left.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public TextViewHolder(TextView textView) {
            super(textView);
            mTextView = textView;
            mTextView.setTextSize(14.0f);
            // 10 dp is converted to pixels once and used as padding on all four sides.
            int dp10 = (int) ScreenUtil.dp2px(mTextView.getContext(), 10);
            mTextView.setPadding(dp10, dp10, dp10, dp10);
        }

        public void bindView(int position) {
            // An empty description is set as "" so a recycled view does not keep text from an
            // earlier bind.
            String txt = mDailyTask.getFeedbacks().get(position).getExecDesc();
            if (!TextUtils.isEmpty(txt)) {
                mTextView.setText(txt);
            } else {
                mTextView.setText("");
            }
        }
    }

    /**
     * Holder for richText items, rendered by RichTextFeedbackView in read-only mode (last bindData
     * argument false).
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
         * The list is scanned for richText items in place of reading the item at this position, so
         * with several richText items the last one is what this row shows. An item missing data
         * gets an empty Attachment stored on it.
         */
        public void bindView(int position) {
            if (mDailyTask != null) {
                List<Feedback> feedbacks = mDailyTask.getFeedbacks();
                if (feedbacks != null) {
                    for (Feedback feedback : feedbacks) {
                        if ("richText".equals(feedback.getType())) {
                            if (feedback.getData() == null) {
                                feedback.setData(new Attachment());
                            }
                            Attachment attachment = feedback.getData();
                            mRichView.bindData(feedback.getExecDesc(), attachment.getContent(), attachment.getUrls(), attachment.getVideo(), attachment.getAudio(), false);
                            mRichView.setTag("richText");
                            mRichView.setPosition(position);
                        }
                    }
                }
            }
        }

    }

    /**
     * Holder for a single-video row: title, record button, thumbnail background, play area and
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

        /**
         * The background is picked in order: a local video file with a thumbnail from entry 0
         * (local file, then URL, then video thumbnail id); a remote content key with a thumbnail
         * from entry 0 or the video thumbnail id; the video thumbnail id alone. With none, the
         * play area is hidden.
         */
        public void bindView(final int position) {
            mTvTakeVideoTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            // The record button works only while editing is enabled and the task is STATE_WAIT_DO;
            // a disabled view does not run its click listener.
            mIvVideoRecord.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if (mDailyTask.getFeedbacks().get(position).getData() != null && FileUtil.isFileExists(mDailyTask.getFeedbacks().get(position).getData().getLocalPath())) {
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                if (mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mDailyTask.getFeedbacks().get(position).getData().getUrls().get(0);
                    if (FileUtil.isFileExists(imageInfo.getLocalPath())) {
                        File imageFile = new File(imageInfo.getLocalPath());
                        // The sample size from getZoomScale makes BitmapFactory decode a reduced
                        // bitmap in place of the full-size photo.
                        int zoom = getZoomScale(imageInfo.getLocalPath(), imageFile);
                        BitmapFactory.Options badgeOptions = new BitmapFactory.Options();
                        badgeOptions.inSampleSize = zoom;
                        mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(imageInfo.getLocalPath(), badgeOptions));
                    } else if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                        final String url = CsUtil.convertCsHostUrl(imageInfo.getUrl());
                        ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    } else if (mDailyTask.getFeedbacks().get(position).getData().getVideo() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getVideo().getThumbnailDentryId())) {
                        mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                        final String url = CsUtil.convertCsHostUrl(mDailyTask.getFeedbacks().get(position).getData().getVideo().getThumbnailDentryId());
                        ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    }
                }
            } else if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                if (mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mDailyTask.getFeedbacks().get(position).getData().getUrls().get(0);
                    if (FileUtil.isFileExists(imageInfo.getLocalPath())) {
                        File imageFile = new File(imageInfo.getLocalPath());
                        int zoom = getZoomScale(imageInfo.getLocalPath(), imageFile);
                        BitmapFactory.Options badgeOptions = new BitmapFactory.Options();
                        badgeOptions.inSampleSize = zoom;
                        mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(imageInfo.getLocalPath(), badgeOptions));
                    } else if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                        final String url = CsUtil.convertCsHostUrl(imageInfo.getUrl());
                        ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    }
                } else if (mDailyTask.getFeedbacks().get(position).getData().getVideo() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getVideo().getThumbnailDentryId())) {
                    mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                    final String url = CsUtil.convertCsHostUrl(mDailyTask.getFeedbacks().get(position).getData().getVideo().getThumbnailDentryId());
                    ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                }
            } else if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getVideo() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getVideo().getThumbnailDentryId())) {
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                final String url = CsUtil.convertCsHostUrl(mDailyTask.getFeedbacks().get(position).getData().getVideo().getThumbnailDentryId());
                ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
            } else {
                mRlVideoRecordPlay.setVisibility(View.GONE);
            }
            // When a recording already exists, the user confirms the replacement first. The row
            // index is stored only when a listener exists, so setNewVideoRecord targets this row.
            mIvVideoRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    boolean isExistVideoRecord = false;
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    if (feedback.getType().equals("video") && feedback.getData() != null && (FileUtil.isFileExists(feedback.getData().getLocalPath()) || !TextUtils.isEmpty(feedback.getData().getContent()))) {
                        isExistVideoRecord = true;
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
                                        if (null != mOnFeedbackChangeListener) {
                                            // Set before calling the host so that the
                                            // setNewVideoRecord result, which may arrive
                                            // synchronously, already finds this row.
                                            mVideoRecord = position;
                                            mOnFeedbackChangeListener.onVideoRecordClick(position);
                                        }
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build();
                        dialog.show();
                    } else {
                        if (null != mOnFeedbackChangeListener) {
                            mVideoRecord = position;
                            mOnFeedbackChangeListener.onVideoRecordClick(position);
                        }
                    }
                }
            });
            mIvVideoRecordPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storage permission is requested on each tap. A local file plays at once, a
                    // cached remote copy plays from its cache path, and otherwise the download
                    // starts with this position so the row's progress bar tracks it.
                    RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                EventAspect.triggerEvent("TFC_task_detail","播放反馈视频");
                                Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                if (feedback.getType().equals("video") && feedback.getData() != null) {
                                    if (FileUtil.isFileExists(feedback.getData().getLocalPath())) {
                                        // The helper is given the position so its play listener
                                        // reports status for this row; MediaRecorderFactory then
                                        // opens the player for the same file.
                                        mAudioPlayerHelper.playOrStopVideo(mActivity, feedback.getData().getLocalPath(), position);
                                        MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, feedback.getData().getLocalPath());
                                    } else if (!TextUtils.isEmpty(feedback.getData().getContent())) {
                                        if (mAudioPlayerHelper.isAudioExists(feedback.getData().getContent())) {
                                            mAudioPlayerHelper.playOrStopVideo(mActivity, mAudioPlayerHelper.getAudioFilePath(feedback.getData().getContent()), position);
                                            MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, mAudioPlayerHelper.getAudioFilePath(feedback.getData().getContent()));
                                        } else {
                                            // Download is keyed by the content string; after it
                                            // completes the bar is hidden, and a later tap finds
                                            // the cached copy.
                                            mMultiDownloadHelper.download(feedback.getData().getContent(), mActivity, position);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "playVideo: ", throwable);
                        }
                    });
                }
            });
            // Deletion is offered only while the task is STATE_WAIT_DO. Returning false leaves the
            // long press unconsumed, so the view's click handler can still run when the finger
            // lifts.
            View.OnLongClickListener onLongClickListenerVideo = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(R.string.transaction_feedback_confim_to_delete_video)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                        if (feedback.getType().equals("video")) {
                                            // Setting data to null drops the local path, content
                                            // and thumbnails together. The play area is hidden
                                            // directly without a rebind, and onChanged reports the
                                            // removal.
                                            feedback.setData(null);
                                            feedback.setState(0);
                                            mRlVideoRecordPlay.setVisibility(View.GONE);
                                            if (null != mOnFeedbackChangeListener) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build();
                        dialog.show();
                    }
                    return false;
                }
            };
            // The same delete handler serves the play icon and the whole play area.
            mIvVideoRecordPlay.setOnLongClickListener(onLongClickListenerVideo);
            mRlVideoRecordPlay.setOnLongClickListener(onLongClickListenerVideo);
        }
    }

    /**
     * Holder for a video2 row: a record button above a horizontal list of recordings, managed by a
     * VideoListAdapter that is rebuilt on each bind.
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

        /**
         * Rebuilds the inner video adapter on every bind. Binding also sets mVideoListRecord to
         * this row; the play and limit checks below read this row and its maximum.
         */
        public void bindView(final int position) {
            mTvTakeVideoTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            // The record button is both disabled and hidden when editing is off or the task is not
            // STATE_WAIT_DO.
            mIvVideoRecord.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if (mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                mIvVideoRecord.setVisibility(View.VISIBLE);
            } else {
                mIvVideoRecord.setVisibility(View.GONE);
            }
            VideosSetting videosSetting = mDailyTask.getFeedbacks().get(position).getVideosSetting();
            if (videosSetting != null) {
                mMaxSize = videosSetting.getMaximum();
            }
            // Copied into finals so the click handler checks this row's limit even if binding
            // another row changes mMaxSize afterwards.
            final int rowMaxSize = mMaxSize;
            final int rowPosition = position;
            mIvVideoRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    String type = feedback.getType();
                    if (feedback.getData() != null && feedback.getData().getVideos() != null && "video2".equals(type)) {
                        // Example: a limit of 3 with 3 recordings shows a toast and starts
                        // nothing. When the row has no data or video list yet, the check is
                        // skipped and recording proceeds.
                        if (feedback.getData().getVideos().size() >= rowMaxSize) {
                            Toast.makeText(mActivity, R.string.transaction_most_video, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (null != mOnFeedbackChangeListener) {
                        mVideoListRecord = position;
                        mOnFeedbackChangeListener.onVideoRecordClick(position);
                    }
                }
            });

            mVideoListRecord = position;
            mRvVideoRecords.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mRvVideoRecords.setNestedScrollingEnabled(true);
            mVideoListAdapter = new VideoListAdapter(mActivity, mDailyTask, mMaxSize, position);
            mRvVideoRecords.setAdapter(mVideoListAdapter);
            // For a checker viewing a task that is not overdue, the inner adapter is told it is
            // not in executor mode.
            if (null != mDailyTask && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
                mVideoListAdapter.setExecutor(false);
            }

            mVideoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
                @Override
                public void onPlayClick(final int position, final int index) {
                    // The inner adapter passes -1 for a play tap with no specific video, and that
                    // tap leaves mVideoAddIndex unchanged.
                    if (index > -1) {
                        mVideoAddIndex = index;
                    }
                    RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                try{
                                    EventAspect.triggerEvent("TFC_task_detail","播放反馈视频");
                                    // The callback's own position parameter shadows the row's, so
                                    // rowPosition is used to find the feedback and to key playback
                                    // and downloads.
                                    Feedback feedback = mDailyTask.getFeedbacks().get(rowPosition);
                                    String type = feedback.getType();
                                    if (feedback.getData() != null && feedback.getData().getVideos() != null && "video2".equals(type)) {
                                        // An index outside the video list throws
                                        // IndexOutOfBoundsException; the surrounding catch prints
                                        // it and nothing plays.
                                        com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfo = feedback.getData().getVideos().get(index);
                                        final String dentryId = videoInfo.getDentryId();
                                        String localPath = videoInfo.getLocalPath();
                                        if (FileUtil.isFileExists(localPath)) {
                                            mAudioPlayerHelper.playOrStopVideo(mActivity, localPath, rowPosition);
                                            MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, localPath);
                                        } else if (!TextUtils.isEmpty(dentryId)) {
                                            if (mAudioPlayerHelper.isAudioExists(dentryId)) {
                                                mAudioPlayerHelper.playOrStopVideo(mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId), rowPosition);
                                                MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId));
                                            } else {
                                                // The download is keyed by the video's dentry id.
                                                // notifyDownloadingStatus later passes that URL to
                                                // the inner adapter so only that video shows
                                                // progress.
                                                mMultiDownloadHelper.download(dentryId, mActivity, rowPosition);
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                }

                // Changes reported by the inner adapter reach the host only while the task is
                // STATE_WAIT_DO.
                @Override
                public void onChanged() {
                    if (AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO && null != mOnFeedbackChangeListener) {
                        mOnFeedbackChangeListener.onChanged(mDailyTask);
                    }
                }

                // Uses the row position captured by bindView; the index parameter selects the
                // video within the row.
                @Override
                public void delete(final int index) {
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(R.string.transaction_feedback_confim_to_delete_video)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // Removes the thumbnail whose URL matches the video's
                                        // thumbnail id, or the one at the same index when that id
                                        // is empty, then the video itself. The state stays 1
                                        // while any video is left.
                                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                        if (feedback.getType().equals("video2")) {
                                            if (feedback.getData() != null && feedback.getData().getVideos() != null && feedback.getData().getVideos().size() > 0) {
                                                String standImgUrl = feedback.getData().getVideos().get(index).getThumbnailDentryId();
                                                List<ImageInfo> imageInfos = feedback.getData().getUrls();
                                                if (!TextUtils.isEmpty(standImgUrl) && imageInfos != null && imageInfos.size() > 0) {
                                                    // Example: videos [v0, v1] where v1's thumbnail id
                                                    // is "t1" and entries with URLs "t0" and "t1" remove
                                                    // the "t1" entry. The search runs only when the
                                                    // entry list is longer than the index.
                                                    if (imageInfos.size() > index) {
                                                        for (int i = 0; i < imageInfos.size(); i++) {
                                                            ImageInfo imageInfo = imageInfos.get(i);
                                                            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                                                                if (imageInfo.getUrl().equals(standImgUrl)) {
                                                                    imageInfos.remove(i);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else if (TextUtils.isEmpty(standImgUrl) && imageInfos != null && imageInfos.size() > index) {
                                                    imageInfos.remove(index);
                                                }
                                                // The video is removed after the thumbnail lookup
                                                // because that lookup reads the video at the same
                                                // index.
                                                feedback.getData().getVideos().remove(index);
                                                if (feedback.getData().getVideos().size() > 0) {
                                                    feedback.setState(1);
                                                } else {
                                                    feedback.setState(0);
                                                }
                                            }
                                            notifyDataSetChanged();
                                            if (null != mOnFeedbackChangeListener) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build();
                        dialog.show();
                    }
                }
            });
            // The recordings and thumbnails are handed to the new inner adapter after its listener
            // is set.
            if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getVideos() != null) {
                List<com.nd.sdp.transaction.sdk.bean.VideoInfo> videoInfos = mDailyTask.getFeedbacks().get(position).getData().getVideos();
                mVideoListAdapter.setData(videoInfos);
            }
            if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null) {
                List<ImageInfo> imageInfos = mDailyTask.getFeedbacks().get(position).getData().getUrls();
                mVideoListAdapter.setImageInfos(imageInfos);
            }
        }
    }

    /**
     * Holder for a scanCode row: a QR button, and the scanned address shown when the item has
     * content.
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
            mTvScanQrcodeTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mIvQrcode.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                mLlAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(mDailyTask.getFeedbacks().get(position).getData().getContent());
            } else {
                mLlAddress.setVisibility(View.GONE);
            }
            // The row index is stored before the scan is started through TriggerEventInstance with
            // shouldHandleResult set to false; setScanCode later consumes it when the host passes
            // the result back.
            mIvQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventAspect.triggerEvent("TFC_task_detail","执行扫一扫反馈");
                    mScanCode = position;
                    MapScriptable param = new MapScriptable();
                    param.put("shouldHandleResult", false);
                    TriggerEventInstance.INSTANCE.triggerEvent(mActivity, "qrcode_scan", param);
                }
            });
        }
    }

    /**
     * Holder for an audio row: record button, play bubble whose width grows with the duration,
     * download progress bar and a lazily created record dialog.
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
         * Taken from the play icon's background at construction, which requires the layout to give
         * that icon an AnimationDrawable background; the playAudio callbacks start and stop it.
         */
        AnimationDrawable mAudioRecordAnimation;
        TextView mTvTakeAudioRecordTitle;
        /**
         * Base width of the play bubble in pixels, read from a dimension resource;
         * resetWidgetWidth adds to it.
         */
        private int mInitWidth;
        boolean mIsAudioPlaying = false;

        /**
         * Created on the first record tap and kept for this holder.
         */
        AudioRecordDialog mRecordDialog;

        AudioViewHolder(View v) {
            super(v);
            mLlAudioRecord = (LinearLayout) v.findViewById(R.id.ll_audio_record);
            mLlAudioRecordPlay = (LinearLayout) v.findViewById(R.id.ll_audio_record_play);
            mLlAudioRecordClick = (LinearLayout) v.findViewById(R.id.ll_audio_record_click);
            mPbAudioDownload = (ProgressBar) v.findViewById(R.id.pb_audio_download);
            mIvAudioRecord = (ImageView) v.findViewById(R.id.iv_audio_record);
            mTvAudioDuration = (TextView) v.findViewById(R.id.tv_audio_duration);
            mIvAudioRecordPlay = (ImageView) v.findViewById(R.id.iv_audio_record_play);
            mAudioRecordAnimation = (AnimationDrawable) mIvAudioRecordPlay.getBackground();
            mTvTakeAudioRecordTitle = (TextView) v.findViewById(R.id.tv_take_audio_record_title);
            mInitWidth = v.getContext().getResources().getDimensionPixelOffset(R.dimen.transaction_audio_init_width);
        }

        /**
         * Same icon switch as notifyPlayingStatus, applied during bind so a recycled row shows the
         * current playback state.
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

        /**
         * A local file or a remote content key shows the play bubble with its duration; otherwise
         * the bubble is hidden. Playback state is looked up by the path or key that is shown.
         */
        public void bindView(final int position) {
            mTvTakeAudioRecordTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            if (mDailyTask.getFeedbacks().get(position).getData() != null && FileUtil.isFileExists(mDailyTask.getFeedbacks().get(position).getData().getLocalPath())) {
                mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                // The duration is divided by 1000 for the seconds label. Example: 65400 shows as
                // 65".
                mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000)));
                resetWidgetWidth((int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000));
                bindPlaying(mAudioPlayerHelper.isPlaying(mDailyTask.getFeedbacks().get(position).getData().getLocalPath()));
            } else if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000)));
                resetWidgetWidth((int) Math.floor(mDailyTask.getFeedbacks().get(position).getData().getDuration() / 1000));
                bindPlaying(mAudioPlayerHelper.isPlaying(mDailyTask.getFeedbacks().get(position).getData().getContent()));
            } else {
                mLlAudioRecordPlay.setVisibility(View.GONE);
            }
            mIvAudioRecord.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            // With an existing recording the user confirms the replacement first. Unlike photos
            // and video, mAudioRecord is set whether or not a listener exists, because recording
            // goes through this holder's own dialog.
            mIvAudioRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExistAudioRecord = false;
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    if (feedback.getType().equals("audio") && feedback.getData() != null && (FileUtil.isFileExists(feedback.getData().getLocalPath()) || !TextUtils.isEmpty(feedback.getData().getContent()))) {
                        isExistAudioRecord = true;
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
                                        mAudioRecord = position;
                                        performClickVoice();
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build();
                        dialog.show();
                    } else {
                        mAudioRecord = position;
                        performClickVoice();
                    }
                }
            });
            // Same storage permission and play-or-download flow as video, using playOrStopAudio,
            // so a second tap on a playing file stops it.
            mIvAudioRecordPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                EventAspect.triggerEvent("TFC_task_detail","播放反馈音频");
                                Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                if (feedback.getType().equals("audio") && feedback.getData() != null) {
                                    if (!TextUtils.isEmpty(feedback.getData().getLocalPath()) && FileUtil.isFileExists(feedback.getData().getLocalPath())) {
                                        mAudioPlayerHelper.playOrStopAudio(mActivity, feedback.getData().getLocalPath(), position);
                                    } else if (!TextUtils.isEmpty(feedback.getData().getContent())) {
                                        if (mAudioPlayerHelper.isAudioExists(feedback.getData().getContent())) {
                                            mAudioPlayerHelper.playOrStopAudio(mActivity, mAudioPlayerHelper.getAudioFilePath(feedback.getData().getContent()), position);
                                        } else {
                                            mMultiDownloadHelper.download(feedback.getData().getContent(), mActivity, position);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "call: ", throwable);
                        }
                    });
                }
            });
            // Deletion as in the video row: only while STATE_WAIT_DO, it clears data and state,
            // hides the bubble and leaves the long press unconsumed.
            View.OnLongClickListener onLongClickListenerAudio = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                                .content(R.string.transaction_feedback_confim_to_delete_audio)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                        if (feedback.getType().equals("audio")) {
                                            feedback.setData(null);
                                            feedback.setState(0);
                                            mLlAudioRecordPlay.setVisibility(View.GONE);
                                            if (null != mOnFeedbackChangeListener) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build();
                        dialog.show();
                    }
                    return false;
                }
            };
            mIvAudioRecordPlay.setOnLongClickListener(onLongClickListenerAudio);
            mLlAudioRecordClick.setOnLongClickListener(onLongClickListenerAudio);
        }

        /**
         * The dialog is built once per holder and given the result listener below and a maximum
         * duration of 180.
         */
        private void performClickVoice() {
            if (null == mRecordDialog) {
                // 初始化录音Dialog
                mRecordDialog = new AudioRecordDialog(mActivity);
                mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
                mRecordDialog.setMaxAudioDuration(180);
            }
            mRecordDialog.show(null);
        }

        /**
         * Width is the base plus 2 pixels per second. Example: a 30-second clip adds 60 pixels.
         */
        private void resetWidgetWidth(int duration) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlAudioRecordClick.getLayoutParams();
            params.width = mInitWidth + (duration * 2);
            mLlAudioRecordClick.setLayoutParams(params);
        }

        /**
         * Updates the bubble at once, then stores the recording on the row in mAudioRecord: the
         * URI as local path, type "amr", content cleared and state 1, followed by
         * onUploadListener. A null result changes nothing and keeps the pending index.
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
                            if (feedback.getData().getContent() != null) {
                                feedback.getData().setContent(null);
                            }
                            feedback.getData().setDuration(audioInfo.getDuration());
                            feedback.getData().setLocalPath(audioInfo.getUri());
                            feedback.getData().setType("amr");
                            feedback.setState(1);
                            EventAspect.triggerEvent("TFC_task_detail","执行音频反馈");
                            if (null != mOnFeedbackChangeListener) {
                                mOnFeedbackChangeListener.onUploadListener(mDailyTask);
                            }
                        }
                    }
                    mAudioRecord = -1;
                }
            }
        };

        /**
         * Plays a local file through the AudioRecordPlayer singleton and drives
         * mAudioRecordAnimation from its callbacks. A missing file shows a toast, and a tap while
         * playing stops playback.
         */
        private void playAudio(final String audioPath) {
            if (!new File(audioPath).exists()) {
                Toast.makeText(mActivity, R.string.transaction_audio_recore_file_not_exist, Toast.LENGTH_SHORT).show();
                return;
            }

            if (mIsAudioPlaying) {
                AudioRecordPlayer.INSTANCE.stop();
            } else {
                AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder().setAudioRecordPlayerCallback(new PlayerCallBack() {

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
                }).build();

                AudioRecordPlayer.INSTANCE.playVoice(mActivity, audioPath, mConfig);
            }
        }
    }

    /**
     * Holder for a takePhoto2 row, where each photo fills a numbered slot matching a reference
     * image. The row uses a horizontal DetailStandardPhotoRecyclerAdapter that is rebuilt on each
     * bind.
     */
    private class TakeStandardPhotoViewHolder extends RecyclerView.ViewHolder {
        DetailStandardPhotoRecyclerAdapter mDetailStandardPhotoRecyclerAdapter;
        TextView mTvTakePhotoTitle;
        EditText mEtText;
        RecyclerView mRvPhotos;

        TakeStandardPhotoViewHolder(View v) {
            super(v);
            mTvTakePhotoTitle = (TextView) v.findViewById(R.id.tv_take_photo_title);
            mEtText = (EditText) v.findViewById(R.id.et_text);
            mRvPhotos = (RecyclerView) v.findViewById(R.id.rv_photos);
        }

        public void bindView(final int position) {
            mTvTakePhotoTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());

            mRvPhotos.setHasFixedSize(true);
            mRvPhotos.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mRvPhotos.setNestedScrollingEnabled(true);
            mDetailStandardPhotoRecyclerAdapter = new DetailStandardPhotoRecyclerAdapter(mActivity, mDailyTask);
            int itemSize = 0;
            // For a checker on a task that is not overdue, the photo adapter leaves executor mode.
            if (null != mDailyTask && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
                mDetailStandardPhotoRecyclerAdapter.setExecutor(false);
            }
            if (null != mDailyTask.getFeedbacks().get(position).getStandardImgUrls() && !mDailyTask.getFeedbacks().get(position).getStandardImgUrls().isEmpty()) {
                // The cast requires the feedback to hold an ArrayList of reference images; another
                // List type throws ClassCastException.
                mDetailStandardPhotoRecyclerAdapter.setStandardImgList((ArrayList<StandardImgUrls>) mDailyTask.getFeedbacks().get(position).getStandardImgUrls());
                itemSize = mDailyTask.getFeedbacks().get(position).getStandardImgUrls().size();
            }
            if (null != mDailyTask.getFeedbacks().get(position).getData() && null != mDailyTask.getFeedbacks().get(position).getData().getUrls() && !mDailyTask.getFeedbacks().get(position).getData().getUrls().isEmpty()) {
                mDetailStandardPhotoRecyclerAdapter.setItems(mDailyTask.getFeedbacks().get(position).getData().getUrls());
            } else {
                if (itemSize > 0) {
                    ImageInfo imageInfo = new ImageInfo();
                    // With no photos yet, the inner adapter gets one placeholder per slot. nCopies
                    // repeats a single ImageInfo instance, and these placeholders are not stored
                    // on the feedback.
                    mDetailStandardPhotoRecyclerAdapter.setItems(new ArrayList<ImageInfo>(Collections.<ImageInfo>nCopies(itemSize, imageInfo)));
                }
            }
            mDetailStandardPhotoRecyclerAdapter.setOnItemViewClickListener(new DetailStandardPhotoRecyclerAdapter.OnItemViewClickListener() {
                @Override
                public void onAddPhotoClick(int index) {
                    // The slot is stored before the row index; setPhoto needs both to place the
                    // photo.
                    mStandardAddIndex = index;
                    if (null != mOnFeedbackChangeListener) {
                        mAddPhotoList = position;
                        mOnFeedbackChangeListener.onAddPhotoClick(position);
                    }
                }

                // Builds a viewer list from the reference image URLs and opens BigImgActivity at
                // the tapped index.
                @Override
                public void onBigStandardImgClick(int index) {
                    List<StandardImgUrls> standardImgUrlsList = mDetailStandardPhotoRecyclerAdapter.getStandardImgList();
                    if (standardImgUrlsList != null) {
                        if (standardImgUrlsList.size() > 0) {
                            int count = standardImgUrlsList.size();
                            List<ImageInfo> imageInfos = new ArrayList<>();
                            for (int i = 0; i < count; i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                String url = standardImgUrlsList.get(i).getStandardImgUrl();
                                imageInfo.setUrl(url);
                                imageInfos.add(imageInfo);
                            }
                            EventAspect.triggerEvent("TFC_task_detail","查看反馈照片");
                            Intent intent = new Intent(mActivity, BigImgActivity.class);
                            intent.putParcelableArrayListExtra("img", (ArrayList<? extends Parcelable>) imageInfos);
                            intent.putExtra("index", index);
                            mActivity.startActivity(intent);
                        }
                    }
                }

                // Opens the viewer on the photos the inner adapter currently holds, placeholders
                // included.
                @Override
                public void onBigImgClick(int index) {
                    EventAspect.triggerEvent("TFC_task_detail","查看反馈照片");
                    Intent intent = new Intent(mActivity, BigImgActivity.class);
                    intent.putParcelableArrayListExtra("img", (ArrayList<? extends Parcelable>) mDetailStandardPhotoRecyclerAdapter.getItems());
                    intent.putExtra("index", index);
                    mActivity.startActivity(intent);
                }

                // After confirmation, the deleted photo's slot is replaced by an empty entry
                // carrying that slot's reference URL, so the slot count stays the same. Example:
                // entries [A, B, C] with index 1 become [A, empty, C] and the state drops to 0.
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
                                            if (index < feedback.getData().getUrls().size()) {
                                                feedback.getData().getUrls().remove(index);
                                                ImageInfo imageInfoTemp = new ImageInfo();
                                                if (feedback.getStandardImgUrls() != null && feedback.getStandardImgUrls().size() > index) {
                                                    imageInfoTemp.setStandardImgUrl(feedback.getStandardImgUrls().get(index).getStandardImgUrl());
                                                }
                                                feedback.getData().getUrls().add(index, imageInfoTemp);
                                            }
                                            feedback.setState(0);
                                            // The row is marked as the photo target again, so a
                                            // following setPhoto fills a slot here using the last
                                            // stored slot index.
                                            mAddPhotoList = position;
                                            notifyDataSetChanged();
                                            if (null != mOnFeedbackChangeListener) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).build();
                    dialog.show();
                }
            });
            mRvPhotos.setAdapter(mDetailStandardPhotoRecyclerAdapter);
            // Editing on the inner adapter follows the same rule as other rows: mIsEnabled and a
            // STATE_WAIT_DO task.
            mDetailStandardPhotoRecyclerAdapter.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
        }
    }

    /**
     * Holder for a takePhoto row: a 3-column grid of photos with an add button, managed by a
     * TransactionDetailPhotoRecyclerAdapter that is rebuilt on each bind.
     */
    private class TakePhotoViewHolder extends RecyclerView.ViewHolder {

        TransactionDetailPhotoRecyclerAdapter mTransactionDetailPhotoRecyclerAdapter;
        TextView mTvTakePhotoTitle;
        EditText mEtText;
        RecyclerView mRvPhotos;

        TakePhotoViewHolder(View v) {
            super(v);
            mTvTakePhotoTitle = (TextView) v.findViewById(R.id.tv_take_photo_title);
            mEtText = (EditText) v.findViewById(R.id.et_text);
            mRvPhotos = (RecyclerView) v.findViewById(R.id.rv_photos);
        }

        public void bindView(final int position) {
            mTvTakePhotoTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());

            mRvPhotos.setHasFixedSize(true);
            GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
            mRvPhotos.setLayoutManager(manager);
            mTransactionDetailPhotoRecyclerAdapter = new TransactionDetailPhotoRecyclerAdapter(mActivity);
            if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                mTransactionDetailPhotoRecyclerAdapter.setItems(mDailyTask.getFeedbacks().get(position).getData().getUrls());
            }
            mTransactionDetailPhotoRecyclerAdapter.setOnItemViewClickListener(new TransactionDetailPhotoRecyclerAdapter.OnItemViewClickListener() {
                // The row index is stored only when a listener exists; setPhoto then appends the
                // photo to this row.
                @Override
                public void onAddPhotoClick() {
                    if (null != mOnFeedbackChangeListener) {
                        mAddPhoto = position;
                        mOnFeedbackChangeListener.onAddPhotoClick(position);
                    }
                }

                @Override
                public void onBigImgClick(int index) {
                    EventAspect.triggerEvent("TFC_task_detail","查看反馈照片");
                    Intent intent = new Intent(mActivity, BigImgActivity.class);
                    intent.putParcelableArrayListExtra("img", (ArrayList<? extends Parcelable>) mTransactionDetailPhotoRecyclerAdapter.getItems());
                    intent.putExtra("index", index);
                    mActivity.startActivity(intent);
                }

                // After confirmation the photo is removed from both the grid and the feedback, and
                // the state follows the remaining count. Example: deleting one of 2 photos keeps
                // state 1; deleting the last sets 0.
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
                                    mTransactionDetailPhotoRecyclerAdapter.remove(index);
                                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                                    if (feedback.getType().equals("takePhoto")) {
                                        if (feedback.getData() != null) {
                                            if (index < feedback.getData().getUrls().size()) {
                                                feedback.getData().getUrls().remove(index);
                                            }
                                            if (feedback.getData().getUrls().size() > 0) {
                                                feedback.setState(1);
                                            } else {
                                                feedback.setState(0);
                                            }

                                            if (null != mOnFeedbackChangeListener) {
                                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                                            }
                                        }
                                    }
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).build();
                    dialog.show();
                }
            });
            mRvPhotos.setAdapter(mTransactionDetailPhotoRecyclerAdapter);
            mTransactionDetailPhotoRecyclerAdapter.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
        }
    }

    /**
     * Holder for the task-level remark row placed after the feedback items.
     */
    private class RemarkTextViewHolder extends RecyclerView.ViewHolder {

        EditText mEtText;

        RemarkTextViewHolder(View v) {
            super(v);
            mEtText = (EditText) v.findViewById(R.id.et_remark);
        }

        public void bindView(int position) {
            mEtText.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getRemark())) {
                mEtText.setText(mDailyTask.getRemark());
            } else {
                mEtText.setText("");
            }
            // On focus loss the remark is saved only when it differs from the field. Example:
            // remark "a" and text "a" save nothing; remark null and text "" save nothing; remark
            // "a" and text "" save the empty string.
            mEtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if ((!TextUtils.isEmpty(mDailyTask.getRemark()) || !TextUtils.isEmpty(mEtText.getText().toString()))
                                && (TextUtils.isEmpty(mDailyTask.getRemark()) || TextUtils.isEmpty(mEtText.getText().toString())
                                || mDailyTask.getRemark().compareTo(mEtText.getText().toString()) != 0)) {
                            EventAspect.triggerEvent("TFC_task_detail","执行文本反馈");
                            mDailyTask.setRemark(mEtText.getText().toString());
                            if (null != mOnFeedbackChangeListener) {
                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                            }
                        }
                    }
                }
            });
            // Back pressed while the field has focus saves the text without the change check.
            // Returning false lets the back key continue to the rest of the view hierarchy.
            mEtText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (mEtText.isFocused()) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            EventAspect.triggerEvent("TFC_task_detail","执行文本反馈");
                            mDailyTask.setRemark(mEtText.getText().toString());
                            if (null != mOnFeedbackChangeListener) {
                                mOnFeedbackChangeListener.onChanged(mDailyTask);
                            }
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
         * The text is saved on focus loss only if it changed; an empty result sets the state back
         * to 0. The field is cleared when there is no content.
         */
        public void bindView(final int position) {
            mTvTextTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mEtText.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
                mEtText.setText(mDailyTask.getFeedbacks().get(position).getData().getContent());
            } else {
                mEtText.setText("");
            }
            mEtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        Feedback feedback = mDailyTask.getFeedbacks().get(position);
                        if (feedback.getType().equals("inputText")) {
                            if (feedback.getData() == null) {
                                feedback.setData(new Attachment());
                            }
                            // Example: stored "ok" and field "ok " differ, so the new text is
                            // saved and the state stays 1; clearing the field saves "" and sets
                            // the state to 0.
                            if ((!TextUtils.isEmpty(feedback.getData().getContent()) || !TextUtils.isEmpty(mEtText.getText().toString()))
                                    && (TextUtils.isEmpty(feedback.getData().getContent()) || TextUtils.isEmpty(mEtText.getText().toString())
                                    || feedback.getData().getContent().compareTo(mEtText.getText().toString()) != 0)) {
                                EventAspect.triggerEvent("TFC_task_detail","执行文本反馈");
                                feedback.getData().setContent(mEtText.getText().toString());
                                if (!TextUtils.isEmpty(feedback.getData().getContent())) {
                                    feedback.setState(1);
                                } else {
                                    feedback.setState(0);
                                }
                                if (null != mOnFeedbackChangeListener) {
                                    mOnFeedbackChangeListener.onChanged(mDailyTask);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for a checklist row: a numbered title and a vertical list of check items managed by a
     * CheckListAdapter rebuilt on each bind.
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

        public void bindView(final int position) {
            int count = position + 1;
            String titleTemp = mActivity.getResources().getString(R.string.transaction_feedback_check);
            if (mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > 0) {
                String execDesc = mDailyTask.getFeedbacks().get(position).getExecDesc();
                if (!TextUtils.isEmpty(execDesc)) {
                    // The literal text "null" counts as a missing description, so the default
                    // check title is used.
                    if (!"null".equals(execDesc)) {
                        titleTemp = execDesc;
                    }
                }
            }
            // The 1-based row number is formatted into a resource string and the title is appended
            // after it.
            String title = String.format(mActivity.getResources().getString(R.string.transaction_feedback_checklist_position), count);
            title += titleTemp;
            mTvCheckTitle.setText(title);
            mRvChecks.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mCheckListAdapter = new CheckListAdapter(mActivity, mIsEnabled, mIsAudit, mIsAdmin, position, mDailyTask);
            mRvChecks.setAdapter(mCheckListAdapter);
            mCheckListAdapter.setOnItemClickListener(new CheckListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // On the first tap the template items are copied into the feedback's own
                    // checklist with their content and checked flag. The state is then 1 only if
                    // every item is checked; an empty list also gives 1 because the flag starts
                    // true.
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    if (feedback.getType().equals("checklist")) {
                        boolean isChecked = true;
                        if (feedback.getData() == null) {
                            feedback.setData(new Attachment());
                        }
                        if (feedback.getData().getChecklist() == null) {
                            feedback.getData().setChecklist(new ArrayList<CheckContent>());
                        }
                        if ((feedback.getData() == null || feedback.getData().getChecklist() == null || feedback.getData().getChecklist().size() == 0) && feedback.getChecklist() != null && feedback.getChecklist().size() > 0) {
                            for (int i = 0; i < feedback.getChecklist().size(); i++) {
                                CheckContent checkContent = new CheckContent();
                                checkContent.setContent(feedback.getChecklist().get(i).getContent());
                                checkContent.setChecked(feedback.getChecklist().get(i).isChecked());
                                feedback.getData().getChecklist().add(checkContent);
                            }
                        }
                        if (feedback.getData() != null && feedback.getData().getChecklist() != null && feedback.getData().getChecklist().size() > 0) {
                            for (int i = 0; i < feedback.getData().getChecklist().size(); i++) {
                                CheckContent checkContent = feedback.getData().getChecklist().get(i);
                                if (!checkContent.isChecked()) {
                                    isChecked = false;
                                    break;
                                }
                            }
                        }
                        feedback.setState(isChecked ? 1 : 0);
                        EventAspect.triggerEvent("TFC_task_detail","执行check反馈");
                        if (null != mOnFeedbackChangeListener) {
                            mOnFeedbackChangeListener.onChanged(mDailyTask);
                        }
                    }
                }
            });
            // The feedback's saved checklist takes priority over the template list, so a row shows
            // the user's ticks once any exist.
            if (mDailyTask.getFeedbacks().get(position) != null && mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getChecklist() != null) {
                mCheckListAdapter.setData(mDailyTask.getFeedbacks().get(position).getData().getChecklist());
            } else if (mDailyTask.getFeedbacks().get(position).getChecklist() != null) {
                mCheckListAdapter.setData(mDailyTask.getFeedbacks().get(position).getChecklist());
            }
        }
    }

    /**
     * Holder for a single check item: a title and a checkbox whose checked state mirrors a
     * feedback state other than 0.
     */
    private class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCheckTitle;
        CheckBox mCbCheck;

        CheckBoxViewHolder(View v) {
            super(v);
            mTvCheckTitle = (TextView) v.findViewById(R.id.tv_check_title);
            mCbCheck = (CheckBox) v.findViewById(R.id.cb_check);
        }

        public void bindView(final int position) {
            mTvCheckTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mCbCheck.setEnabled(mIsEnabled && AuditDetailFeedbackRecyclerAdapter.this.mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            mCbCheck.setOnCheckedChangeListener(null);
            mCbCheck.setChecked(mDailyTask.getFeedbacks().get(position).getState() != 0);
            // Binding first detaches the old listener, sets the checked state and then attaches the
            // listener, so setChecked does not fire for the old listener. The state is written only
            // when it differs from the new check.
            mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int isChecked2 = 1;
                    // Example: state 0 and a new check give 1 versus 0, so the state becomes 1;
                    // state 1 and a new check give 0 versus 0, so nothing is written.
                    if (mDailyTask.getFeedbacks().get(position).getType().equals("check") && ((mDailyTask.getFeedbacks().get(position).getState() == 0 ? 1 : 0) != (!isChecked ? 1 : 0))) {
                        mDailyTask.getFeedbacks().get(position).setState(!isChecked ? 0 : isChecked2);
                        EventAspect.triggerEvent("TFC_task_detail","执行check反馈");
                        if (null != mOnFeedbackChangeListener) {
                            mOnFeedbackChangeListener.onChanged(mDailyTask);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; null is allowed because every call site checks it.
     */
    public void setOnFeedbackChangeListener(OnFeedbackChangeListener listener) {
        mOnFeedbackChangeListener = listener;
    }

    /**
     * Callbacks to the screen hosting this list. Add-photo and video clicks ask the host to
     * capture media and later call setPhoto or setNewVideoRecord. onUploadListener follows an
     * attached local file, and onChanged follows other edits and deletions.
     */
    public interface OnFeedbackChangeListener {

        /**
         * Receives the row position; mAddPhoto or mAddPhotoList is already set when this runs.
         */
        void onAddPhotoClick(int position);

        /**
         * Receives the row position; mVideoRecord or mVideoListRecord is already set when this
         * runs.
         */
        void onVideoRecordClick(int position);

        /**
         * Fired after text, check, scan and remark edits, and after photo, audio and video
         * deletions, with the changed task.
         */
        void onChanged(DailyTask dailyTask);

        /**
         * Fired after a local photo, video or audio recording is attached to a row.
         */
        void onUploadListener(DailyTask dailyTask);

        /**
         * Fired by the pass button of the submit row while the task waits for approval;
         * onAuditFail is its counterpart for the fail button.
         */
        void onAuditPass(DailyTask dailyTask);

        void onAuditFail(DailyTask dailyTask);

        void onSubmitClick(DailyTask dailyTask);
    }

}

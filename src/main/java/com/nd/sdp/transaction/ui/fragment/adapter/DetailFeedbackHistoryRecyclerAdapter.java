/*
 * Displays a task's feedback items as a RecyclerView list, one row per Feedback followed by a
 * remark row and a submit row, with most inputs disabled or hidden. getItemViewType maps each
 * Feedback type string to a view-type constant, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder calls that holder's bindView with the adapter position, which also indexes
 * mFeedbackList. Fields such as mScanCode, mAddPhotoList, mAudioRecord and mVideoListRecord
 * remember which row started a capture, so setPhoto, setNewVideoRecord, setScanCode and the
 * record-dialog listener know which Feedback to update. setDailyTask supplies the data before rows
 * can bind it.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.StandardImgUrls;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.sdk.bean.VideosSetting;
import com.nd.sdp.transaction.ui.activity.BigImgActivity;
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

/**
 * 任务执行-反馈和回复界面适配器
 */

public class DetailFeedbackHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RichTextFeedbackView.OnRichTextListener {
    private boolean mIsCheckComplete;

    /**
     * View-type ids produced by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder. TYPE_SUBMIT does double duty: it marks the last row, and it is also the
     * result for any Feedback whose type string matches none of the known names, so such an item
     * renders as a submit row.
     */
    private final static int TYPE_CHECK = 0;
    private final static int TYPE_INPUT_TEXT = 1;
    private final static int TYPE_TAKE_PHOTO = 2;
    private final static int TYPE_AUDIO = 3;
    private final static int TYPE_VIDEO = 4;
    private final static int TYPE_SCAN = 5;
    private final static int TYPE_SUBMIT = 6;
    private final static int TYPE_RICH = 7;
    private final static int TYPE_VIDEO_LIST = 8;
    private final static int TYPE_TAKE_PHOTO_LIST = 9;
    private final static int TYPE_CHECK_LIST = 10;
    private final static int TYPE_REMARK = 11;


    /**
     * Starts true and is recomputed by setDailyTask as neither audit nor admin. Holders pass it on
     * to the enabled state of their EditTexts, buttons and child adapters.
     */
    private boolean mIsEnabled = true;

    /**
     * Rows 0 to size-1 map one-to-one onto this list, and that index is also the value stored in
     * the pending-target fields and reported by the helper callbacks. setDailyTask stores the
     * caller's list reference, so every setState or setData made here changes the caller's
     * Feedback objects. Some holders and setters read mDailyTask.getFeedbacks() at the same index,
     * so the two lists must line up.
     */
    private List<Feedback> mFeedbackList;

    private Activity mActivity;
    private RecyclerView mRecyclerView;

    /**
     * Each field holds the adapter position of the row that started a capture, or -1 when nothing
     * is pending. The method that consumes a field writes into the Feedback at that position and
     * then resets the field to -1.
     */
    private int mScanCode = -1;
    private int mAddPhoto = -1;
    private int mAddPhotoList = -1;
    private int mAudioRecord = -1;
    private int mVideoRecord = -1;
    private int mVideoListRecord = -1;

    /**
     * Bounds used by getZoomScale when picking an inSampleSize for local video thumbnails. A side
     * equal to the bound still counts as too large and forces another halving.
     */
    private final int IMAGE_MAX_WIDTH = 600;
    private final int IMAGE_MAX_HEIGHT = 400;

    /**
     * One instance of each helper is shared by every audio and video row. The player helper
     * reports start and stop by position. The download helper fetches files by dentryId and
     * reports progress by position.
     */
    private MultiAudioPlayerHelper mAudioPlayerHelper;
    private MultiDownloadHelper mMultiDownloadHelper;

    private DailyTask mDailyTask;
    /**
     * Set only by setDailyTask. Both feed mIsEnabled, and both are passed on to CheckListAdapter
     * for checklist rows.
     */
    private boolean mIsAudit;
    private boolean mIsAdmin;


    /**
     * Text shown in the remark row. A null or empty value shows an empty field.
     */
    private String mRemark;

    /**
     * Wires both helpers to notifyPlayingStatus and notifyDownloadingStatus, so playback and
     * download events become per-row UI updates. recyclerView must be the view this adapter is
     * attached to, because those updates look up holders by adapter position.
     */
    public DetailFeedbackHistoryRecyclerAdapter(@NonNull Activity activity, RecyclerView recyclerView) {
        mActivity = activity;
        mRecyclerView = recyclerView;

        // Downloaded files, video as well as audio, are written under this directory.
        String audioDir = FileUtil.getAudioFileDir(mActivity).getAbsolutePath();

        mAudioPlayerHelper = new MultiAudioPlayerHelper(mActivity);

        // Start passes true so the holder switches to the animated icon. Stop and completion both
        // pass false, so an interrupted clip and a finished clip end in the same idle icon.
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

        mMultiDownloadHelper = new MultiDownloadHelper(audioDir);
        // Progress values go through unchanged, while -1 tells notifyDownloadingStatus to hide the
        // bar. onStart sends 0 so the bar appears empty, and both onError and onComplete send -1
        // so it disappears.
        mMultiDownloadHelper.setDownloadingListener(new MultiDownloadHelper.IDownloadingListener() {
            @Override
            public void onProgress(int position, String url, int progrss, long total) {
                notifyDownloadingStatus(position, progrss);
            }

            @Override
            public void onError(int position, String url) {
                notifyDownloadingStatus(position, -1);
            }

            @Override
            public void onStart(int position, String url) {
                notifyDownloadingStatus(position, 0);
            }

            @Override
            public void onComplete(int position, String url) {
                notifyDownloadingStatus(position, -1);
            }
        });
    }

    /**
     * Shows a check item's title and its ticked state. The CheckBox is made neither clickable nor
     * enabled, so the recorded state cannot be toggled from this list.
     */
    private class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCheckTitle;
        CheckBox mCbCheck;

        CheckBoxViewHolder(View v) {
            super(v);
            mTvCheckTitle = (TextView) v.findViewById(R.id.tv_check_title);
            mCbCheck = (CheckBox) v.findViewById(R.id.cb_check);
        }

        public void bindView(int position) {
            // The title is the one-based number, a dot and the description; for example position 0
            // with description Lock door shows 1.Lock door. Any non-zero state ticks the box, so
            // state 1 shows checked and 0 shows empty.
            mTvCheckTitle.setText((position + 1) + "." + mFeedbackList.get(position).getExecDesc());

            //判断勾选框是否勾选
            mCbCheck.setChecked(mFeedbackList.get(position).getState() != 0);
            mCbCheck.setClickable(false);
            mCbCheck.setEnabled(false);
        }
    }

    /**
     * Shows an inputText item's saved text from getData().getContent().
     */
    private class InputTextViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTextTitle;
        EditText mEtText;

        InputTextViewHolder(View v) {
            super(v);
            mTvTextTitle = (TextView) v.findViewById(R.id.tv_text_title);
            mEtText = (EditText) v.findViewById(R.id.et_text);
            // With focus turned off, tapping the field cannot start editing, so it only displays
            // the recorded text.
            mEtText.setFocusable(false);
        }

        public void bindView(final int position) {
            mTvTextTitle.setText((position + 1) + "." + mFeedbackList.get(position).getExecDesc());
            mEtText.setEnabled(mIsEnabled);

            // Null data or empty content clears the field explicitly. A recycled holder would
            // otherwise keep the text of the row it showed before.
            if (mFeedbackList.get(position).getData() != null && !TextUtils.isEmpty(mFeedbackList.get(position).getData().getContent())) {
                mEtText.setText(mFeedbackList.get(position).getData().getContent());
            } else {
                mEtText.setText("");
            }
        }
    }


    /**
     * Wraps a RichTextFeedbackView built in code rather than inflated. This adapter registers as
     * its listener, so content, file and focus events return through onContentChangeListener,
     * onAddFile, onDeleteFile and onFocusChange.
     */
    private class RichViewHolder extends RecyclerView.ViewHolder {

        private RichTextFeedbackView mRichView;

        public RichViewHolder(RichTextFeedbackView itemView) {
            super(itemView);
            this.mRichView = itemView;
        }

        public RichTextFeedbackView getRichView() {
            return mRichView;
        }


        /**
         * Walks the whole list rather than reading mFeedbackList.get(position), and binds each
         * richText feedback it finds into this one view. When several exist, later ones overwrite
         * earlier ones, and the position stored on the view is always the adapter position passed
         * in.
         */
        public void bindView(final int position) {
            if (mFeedbackList != null) {
                for (Feedback feedback : mFeedbackList) {
                    if ("richText".equals(feedback.getType())) {
                        // Missing data is replaced with an empty Attachment in the Feedback
                        // itself. Later callbacks such as onAddFile and onDeleteFile need non-null
                        // data, so they can then write into it.
                        if (feedback.getData() == null) {
                            feedback.setData(new Attachment());
                        }
                        Attachment attachment = feedback.getData();
                        mRichView.bindData(feedback.getExecDesc(), attachment.getContent(), attachment.getUrls(), attachment.getVideo(),
                                attachment.getAudio(), false);
                        mRichView.setOnRichTextListener(DetailFeedbackHistoryRecyclerAdapter.this);
                        // The tag lets setActivityResult find this view with findViewWithTag and
                        // forward picker results to it.
                        mRichView.setTag("richText");
                        mRichView.setPosition(position);
                    }
                }
            }
        }
    }

    /**
     * Shows a takePhoto item's images in a three-column grid. A new
     * TransactionDetailPhotoRecyclerAdapter is built on each bind with its delete icons hidden, so
     * no state is carried over from a recycled row.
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

        public void bindView(final int position) {

            mTvTakePhotoTitle.setText((position + 1) + "." + mFeedbackList.get(position).getExecDesc());

            mRvPhotos.setHasFixedSize(true);
            GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
            mRvPhotos.setLayoutManager(manager);
            // Nested scrolling is off so the grid lays out all its cells inside the outer list,
            // and the outer list does the scrolling.
            mRvPhotos.setNestedScrollingEnabled(false);
            mTransactionDetailPhotoRecyclerAdapter = new TransactionDetailPhotoRecyclerAdapter(mActivity);
            mTransactionDetailPhotoRecyclerAdapter.setHideDeleteIv(true);
            // setItems is called only for a non-empty URL list. With null data or no images, the
            // child adapter keeps whatever it holds after construction.
            if (mFeedbackList.get(position).getData() != null && mFeedbackList.get(position).getData().getUrls() != null && !mFeedbackList.get(position).getData().getUrls().isEmpty()) {
                mTransactionDetailPhotoRecyclerAdapter.setItems(mFeedbackList.get(position).getData().getUrls());
            }

            mTransactionDetailPhotoRecyclerAdapter.setOnItemViewClickListener(new TransactionDetailPhotoRecyclerAdapter.OnItemViewClickListener() {
                @Override
                public void onAddPhotoClick() {
                }

                @Override
                public void onBigImgClick(int index) {
                    // Opens BigImgActivity with the child adapter's current items under the key
                    // img and the tapped index under the key index.
                    EventAspect.triggerEvent("TFC_task_detail", "查看反馈照片");
                    Intent intent = new Intent(mActivity, BigImgActivity.class);
                    intent.putParcelableArrayListExtra("img", mTransactionDetailPhotoRecyclerAdapter.getItems());
                    intent.putExtra("index", index);
                    mActivity.startActivity(intent);
                }

                @Override
                public void delete(final int index) {
                    // After confirmation the image is removed from the child adapter and, when the
                    // index is inside the list, from the Feedback's URL list. The state then
                    // follows what is left: one or more URLs keep it at 1, and none resets it to
                    // 0.
                    MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                            .content(R.string.transaction_feedback_confim_to_delete_photo)
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    mTransactionDetailPhotoRecyclerAdapter.remove(index);
                                    Feedback feedback = mFeedbackList.get(position);
                                    if (feedback.getType().equals("takePhoto")) {
                                        if (feedback.getData() != null) {
                                            if (index < feedback.getData().getUrls().size()) {
                                                feedback.getData().getUrls().remove(index);
                                            }
                                            if (!feedback.getData().getUrls().isEmpty()) {
                                                feedback.setState(1);
                                            } else {
                                                feedback.setState(0);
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
            mTransactionDetailPhotoRecyclerAdapter.setEnabled(mIsEnabled);
        }
    }

    /**
     * Shows a takePhoto2 item as a horizontal strip that pairs each standard reference image with
     * the photo taken for it.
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

        public void bindView(final int position) {

            mTvTakePhotoTitle.setText((position + 1) + "." + mFeedbackList.get(position).getExecDesc());

            mRvPhotos.setHasFixedSize(true);
            mRvPhotos.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mRvPhotos.setNestedScrollingEnabled(true);
            mDetailStandardPhotoRecyclerAdapter = new DetailStandardPhotoRecyclerAdapter(mActivity, mDailyTask);
            // A checker viewing a task that is not overdue puts the child adapter into
            // non-executor mode. A null task skips this check, so the adapter keeps its default
            // mode.
            if (mDailyTask != null && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
                mDetailStandardPhotoRecyclerAdapter.setExecutor(false);
            }

            mDetailStandardPhotoRecyclerAdapter.setFeedbackHistory(true);

            // itemSize counts the standard images and decides how many empty slots to show when no
            // photos exist yet. For example, 3 standard images and no URLs give three blank slots.
            int itemSize = 0;
            if (mFeedbackList != null && mFeedbackList.size() > 0) {
                if (mFeedbackList.get(position).getStandardImgUrls() != null && !mFeedbackList.get(position).getStandardImgUrls().isEmpty()) {
                    // The cast requires getStandardImgUrls to return an ArrayList; any other List
                    // implementation throws ClassCastException here.
                    mDetailStandardPhotoRecyclerAdapter.setStandardImgList((ArrayList<StandardImgUrls>) mFeedbackList.get(position).getStandardImgUrls());
                    itemSize = mFeedbackList.get(position).getStandardImgUrls().size();
                }
                if (mFeedbackList.get(position).getData() != null && mFeedbackList.get(position).getData().getUrls() != null && !mFeedbackList.get(position).getData().getUrls().isEmpty()) {
                    mDetailStandardPhotoRecyclerAdapter.setItems(mFeedbackList.get(position).getData().getUrls());
                } else {
                    if (itemSize > 0) {
                        ImageInfo imageInfo = new ImageInfo();
                        // nCopies puts the same ImageInfo instance in every slot. This list goes
                        // only to the child adapter and is not written back to the Feedback.
                        mDetailStandardPhotoRecyclerAdapter.setItems(new ArrayList<ImageInfo>(Collections.nCopies(itemSize, imageInfo)));
                    }
                }
            }

            mDetailStandardPhotoRecyclerAdapter.setOnItemViewClickListener(new DetailStandardPhotoRecyclerAdapter.OnItemViewClickListener() {
                @Override
                public void onAddPhotoClick(int index) {
                    // Records the tapped slot and the row so that a later setPhoto call can put
                    // the returned image into that slot.
                    mStandardAddIndex = index;
                    mAddPhotoList = position;
                }

                @Override
                public void onBigImgClick(int index) {
                    EventAspect.triggerEvent("TFC_task_detail", "查看反馈照片");
                    Intent intent = new Intent(mActivity, BigImgActivity.class);
                    intent.putParcelableArrayListExtra("img", mDetailStandardPhotoRecyclerAdapter.getItems());
                    intent.putExtra("index", index);
                    mActivity.startActivity(intent);
                }

                @Override
                public void onBigStandardImgClick(int index) {
                    // Each standard image becomes an ImageInfo with only its URL set, so
                    // BigImgActivity receives it in the same form as taken photos.
                    List<StandardImgUrls> standardImgUrlsList = mDetailStandardPhotoRecyclerAdapter.getStandardImgList();
                    if (standardImgUrlsList != null && standardImgUrlsList.size() > 0) {
                        int count = standardImgUrlsList.size();
                        List<ImageInfo> imageInfos = new ArrayList<>();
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
                public void delete(final int index) {
                }
            });
            mRvPhotos.setAdapter(mDetailStandardPhotoRecyclerAdapter);
            // The strip is editable only when the adapter is enabled and the task is still waiting
            // to be done. This line needs mDailyTask to be non-null.
            mDetailStandardPhotoRecyclerAdapter.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
        }
    }

    /**
     * Slot index inside a standard-photo strip that the pending image should fill. It is read by
     * setPhoto together with mAddPhotoList.
     */
    private int mStandardAddIndex = 0;

    /**
     * Shows an audio item as a play bar whose width grows with duration. A progress bar appears
     * while the recording is being downloaded.
     */
    private class AudioViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlAudioRecord;
        LinearLayout mLlAudioRecordPlay;
        LinearLayout mLlAudioRecordClick;
        ProgressBar mPbAudioDownload;
        ImageView mIvAudioRecord;
        TextView mTvAudioDuration;
        ImageView mIvAudioRecordPlay;
        TextView mTvTakeAudioRecordTitle;
        AnimationDrawable mAudioRecordAnimation;
        private int mInitWidth;
        boolean mIsAudioPlaying;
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
            // The play icon's background must be an AnimationDrawable in the layout, or this cast
            // throws.
            mAudioRecordAnimation = (AnimationDrawable) mIvAudioRecordPlay.getBackground();
            mTvTakeAudioRecordTitle = (TextView) v.findViewById(R.id.tv_take_audio_record_title);
            // Base width of the play bar in pixels; resetWidgetWidth adds two pixels per second of
            // audio.
            mInitWidth = v.getContext().getResources().getDimensionPixelOffset(R.dimen.transaction_audio_init_width);
            // The record button starts hidden and bindView never shows it, so this row offers only
            // playback.
            mIvAudioRecord.setVisibility(View.GONE);
        }

        /**
         * Clears the old background before loading the animated list and starting it; the stopped
         * state uses the static icon. notifyPlayingStatus repeats the same steps for holders found
         * by position.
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

            mTvTakeAudioRecordTitle.setText((position + 1) + "." + mFeedbackList.get(position).getExecDesc());
            // A local file takes priority over a dentryId. The playing state is looked up by the
            // same key that playback would use, so a rebound row shows the animation if its clip
            // is already playing.
            if (mFeedbackList != null && mFeedbackList.get(position) != null && mFeedbackList.get(position).getData() != null) {
                com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfoTemp = mFeedbackList.get(position).getData().getAudio();
                if (audioInfoTemp != null) {
                    long duration = audioInfoTemp.getDuration();
                    String dentryId = audioInfoTemp.getDentryId();
                    String localPath = audioInfoTemp.getLocalPath();
                    if (audioInfoTemp != null && FileUtil.isFileExists(localPath)) {
                        mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                        // Duration is in milliseconds and shown as whole seconds. For example
                        // 12500 becomes 12 through integer division and is shown as 12 followed by
                        // a double quote.
                        mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(duration / 1000)));
                        // For example 12 seconds widens the bar by 24 pixels above its base width.
                        resetWidgetWidth((int) Math.floor(duration / 1000));
                        bindPlaying(mAudioPlayerHelper.isPlaying(localPath));

                    } else if (audioInfoTemp != null && !TextUtils.isEmpty(dentryId)) {
                        mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                        mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(duration / 1000)));
                        resetWidgetWidth((int) Math.floor(duration / 1000));
                        bindPlaying(mAudioPlayerHelper.isPlaying(dentryId));

                    }
                } else {
                    mLlAudioRecordPlay.setVisibility(View.GONE);
                }
            } else {
                mLlAudioRecordPlay.setVisibility(View.GONE);
            }

            mIvAudioRecord.setEnabled(mIsEnabled);
            // If the row already has a local file or a dentryId, the user must confirm replacing
            // it before the record dialog opens. On both paths mAudioRecord is set to this row
            // first, so the dialog result knows which Feedback to fill.
            mIvAudioRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExistAudioRecord = false;
                    Feedback feedback = mFeedbackList.get(position);
                    if (feedback.getData() != null) {
                        String type = feedback.getType();
                        if ("audio".equals(type) && feedback.getData().getAudio() != null) {
                            com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfo = feedback.getData().getAudio();
                            String dentryId = audioInfo.getDentryId();
                            String localPath = audioInfo.getLocalPath();
                            if (FileUtil.isFileExists(localPath) || !TextUtils.isEmpty(dentryId)) {
                                isExistAudioRecord = true;
                            }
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
                    // Playback needs both storage permissions. A refusal shows a toast, and an
                    // error from the request is only printed.
                    RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        try {
                                            EventAspect.triggerEvent("TFC_task_detail", "播放反馈音频");
                                            Feedback feedback = mFeedbackList.get(position);
                                            if (feedback.getData() != null && feedback.getData().getAudio() != null) {
                                                com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfo = feedback.getData().getAudio();
                                                String type = feedback.getType();
                                                String dentryId = audioInfo.getDentryId();
                                                if ("audio".equals(type)) {
                                                    String localPath = audioInfo.getLocalPath();
                                                    // Sources are tried in order: an existing local
                                                    // file, then a cached download for the dentryId,
                                                    // then a new download. The download callbacks wired
                                                    // in the constructor only update the progress bar,
                                                    // so this code does not start playback when the file
                                                    // arrives.
                                                    if (TextUtils.isEmpty(localPath) || !FileUtil.isFileExists(localPath)) {
                                                        if (!TextUtils.isEmpty(dentryId)) {
                                                            if (mAudioPlayerHelper.isAudioExists(dentryId)) {
                                                                mAudioPlayerHelper.playOrStopAudio(mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId), position);
                                                            } else {
                                                                mMultiDownloadHelper.download(dentryId, mActivity, position);
                                                            }
                                                        }
                                                    } else {
                                                        mAudioPlayerHelper.playOrStopAudio(mActivity, localPath, position);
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
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }
            });
        }

        /**
         * Builds the record dialog once per holder and reuses it on later taps. The limit passed
         * to setMaxAudioDuration is 180, and results arrive in mOnRecordDialogResult.
         */
        private void performClickVoice() {
            if (mRecordDialog == null) {
                mRecordDialog = new AudioRecordDialog(mActivity);
                mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
                mRecordDialog.setMaxAudioDuration(180);
            }
            mRecordDialog.show(null);
        }


        /**
         * The width is the base plus two pixels per second, with no upper limit. For example a
         * 100-pixel base and 30 seconds give 160 pixels.
         */
        private void resetWidgetWidth(int duration) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlAudioRecordClick.getLayoutParams();

            params.width = mInitWidth + (duration) * 2;
            mLlAudioRecordClick.setLayoutParams(params);
        }

        /**
         * Updates this holder's views at once, then writes the recording into the Feedback at
         * mAudioRecord, but only when that row's type is audio. Content is cleared first, so the
         * new AudioInfo's dentryId, copied from content, is null and playback later falls to the
         * local path. State becomes 1.
         */
        private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {

            @Override
            public void onRecordDialogResult(AudioInfo audioInfo) {
                if (audioInfo != null) {
                    mLlAudioRecordPlay.setVisibility(View.VISIBLE);
                    mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(audioInfo.getDuration() / 1000)));
                    resetWidgetWidth((int) Math.floor(audioInfo.getDuration() / 1000));
                    if (mAudioRecord != -1) {
                        if (mFeedbackList != null && mFeedbackList.size() > mAudioRecord) {
                            Feedback feedback = mFeedbackList.get(mAudioRecord);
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
                                com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfoTemp = new com.nd.sdp.transaction.sdk.bean.AudioInfo();
                                audioInfoTemp.setDentryId(feedback.getData().getContent());
                                audioInfoTemp.setLocalPath(audioInfo.getUri());
                                audioInfoTemp.setDuration(audioInfo.getDuration());
                                audioInfoTemp.setType("amr");
                                feedback.getData().setAudio(audioInfoTemp);
                                feedback.setState(1);
                                EventAspect.triggerEvent("TFC_task_detail", "执行音频反馈");
                            }
                        }
                    }
                    // The reset runs only when a recording came back; a null result leaves the
                    // pending row set.
                    mAudioRecord = -1;
                }
            }
        };

        /**
         * Plays a file through the shared AudioRecordPlayer and acts as a toggle: a call made
         * while mIsAudioPlaying is true stops playback instead. The flag is changed only by the
         * player callbacks below.
         */
        private void playAudio(String audioPath) {
            if (!new File(audioPath).exists()) {
                Toast.makeText(mActivity, R.string.transaction_audio_recore_file_not_exist,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (mIsAudioPlaying) {
                AudioRecordPlayer.INSTANCE.stop();
                return;
            }
            // Stop, pause and completion each select frame 0 before stopping the animation, so the
            // icon always rests on its first frame.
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

    /**
     * Shows a single-video item as a thumbnail with a play button. The record button is always
     * disabled and hidden.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlVideoRecordPlay;
        ImageView mIvVideoRecord;
        ImageView mIvVideoRecordPlay;
        TextView mTvTakeVideoTitle;
        ImageView mIvVideoBg;
        ProgressBar mPbVideoDownload;

        VideoViewHolder(View v) {
            super(v);
            mTvTakeVideoTitle = (TextView) v.findViewById(R.id.tv_take_video_title);
            mIvVideoRecordPlay = (ImageView) v.findViewById(R.id.iv_video_record_play);
            mIvVideoBg = (ImageView) v.findViewById(R.id.iv_video_bg);
            mIvVideoRecord = (ImageView) v.findViewById(R.id.iv_video_record);
            mIvVideoRecord.setVisibility(View.GONE);
            mRlVideoRecordPlay = (RelativeLayout) v.findViewById(R.id.rl_video_record_play);
            mPbVideoDownload = (ProgressBar) v.findViewById(R.id.pb_video_download);
        }

        public void bindView(final int position) {

            mTvTakeVideoTitle.setText((position + 1) + "." + mFeedbackList.get(position).getExecDesc());
            mIvVideoRecord.setEnabled(false);
            mIvVideoRecord.setVisibility(View.GONE);
            // A local video file is checked first, then an uploaded content id. Both branches take
            // the thumbnail from the first URL entry, decoding its local file when present or else
            // loading the URL built from its id by CsUtil.convertCsHostUrl.
            if (mFeedbackList.get(position).getData() != null && FileUtil.isFileExists(mFeedbackList.get(position).getData().getLocalPath())) {
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                if (mFeedbackList.get(position).getData().getUrls() != null && mFeedbackList.get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mFeedbackList.get(position).getData().getUrls().get(0);
                    String thumbnailDentryId = imageInfo.getUrl();
                    String localPath = imageInfo.getLocalPath();

                    if (FileUtil.isFileExists(localPath)) {
                        File imageFile = new File(localPath);
                        // Local thumbnails are decoded with the getZoomScale sample size, so large
                        // photos load at a fraction of their full size.
                        int scale = getZoomScale(localPath, imageFile);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = scale;
                        mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(localPath, options));
                    } else if (!TextUtils.isEmpty(thumbnailDentryId)) {
                        String url = CsUtil.convertCsHostUrl(thumbnailDentryId);
                        ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    }
                }
            } else if (mFeedbackList.get(position).getData() != null && !TextUtils.isEmpty(mFeedbackList.get(position).getData().getContent())) {
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                if (mFeedbackList.get(position).getData().getUrls() != null && mFeedbackList.get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mFeedbackList.get(position).getData().getUrls().get(0);
                    String thumbnailDentryId = imageInfo.getUrl();
                    String localPath = imageInfo.getLocalPath();
                    if (FileUtil.isFileExists(localPath)) {
                        File imageFile = new File(localPath);
                        int scale = getZoomScale(localPath, imageFile);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = scale;
                        mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(localPath, options));
                    } else if (!TextUtils.isEmpty(thumbnailDentryId)) {
                        String url = CsUtil.convertCsHostUrl(thumbnailDentryId);
                        ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    }
                }
            } else {
                // With neither a local file nor content, the whole play area is hidden.
                mRlVideoRecordPlay.setVisibility(View.GONE);
            }

            mIvVideoRecordPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        try {
                                            EventAspect.triggerEvent("TFC_task_detail", "播放反馈视频");
                                            Feedback feedback = mFeedbackList.get(position);
                                            String type = feedback.getType();
                                            if (feedback.getData() != null) {
                                                String dentryId = feedback.getData().getContent();
                                                String localPath = feedback.getData().getLocalPath();
                                                if ("video".equals(type)) {
                                                    if (FileUtil.isFileExists(localPath)) {
                                                        // The player helper is called with the row position
                                                        // as well as MediaRecorderFactory.playVideo. The
                                                        // helper's start event then reaches
                                                        // notifyPlayingStatus, which has no video-specific
                                                        // update and rebinds the list.
                                                        mAudioPlayerHelper.playOrStopVideo(mActivity, localPath, position);
                                                        MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, localPath);
                                                    } else if (!TextUtils.isEmpty(dentryId)) {
                                                        // Downloaded videos are found through the player
                                                        // helper's cache lookups by dentryId. Without a
                                                        // cached copy a download starts, and its progress
                                                        // drives mPbVideoDownload.
                                                        if (mAudioPlayerHelper.isAudioExists(dentryId)) {
                                                            mAudioPlayerHelper.playOrStopVideo(mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId), position);
                                                            MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId));
                                                        } else {
                                                            mMultiDownloadHelper.download(dentryId, mActivity, position);
                                                        }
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
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });

                }
            });
        }
    }

    /**
     * 视频布局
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
            // The title and video settings come from mDailyTask.getFeedbacks(), while the videos
            // come from mFeedbackList at the same position. Both lists must therefore share the
            // same order.
            mTvTakeVideoTitle.setText((position + 1) + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
            mIvVideoRecord.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            mIvVideoRecord.setVisibility(View.GONE);

            // mVideoListRecord is overwritten on every bind. It therefore points at the most
            // recently bound video2 row, not at the row that was tapped. setNewVideoRecord reads
            // it.
            mVideoListRecord = position;
            mRvVideoRecords.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mRvVideoRecords.setNestedScrollingEnabled(true);
            // A row allows up to 9 videos unless the item has a VideosSetting, whose maximum then
            // replaces that default.
            int maxSize = 9;
            VideosSetting videosSetting = mDailyTask.getFeedbacks().get(position).getVideosSetting();
            if (videosSetting != null) {
                maxSize = videosSetting.getMaximum();
            }
            // A fresh VideoListAdapter is created on each bind, so a recycled holder never keeps
            // another row's videos.
            mVideoListAdapter = new VideoListAdapter(mActivity, mDailyTask, maxSize, position);
            mRvVideoRecords.setAdapter(mVideoListAdapter);

            if (mDailyTask != null && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
                mVideoListAdapter.setExecutor(false);
            }

            mVideoListAdapter.setFeedbackHistory(true);

            // rowPosition fixes which Feedback the permission callback reads. The listener's own
            // position parameter is used only for the download call.
            final int rowPosition = position;
            mVideoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
                @Override
                public void delete(int index) {

                }

                @Override
                public void onPlayClick(int position, int index) {
                    // Only a non-negative index is stored in mVideoAddIndex.
                    if (index > -1) {
                        mVideoAddIndex = index;
                    }
                    RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        try {
                                            EventAspect.triggerEvent("TFC_task_detail", "播放反馈视频");
                                            Feedback feedback = mFeedbackList.get(rowPosition);
                                            String type = feedback.getType();
                                            if (feedback.getData() != null && feedback.getData().getVideos() != null && "video2".equals(type)) {
                                                // index selects the tapped entry in getVideos(). The
                                                // player helper receives that index as its position,
                                                // not the row.
                                                com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfo = feedback.getData().getVideos().get(index);
                                                String dentryId = videoInfo.getDentryId();
                                                String localPath = videoInfo.getLocalPath();
                                                if (FileUtil.isFileExists(localPath)) {
                                                    mAudioPlayerHelper.playOrStopVideo(mActivity, localPath, index);
                                                    MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, localPath);
                                                } else if (!TextUtils.isEmpty(dentryId)) {
                                                    if (mAudioPlayerHelper.isAudioExists(dentryId)) {
                                                        mAudioPlayerHelper.playOrStopVideo(mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId), index);
                                                        MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId));
                                                    } else {
                                                        mMultiDownloadHelper.download(dentryId, mActivity, position);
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
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }

                @Override
                public void onChanged() {
                    if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                    }
                }
            });

            // Videos and their thumbnail ImageInfos go to the child adapter as two lists kept in
            // parallel by index. setNewVideoRecord appends to both together to preserve that.
            if (mFeedbackList != null && mFeedbackList.size() > 0) {
                if (mFeedbackList.get(position).getData() != null && mFeedbackList.get(position).getData().getVideos() != null) {
                    List<com.nd.sdp.transaction.sdk.bean.VideoInfo> videoInfos = mFeedbackList.get(position).getData().getVideos();
                    mVideoListAdapter.setData(videoInfos);
                }
                if (mFeedbackList.get(position).getData() != null && mFeedbackList.get(position).getData().getUrls() != null) {
                    List<ImageInfo> imageInfos = mFeedbackList.get(position).getData().getUrls();
                    mVideoListAdapter.setImageInfos(imageInfos);
                }
            }
        }
    }

    /**
     * Last video index tapped in a video2 row, written by onPlayClick.
     */
    private int mVideoAddIndex = 0;

    /**
     * Shows a scanCode item's recorded address. The scan button is hidden, so the address block is
     * the visible content.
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
            mIvQrcode.setVisibility(View.GONE);
            mTvAddress = (TextView) v.findViewById(R.id.tv_address);
            mLlAddress = (LinearLayout) v.findViewById(R.id.ll_address);
        }

        public void bindView(final int position) {
            mTvScanQrcodeTitle.setText((position + 1) + "." + mFeedbackList.get(position).getExecDesc());
            mIvQrcode.setEnabled(mIsEnabled);
            // The address block appears only when content is non-empty. setScanString clears
            // content, so a raw scan result leaves this block hidden.
            if (mFeedbackList.get(position).getData() != null && !TextUtils.isEmpty(mFeedbackList.get(position).getData().getContent())) {
                mLlAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(mFeedbackList.get(position).getData().getContent());
            } else {
                mLlAddress.setVisibility(View.GONE);
            }

            mIvQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventAspect.triggerEvent("TFC_task_detail", "执行扫一扫反馈");
                    // Stores this row before raising the qrcode_scan event with shouldHandleResult
                    // false. setScanCode(TaskLocation) and setScanString later write into the
                    // Feedback at this position.
                    mScanCode = position;
                    MapScriptable param = new MapScriptable();
                    param.put("shouldHandleResult", false);
                    TriggerEventInstance.INSTANCE.triggerEvent(mActivity, "qrcode_scan", param);
                }
            });
        }

    }

    /**
     * Updates the visible holder in place when it is an audio row. A position of -1, a missing
     * RecyclerView, an off-screen row (no holder found) or any other row type falls through to
     * notifyDataSetChanged, and the next bind reads isPlaying from the helper.
     */
    private void notifyPlayingStatus(int position, boolean play) {
        if (position != -1 && mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof AudioViewHolder) {
                AudioViewHolder holder = (AudioViewHolder) viewHolder;
                if (play) {
                    holder.mIvAudioRecordPlay.setBackgroundDrawable(null);
                    holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_animlist_play_audio);
                    AnimationDrawable drawable = (AnimationDrawable) holder.mIvAudioRecordPlay.getBackground();
                    drawable.start();
                } else { // stop
                    holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_audio_record_0);
                }
                return;
            } else if (viewHolder instanceof VideoViewHolder) {
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Progress -1 hides the bar, and any other value sets it and shows it. Audio and video rows
     * are updated in place, and everything else causes a full rebind. For example onStart sends 0,
     * onProgress might send 45, and onComplete sends -1.
     */
    private void notifyDownloadingStatus(int position, int progress) {
        if (position != -1 && mRecyclerView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof AudioViewHolder) {
                AudioViewHolder holder = (AudioViewHolder) viewHolder;
                if (progress == -1) {
                    holder.mPbAudioDownload.setVisibility(View.GONE);
                } else {
                    holder.mPbAudioDownload.setProgress(progress);
                    holder.mPbAudioDownload.setVisibility(View.VISIBLE);
                }
                return;
            } else if (viewHolder instanceof VideoViewHolder) {
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
                if (progress == -1) {
                    holder.mPbVideoDownload.setVisibility(View.GONE);
                } else {
                    holder.mPbVideoDownload.setProgress(progress);
                    holder.mPbVideoDownload.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the listener held by the download helper. The helper's own callbacks, wired in the
     * constructor, end in notifyDownloadingStatus.
     */
    public DownloadObserver.OnDownloadLisener getDownloadListener() {
        return mMultiDownloadHelper.getmOnDownloadListener();
    }

    /**
     * Closing row of the list. In this adapter bindView hides both the complete button and the
     * audit menu at every position.
     */
    private class SubmitViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFail;
        TextView mTvPass;
        Button mBtComplete;
        LinearLayout mLlAuditMenu;

        SubmitViewHolder(View v) {
            super(v);
            mBtComplete = (Button) v.findViewById(R.id.bt_complete);
            mLlAuditMenu = (LinearLayout) v.findViewById(R.id.ll_audit_menu);
            mTvFail = (TextView) v.findViewById(R.id.tv_fail);
            mTvPass = (TextView) v.findViewById(R.id.tv_pass);
        }

        public void bindView(int position) {
            mBtComplete.setVisibility(View.GONE);
            mLlAuditMenu.setVisibility(View.GONE);
        }

        /**
         * Returns false for a null list and true only if no Feedback has state 0. An empty list
         * therefore returns true.
         */
        private boolean checkValidInput() {
            boolean enable = true;
            if (mFeedbackList == null) {
                return false;
            }
            if (mFeedbackList != null) {
                for (Feedback feedback : mFeedbackList) {
                    if (feedback.getState() == 0) {
                        enable = false;
                        break;
                    }
                }
            }

            return enable;
        }
    }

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
            if (mFeedbackList != null && mFeedbackList.size() > 0) {
                String execDesc = mDailyTask.getFeedbacks().get(position).getExecDesc();
                // The description replaces the default checklist title unless it is empty or the
                // literal text null.
                if (!TextUtils.isEmpty(execDesc) && !"null".equals(execDesc)) {
                    titleTemp = execDesc;
                }
            }
            // The position prefix comes from a string resource formatted with the one-based count
            // and is put before the title. For position 1 it is formatted with 2.
            String title = String.format(mActivity.getResources().getString(R.string.transaction_feedback_checklist_position), count);
            title += titleTemp;
            mTvCheckTitle.setText(title);
            mRvChecks.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // The child adapter receives the enabled, audit and admin flags plus the row position
            // and the task. Checklist data is set only after the adapter is attached.
            mCheckListAdapter = new CheckListAdapter(mActivity, mIsEnabled, mIsAudit, mIsAdmin, position, mDailyTask);
            mCheckListAdapter.setFeedbackHistory(true);
            mRvChecks.setAdapter(mCheckListAdapter);

            if (mFeedbackList.get(position) != null && mFeedbackList.get(position).getData() != null && mFeedbackList.get(position).getData().getChecklist() != null) {
                mCheckListAdapter.setData(mFeedbackList.get(position).getData().getChecklist());
            }
        }
    }

    private class RemarkTextViewHolder extends RecyclerView.ViewHolder {

        EditText mEtText;

        RemarkTextViewHolder(View v) {
            super(v);
            mEtText = (EditText) v.findViewById(R.id.et_remark);
        }

        public void bindView(final int position) {
            // The later setEnabled(false) overrides the computed value, so the remark field is
            // disabled on every bind.
            mEtText.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
            mEtText.setEnabled(false);

            if (!TextUtils.isEmpty(mRemark)) {
                mEtText.setText(mRemark);
            } else {
                mEtText.setText("");
            }
        }
    }

    // Smallest power-of-two sample size that brings the image below the max width and height
    private int getZoomScale(String strImgPath, File imageFile) {
        int scale = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImgPath, options);
        // Example: for 1920x1080, 1920 is at least 600 so scale becomes 2; 960 still is, so it
        // becomes 4; then 480 and 270 are both under their bounds and 4 is returned. A file that
        // cannot be decoded leaves scale at 1.
        while (options.outWidth / scale >= IMAGE_MAX_WIDTH || options.outHeight / scale >= IMAGE_MAX_HEIGHT) {
            scale *= 2;
        }
        return scale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to one holder and layout. The rich row builds its view in code, and
        // any unmatched type, TYPE_SUBMIT included, gets the submit layout.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_CHECK:
                holder = new CheckBoxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox, parent, false));
                break;
            case TYPE_INPUT_TEXT:
                holder = new InputTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_input_text, parent, false));
                break;
            case TYPE_TAKE_PHOTO:
                holder = new TakePhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo, parent, false));
                break;
            case TYPE_AUDIO:
                holder = new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_audio, parent, false));
                break;
            case TYPE_VIDEO:
                holder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video, parent, false));
                break;
            case TYPE_RICH:
                holder = new RichViewHolder(new RichTextFeedbackView(parent.getContext()));
                break;
            case TYPE_SCAN:
                holder = new ScanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_scan, parent, false));
                break;
            case TYPE_VIDEO_LIST:
                holder = new VideoListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video_list, parent, false));
                break;
            case TYPE_TAKE_PHOTO_LIST:
                holder = new TakeStandardPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo_list, parent, false));
                break;
            case TYPE_CHECK_LIST:
                holder = new CheckBoxListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox_list, parent, false));
                break;
            case TYPE_REMARK:
                holder = new RemarkTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_remark_text, parent, false));
                break;
            default:
                holder = new SubmitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_submit, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position and the holder cast to match. This depends on
        // getItemViewType returning the same type that onCreateViewHolder used to build this
        // holder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CHECK:
                CheckBoxViewHolder viewHolderCheckBox = (CheckBoxViewHolder) viewHolder;
                viewHolderCheckBox.bindView(position);
                break;
            case TYPE_INPUT_TEXT:
                InputTextViewHolder viewHolderInputText = (InputTextViewHolder) viewHolder;
                viewHolderInputText.bindView(position);
                break;
            case TYPE_TAKE_PHOTO:
                TakePhotoViewHolder viewHolderTakePhoto = (TakePhotoViewHolder) viewHolder;
                viewHolderTakePhoto.bindView(position);
                break;
            case TYPE_AUDIO:
                AudioViewHolder viewHolderAudio = (AudioViewHolder) viewHolder;
                viewHolderAudio.bindView(position);
                break;
            case TYPE_VIDEO:
                VideoViewHolder viewHolderVideo = (VideoViewHolder) viewHolder;
                viewHolderVideo.bindView(position);
                break;
            case TYPE_RICH:
                RichViewHolder richViewHolder = (RichViewHolder) viewHolder;
                richViewHolder.bindView(position);
                break;
            case TYPE_SCAN:
                ScanViewHolder viewHolderScan = (ScanViewHolder) viewHolder;
                viewHolderScan.bindView(position);
                break;
            case TYPE_VIDEO_LIST:
                VideoListViewHolder videoListViewHolder = (VideoListViewHolder) viewHolder;
                videoListViewHolder.bindView(position);
                break;
            case TYPE_TAKE_PHOTO_LIST:
                TakeStandardPhotoViewHolder viewHolderTakeStandardPhoto = (TakeStandardPhotoViewHolder) viewHolder;
                viewHolderTakeStandardPhoto.bindView(position);
                break;
            case TYPE_CHECK_LIST:
                CheckBoxListViewHolder viewHolderCheckBoxList = (CheckBoxListViewHolder) viewHolder;
                viewHolderCheckBoxList.bindView(position);
                break;
            case TYPE_REMARK:
                RemarkTextViewHolder remarkTextViewHolder = (RemarkTextViewHolder) viewHolder;
                remarkTextViewHolder.bindView(position);
                break;
            default:
                SubmitViewHolder viewHolderSubmit = (SubmitViewHolder) viewHolder;
                viewHolderSubmit.bindView(position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Two rows follow the feedback items: remark, then submit. For example 3 items give 5
        // rows, with remark at 3 and submit at 4; a null list still yields those two rows.
        return mFeedbackList == null ? 2 : mFeedbackList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        // Without a task or its feedback list, position 1 is the remark row and every other
        // position, including 0, is a submit row.
        if (mDailyTask == null || mDailyTask.getFeedbacks() == null) {
            if (1 == position) {
                result = TYPE_REMARK;
            } else {
                result = TYPE_SUBMIT;
            }
            return result;
        }
        if (position == mFeedbackList.size()) {
            result = TYPE_REMARK;
        } else if (position == mFeedbackList.size() + 1) {
            result = TYPE_SUBMIT;
        } else {
            // Type strings must match exactly. An unknown type falls through the chain to
            // TYPE_SUBMIT.
            result = mFeedbackList.get(position).getType().equals("check") ? TYPE_CHECK :
                    mFeedbackList.get(position).getType().equals("checklist") ? TYPE_CHECK_LIST :
                            mFeedbackList.get(position).getType().equals("inputText") ? TYPE_INPUT_TEXT :
                                    mFeedbackList.get(position).getType().equals("takePhoto") ? TYPE_TAKE_PHOTO :
                                            mFeedbackList.get(position).getType().equals("takePhoto2") ? TYPE_TAKE_PHOTO_LIST :
                                                    mFeedbackList.get(position).getType().equals("audio") ? TYPE_AUDIO :
                                                            mFeedbackList.get(position).getType().equals("video") ? TYPE_VIDEO :
                                                                    mFeedbackList.get(position).getType().equals("video2") ? TYPE_VIDEO_LIST :
                                                                            mFeedbackList.get(position).getType().equals("scanCode") ? TYPE_SCAN :
                                                                                    mFeedbackList.get(position).getType().equals("richText") ? TYPE_RICH : TYPE_SUBMIT;
        }
        return result;
    }


    /**
     * Stores the flag and rebinds every row.
     */
    public void setCheckComplete(final boolean checkComplete) {
        mIsCheckComplete = checkComplete;
        notifyDataSetChanged();
    }

    /**
     * Tries mAddPhoto for a plain takePhoto row first, then mAddPhotoList for a takePhoto2 row.
     * Only the first valid target is used and reset, and both indexes refer to
     * mDailyTask.getFeedbacks(). The list is rebound at the end in every case.
     */
    public void setPhoto(ImageInfo imageInfo) {
        if (mAddPhoto != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAddPhoto) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mAddPhoto);
            if (feedback.getType().equals("takePhoto")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                feedback.getData().getUrls().add(imageInfo);
                feedback.setState(1);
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
                // mStandardAddIndex picks the slot. An existing slot is overwritten field by
                // field. A slot past the end first gets empty placeholders, and the image is then
                // appended with its standard image URL. Example: 1 URL and slot 3 add placeholders
                // at 1 and 2, then the image at 3. A slot not below standardCount stores nothing.
                int urlSize = feedback.getData().getUrls().size();
                // getStandardImgUrls must be non-null for a takePhoto2 item at this point.
                int standardCount = feedback.getStandardImgUrls().size();
                if (mStandardAddIndex < standardCount) {
                    if (mStandardAddIndex < urlSize) {
                        ImageInfo imageInfo1 = feedback.getData().getUrls().get(mStandardAddIndex);
                        if (imageInfo1 != null) {
                            // Copying fields into the existing object keeps that slot's own
                            // standard image URL, which is not among the fields overwritten.
                            imageInfo1.setDentryId(imageInfo.getDentryId());
                            imageInfo1.setLocalPath(imageInfo.getLocalPath());
                            imageInfo1.setUrl(imageInfo.getUrl());
                            imageInfo1.setTime(imageInfo.getTime());
                            imageInfo1.setLocation(imageInfo.getLocation());
                            imageInfo1.setZip(imageInfo.isZip());
                        }
                    } else {
                        if (mStandardAddIndex > urlSize) {
                            int count = mStandardAddIndex - urlSize;
                            // each placeholder gets its own instance so filling one slot later leaves the others empty
                            List<ImageInfo> lists = new ArrayList<ImageInfo>();
                            for (int i = 0; i < count; i++) {
                                lists.add(new ImageInfo());
                            }
                            feedback.getData().getUrls().addAll(lists);
                        }
                        imageInfo.setStandardImgUrl(feedback.getStandardImgUrls().get(mStandardAddIndex).getStandardImgUrl());
                        feedback.getData().getUrls().add(imageInfo);
                    }
                }
                // State becomes 1 only when there is exactly one entry per standard image and each
                // entry has a local path or a URL. Example: 3 standards with entries a, empty and
                // c give state 0.
                boolean isAllComplete = true;
                if (standardCount == feedback.getData().getUrls().size()) {
                    for (int i = 0; i < feedback.getData().getUrls().size(); i++) {
                        ImageInfo imageInfo2 = feedback.getData().getUrls().get(i);
                        if (imageInfo2 == null) {
                            isAllComplete = false;
                            break;
                        } else if (TextUtils.isEmpty(imageInfo2.getLocalPath()) && TextUtils.isEmpty(imageInfo2.getUrl())) {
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
            }
            mAddPhotoList = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * mVideoRecord, for a single-video row, is tried before mVideoListRecord, for a video2 row.
     * Only the first valid target receives the recording, and the list is then rebound.
     */
    public void setNewVideoRecord(VideoInfo videoInfo) {
        if (mVideoRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoRecord) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mVideoRecord);
            if (feedback.getType().equals("video")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                // Content is cleared so that bindView and the play handler use the new local file
                // instead of an older upload.
                if (feedback.getData().getContent() != null) {
                    feedback.getData().setContent(null);
                }
                feedback.getData().setDuration(videoInfo.getVideoDuration());
                feedback.getData().setLocalPath(videoInfo.getVideoFilePath());
                // The file type is derived from the video path, with mp4 used when none can be
                // found.
                if (FileUtil.getFileType(videoInfo.getVideoFilePath()) != null && !FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
                    feedback.getData().setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
                } else {
                    feedback.getData().setType("mp4");
                }
                feedback.setState(1);
                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }
                // The thumbnail list is cleared so the single video keeps exactly one thumbnail at
                // index 0, which is the entry VideoViewHolder reads.
                feedback.getData().getUrls().clear();
                ImageInfo info = new ImageInfo();
                info.setLocalPath(videoInfo.getVideoThumbImgPath());
                feedback.getData().getUrls().add(info);
            }
            mVideoRecord = -1;
        } else if (mVideoListRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoListRecord) {
            Feedback feedback = mDailyTask.getFeedbacks().get(mVideoListRecord);
            if (feedback.getType().equals("video2")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }

                if (feedback.getData().getVideos() == null) {
                    // maxSize is read here but never used. The default of 9 applies when
                    // getVideosSetting() is null.
                    int maxSize = feedback.getVideosSetting() != null ? feedback.getVideosSetting().getMaximum() : 9;
                    feedback.getData().setVideos(new ArrayList<com.nd.sdp.transaction.sdk.bean.VideoInfo>());
                }

                if (feedback.getData().getUrls() == null) {
                    feedback.getData().setUrls(new ArrayList<ImageInfo>());
                }

                // A thumbnail ImageInfo and a VideoInfo are appended together so the two lists
                // stay aligned by index. The thumbnail dentryId comes from an ImageInfo that only
                // has its local path set, and the video dentryId is empty.
                ImageInfo info = new ImageInfo();
                info.setLocalPath(videoInfo.getVideoThumbImgPath());
                feedback.getData().getUrls().add(info);

                com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfoTemp = new com.nd.sdp.transaction.sdk.bean.VideoInfo();
                videoInfoTemp.setThumbnailDentryId(info.getDentryId());
                videoInfoTemp.setDentryId("");
                if (FileUtil.getFileType(videoInfo.getVideoFilePath()) != null && !FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
                    videoInfoTemp.setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
                } else {
                    videoInfoTemp.setType("mp4");
                }

                // State becomes 1 as soon as a video is added.
                feedback.setState(1);
                videoInfoTemp.setDuration(videoInfo.getVideoDuration());
                videoInfoTemp.setLocalPath(videoInfo.getVideoFilePath());
                feedback.getData().getVideos().add(videoInfoTemp);
            }
            mVideoListRecord = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onTextChange(String text) {

    }

    /**
     * Sets the row's state from haveContent. It then calls bindView on the last row if that row is
     * a visible submit holder, and that bindView only hides controls.
     */
    @Override
    public void onContentChangeListener(boolean haveContent, int position) {
        if (mFeedbackList != null && mFeedbackList.size() > position) {
            Feedback feedback = mFeedbackList.get(position);
            if (haveContent) {
                feedback.setState(1);
            } else {
                feedback.setState(0);
            }
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(getItemCount() - 1);
        if (holder instanceof SubmitViewHolder) {
            SubmitViewHolder submitViewHolder = (SubmitViewHolder) holder;
            submitViewHolder.bindView(getItemCount());
        }
    }

    /**
     * Copies the audio, images and video from the live rich view back into the Attachment, then
     * sets state to 1. The images go into a new list, so later additions or removals in the view's
     * own list do not reach the Feedback.
     */
    @Override
    public void onAddFile(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        // Nothing is stored unless the row is on screen, because all the data is read from its
        // view.
        if (viewHolder instanceof RichViewHolder) {
            RichViewHolder richViewHolder = (RichViewHolder) viewHolder;
            RichTextFeedbackView richTextFeedbackView = richViewHolder.getRichView();
            if (mFeedbackList != null && mFeedbackList.size() > position) {
                Feedback feedback = mFeedbackList.get(position);
                if (TextUtils.equals("richText", feedback.getType())) {
                    if (feedback.getData() != null) {
                        Attachment attachment = feedback.getData();
                        attachment.setAudio(richTextFeedbackView.getAudioInfo());
                        List<ImageInfo> imageInfos = new ArrayList<>();
                        imageInfos.addAll(richTextFeedbackView.getImageInfos());
                        attachment.setUrls(imageInfos);
                        attachment.setVideo(richTextFeedbackView.getVideoInfo());
                        feedback.setState(1);
                    }
                }
            }
        }
    }

    @Override
    public void onDeleteFile(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof RichViewHolder) {
            RichViewHolder richViewHolder = (RichViewHolder) viewHolder;
            RichTextFeedbackView richTextFeedbackView = richViewHolder.getRichView();
            if (mFeedbackList != null && mFeedbackList.size() > position) {
                Feedback feedback = mFeedbackList.get(position);
                if (TextUtils.equals("richText", feedback.getType())) {
                    if (feedback.getData() != null) {
                        Attachment attachment = feedback.getData();
                        attachment.setAudio(richTextFeedbackView.getAudioInfo());
                        // Here the view's own image list is stored rather than a copy. The state
                        // then follows haveContent, so deleting the last file resets it to 0.
                        attachment.setUrls(richTextFeedbackView.getImageInfos());
                        attachment.setVideo(richTextFeedbackView.getVideoInfo());
                        if (RichTextFeedbackView.haveContent(richTextFeedbackView)) {
                            feedback.setState(1);
                        } else {
                            feedback.setState(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * On focus loss, saves the EditText text into the richText Feedback when it differs from the
     * saved content. v must be an EditText.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus, int position) {
        if (!hasFocus) {
            EditText mEtText = (EditText) v;
            Feedback feedback = mFeedbackList.get(position);
            if (feedback.getType().equals("richText")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                // The condition holds when at least one side is non-empty and the two differ.
                // Saved a and typed ab is stored. Both empty is skipped. Saved a and typed empty
                // stores an empty string. State is only raised to 1 here, never lowered.
                if ((!TextUtils.isEmpty(feedback.getData().getContent()) || !TextUtils.isEmpty(mEtText.getText().toString())) && (TextUtils.isEmpty(feedback.getData().getContent()) || TextUtils.isEmpty(mEtText.getText().toString()) || feedback.getData().getContent().compareTo(mEtText.getText().toString()) != 0)) {
                    feedback.getData().setContent(mEtText.getText().toString());
                    if (!TextUtils.isEmpty(feedback.getData().getContent())) {
                        feedback.setState(1);
                    }
                }
            }
        }
    }

    /**
     * Writes the scan result into the row in mScanCode: the id becomes the place id, and the
     * content is the address plus a space plus the location. For example address A with no
     * location gives content A followed by a space. An empty id changes nothing, but mScanCode is
     * still reset and the list rebound.
     */
    public void setScanCode(TaskLocation scanResult) {
        if (mScanCode != -1 && mFeedbackList != null && mFeedbackList.size() > mScanCode) {
            Feedback feedback = mFeedbackList.get(mScanCode);
            if (feedback.getType().equals("scanCode")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (!TextUtils.isEmpty(scanResult.getId())) {
                    feedback.getData().setPlace_id(scanResult.getId());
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
            }
        }
        mScanCode = -1;
        notifyDataSetChanged();
    }

    /**
     * Works like the one-argument form, except the target row comes from code instead of the
     * stored mScanCode.
     */
    public void setScanCode(TaskLocation scanResult, final int code) {
        mScanCode = code;
        if (mScanCode != -1 && mFeedbackList != null && mFeedbackList.size() > mScanCode) {
            Feedback feedback = mFeedbackList.get(mScanCode);
            if (feedback.getType().equals("scanCode")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (!TextUtils.isEmpty(scanResult.getId())) {
                    feedback.getData().setPlace_id(scanResult.getId());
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
            }
        }
        mScanCode = -1;
        notifyDataSetChanged();
    }

    /**
     * Stores a non-empty raw string as the place id and clears content, so the scan row then hides
     * its address block.
     */
    public void setScanString(String result) {
        if (mScanCode != -1 && mFeedbackList != null && mFeedbackList.size() > mScanCode) {
            Feedback feedback = mFeedbackList.get(mScanCode);
            if (feedback.getType().equals("scanCode")) {
                if (feedback.getData() == null) {
                    feedback.setData(new Attachment());
                }
                if (!TextUtils.isEmpty(result)) {
                    feedback.getData().setContent(null);
                    feedback.getData().setPlace_id(result);
                    feedback.setState(1);
                }
            }
        }
        mScanCode = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces every data source at once and rebinds. Enabled means neither audit nor admin; for
     * example audit false and admin true gives a disabled list.
     */
    public void setDailyTask(final List<Feedback> feedbacks, final boolean audit, final boolean admin, final DailyTask dailyTask, final String remark) {
        this.mFeedbackList = feedbacks;
        this.mDailyTask = dailyTask;
        this.mIsAudit = audit;
        this.mIsAdmin = admin;
        this.mIsEnabled = !mIsAudit && !mIsAdmin;
        this.mRemark = remark;
        notifyDataSetChanged();
    }

    /**
     * Calls clear on both helpers before rebinding. The rebind then reads playing state from the
     * cleared player helper.
     */
    public void refresh() {
        mAudioPlayerHelper.clear();
        mMultiDownloadHelper.clear();
        notifyDataSetChanged();
    }

    /**
     * Forwards the result to the first view tagged richText. When no rich row is bound, the call
     * does nothing.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        View view = mRecyclerView.findViewWithTag("richText");
        if (view instanceof RichTextFeedbackView) {
            RichTextFeedbackView richTextFeedbackView = (RichTextFeedbackView) view;
            richTextFeedbackView.getActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Collects feedback as a text box plus at most one audio clip, at most one video and a list of
 * photos (capped at nine when taken here), and reports to a host listener whether any of them
 * holds content. Buttons open the audio dialog, the video recorder or the camera; the recorder and
 * camera answer through the host Activity, which must forward its results to getActivityResult.
 * Text, image list, video and audio live in fields that bindData fills and that capture results
 * and deletions change. The two notify methods turn those fields into grid entries through
 * mergeAVList and mergePicList. In edit mode audio and video get their own grid; in read-only mode
 * every attachment goes into the image grid.
 */
package com.nd.sdp.transaction.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.ui.activity.adapter.MultiMediaAdapter;
import com.nd.sdp.transaction.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.functions.Action1;

/**
 * A FrameLayout that is itself the click listener for the three capture buttons and the text
 * watcher and focus listener of the edit box, so all input events funnel through its own methods.
 */
public class RichTextFeedbackView extends FrameLayout implements View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener {

    /**
     * Request codes the host Activity must pass back to getActivityResult; the video and camera
     * launches here use 201 and 202, and 444 selects the branch that reads a ready ImageInfo
     * extra.
     */
    private static final int REQUEST_CODE_GET_VIDEO_INFO = 201;
    private static final int REQUEST_CODE_GET_IMAGE_INFO = 202;
    private static final int REQUEST_PHOTO = 444;
    private static final String TAG = "RichTextFeedbackView";

    /**
     * Created lazily on the first audio click and reused afterwards, so its result listener is
     * attached only once.
     */
    private AudioRecordDialog mRecordDialog;

    private View mTakeVideoBtn;
    private View mTakePhotoBtn;
    private View mTakeAudioBtn;

    private TextView mLabelTv;
    private View mContentLayout;
    private EditText mEdText;
    private TextView mLimitTv;

    private GridView mAudioVideoGv;
    private GridView mImageGv;

    private View mBtnContainer;

    /**
     * Holds the trimmed text as last read by checkContent, not the raw EditText value;
     * getTextContent, haveContent and the appending bindData all read this cache.
     */
    private String mTextContent = "";

    /**
     * The same list instance is kept for the view's lifetime: getImageInfos hands it out, and
     * bindData clears and refills it rather than replacing it.
     */
    private List<ImageInfo> mImageInfos = new ArrayList<>();

    private VideoInfo mVideoInfo;
    private com.nd.sdp.transaction.sdk.bean.AudioInfo mAudioInfo;

    /**
     * Decides the layout mode: true gives separate audio-video and picture grids with editing,
     * false merges all attachments into the picture grid and disables the box.
     */
    private boolean mIsCanEdit = true;
    private OnRichTextListener onRichTextListener;

    /**
     * mAdapter backs the audio-video grid and mImageAdapter the picture grid; both are created
     * lazily on the first refresh.
     */
    private MultiMediaAdapter mAdapter;
    private MultiMediaAdapter mImageAdapter;

    /**
     * Path of the file the camera is asked to write; it is set in onTakePhotoClick just before the
     * camera starts and read back in getActivityResult.
     */
    private String strImgPath;

    /**
     * Both shorter constructors end here, so inflation and listener wiring happen once per
     * instance.
     */
    public RichTextFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Index echoed in the listener callbacks so a host with several of these views can tell which
     * one fired; it stays 0 unless setPosition is called.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnRichTextListener(OnRichTextListener onRichTextListener) {
        this.onRichTextListener = onRichTextListener;
    }

    public RichTextFeedbackView(Context context) {
        this(context, null);
    }

    public RichTextFeedbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this frame, reads the styled attributes, then looks up the child
     * views and registers this object as click, text and focus listener. With no attributes all
     * three buttons stay visible.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.transaction_view_rich_text_feedback, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.transaction_richTextFeedbackView);
        String label = "";
        String txtHint = "";
        boolean canTakeVideo = true;
        boolean canTakeVoice = true;
        boolean canTakePhoto = true;
        if (array != null) {
            // 属性下标依次为: 标签、提示、视频、语音、拍照
            label = array.getString(0);
            txtHint = array.getString(1);
            canTakeVideo = array.getBoolean(2, true);
            canTakeVoice = array.getBoolean(3, true);
            canTakePhoto = array.getBoolean(4, true);

            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this point.
            array.recycle();
        }
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLabelTv = (TextView) findViewById(R.id.tv_abnormal_label);
        mContentLayout = findViewById(R.id.content_layout);

        mEdText = (EditText) findViewById(R.id.et_text);
        mLimitTv = (TextView) findViewById(R.id.tv_limit);
        mAudioVideoGv = (GridView) findViewById(R.id.gv_audio_video);
        mImageGv = (GridView) findViewById(R.id.gv_image);
        mBtnContainer = findViewById(R.id.btn_container);
        mTakeVideoBtn = findViewById(R.id.iv_video);
        mTakePhotoBtn = findViewById(R.id.iv_photo);
        mTakeAudioBtn = findViewById(R.id.iv_audio);
        mTakeVideoBtn.setVisibility(canTakeVideo ? VISIBLE : GONE);
        mTakePhotoBtn.setVisibility(canTakePhoto ? VISIBLE : GONE);
        mTakeAudioBtn.setVisibility(canTakeVoice ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(label)) {
            mLabelTv.setText(label);
        }
        if (!TextUtils.isEmpty(txtHint)) {
            mEdText.setHint(txtHint);
        }
        mTakeAudioBtn.setOnClickListener(this);
        mTakeVideoBtn.setOnClickListener(this);
        mTakePhotoBtn.setOnClickListener(this);
        // Registering the watcher means every setText, including those in bindData, runs
        // afterTextChanged and therefore checkContent.
        mEdText.addTextChangedListener(this);
        mEdText.setOnFocusChangeListener(this);
    }


    /**
     * 设置内容控件的数据
     *
     * @param label   内容控件的标签
     * @param content 文本框的内容
     * @param infos   图片文件列表
     */
    public void bindData(String label, String content, List<ImageInfo> infos, VideoInfo videoInfo, com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfo, boolean isCanEdit) {
        // Replaces all state instead of merging: the image list is cleared and refilled, and a
        // null list leaves it empty.
        mImageInfos.clear();
        if (infos != null) {
            mImageInfos.addAll(infos);
        }
        mTextContent = content;
        mVideoInfo = videoInfo;
        mAudioInfo = audioInfo;
        mIsCanEdit = isCanEdit;
        if (!TextUtils.isEmpty(label)) {
            mLabelTv.setText(label);
        }
        // Read-only mode hides the counter and capture buttons, drops the edit background and sets
        // a fixed label resource, so a label passed in is overwritten in this mode.
        if (!isCanEdit) {
            mContentLayout.setBackgroundResource(R.drawable.transaction_transparent);
            mLimitTv.setVisibility(GONE);
            mTakeVideoBtn.setVisibility(GONE);
            mTakePhotoBtn.setVisibility(GONE);
            mTakeAudioBtn.setVisibility(GONE);
            mLabelTv.setText(R.string.transaction_feedback_content);
            mEdText.setMinLines(0);
        } else {
            mContentLayout.setBackgroundResource(R.drawable.transaction_edittext_bg);
            mLimitTv.setVisibility(VISIBLE);
            mTakeVideoBtn.setVisibility(VISIBLE);
            mTakePhotoBtn.setVisibility(VISIBLE);
            mTakeAudioBtn.setVisibility(VISIBLE);
            // Five minimum lines give room to type; read-only mode sets zero so the box shrinks to
            // its text.
            mEdText.setMinLines(5);
        }
        mEdText.setEnabled(isCanEdit);
        mEdText.setFocusable(isCanEdit);
        mEdText.setVisibility(VISIBLE);
        // Empty content hides the box only in read-only mode; in edit mode the box stays visible
        // and is reset to empty text so the hint shows.
        if (TextUtils.isEmpty(content)) {
            if (!isCanEdit) {
                mEdText.setVisibility(GONE);
            } else {
                mEdText.setText("");
            }
        } else {
            mEdText.setText(content);
        }
        // Editable views take focus and put the cursor after the last character; gaining focus can
        // run onFocusChange, which swaps the background and notifies the listener.
        if (isCanEdit) {
            mEdText.setFocusableInTouchMode(true);
            mEdText.requestFocus();
            mEdText.setSelection(mEdText.getText().length());
        }
        // Both grids are rebuilt from the fields just set, then checkContent reports the new
        // content state to the listener.
        notifyAttachAVDataChange();
        notifyAttachPicDataChange();
        checkContent();
    }

    /**
     * Appends to the cached trimmed text, not to what is on screen: with the box showing "ab " the
     * cache is "ab", so appending "c" gives "abc" and puts the cursor at index 3.
     */
    public void bindData(String content) {
        mTextContent = mTextContent + content;
        mEdText.setText(mTextContent);
        mEdText.setSelection(mTextContent.length());
        notifyAttachAVDataChange();
        notifyAttachPicDataChange();
        checkContent();
    }

    /**
     * 设置grid view的可见性
     *
     * @param imageInfos 图片文件列表
     * @param videoInfo  视频文件
     * @param audioInfo  音频文件
     */
    private void setGridViewVisiable(List<ImageInfo> imageInfos, VideoInfo videoInfo, com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfo) {
        // 音视频控件的可见性处理
        if ((videoInfo != null && !TextUtils.isEmpty(videoInfo.getDentryId())) || (audioInfo != null && !TextUtils.isEmpty(audioInfo.getDentryId()))) {
            // Reached only when video or audio has a non-empty dentry id; a local path alone does
            // not count here, unlike in mergeAVList.
            mAudioVideoGv.setVisibility(VISIBLE);
        } else {
            mAudioVideoGv.setVisibility(GONE);
        }

        // 图片控件的可见性处理
        if (imageInfos == null || imageInfos.isEmpty()) {
            mImageGv.setVisibility(GONE);
        } else {
            mImageGv.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置文本编辑框的hint
     *
     * @param resId hint资源id
     */
    public void setEditHint(@StringRes int resId) {
        if (mEdText != null) {
            mEdText.setHint(resId);
        }
    }

    /**
     * Caches the trimmed text, then reports content when there is non-blank text, any image entry,
     * or a video or audio with a dentry id or an existing local file. Example: text of two spaces,
     * no images, and a video with empty dentry id whose local file is gone yields false. Without a
     * listener the cache is still updated but nothing is reported.
     */
    private void checkContent() {
        mTextContent = mEdText.getText().toString().trim();
        if (onRichTextListener != null) {
            if (TextUtils.isEmpty(mTextContent) && (mImageInfos == null || mImageInfos.size() <= 0)
                    && (mVideoInfo == null || (TextUtils.isEmpty(mVideoInfo.getDentryId()) && (TextUtils.isEmpty(mVideoInfo.getLocalPath()) || !FileUtil.isFileExists(mVideoInfo.getLocalPath()))))
                    && (mAudioInfo == null || (TextUtils.isEmpty(mAudioInfo.getDentryId()) && (TextUtils.isEmpty(mAudioInfo.getLocalPath()) || !FileUtil.isFileExists(mAudioInfo.getLocalPath()))))) {
                onRichTextListener.onContentChangeListener(false, position);
            } else {
                onRichTextListener.onContentChangeListener(true, position);
            }
        }
    }

    /**
     * Applies the checkContent rules from outside the view, but reads the cached text through
     * getTextContent, so it reflects the last checkContent run rather than the live box. A null
     * view counts as having no content.
     */
    public static boolean haveContent(RichTextFeedbackView richView) {
        return richView != null && !(TextUtils.isEmpty(richView.getTextContent())
                && (richView.getImageInfos() == null || richView.getImageInfos().size() <= 0)
                && (richView.getVideoInfo() == null || (TextUtils.isEmpty(richView.getVideoInfo().getDentryId())
                && (TextUtils.isEmpty(richView.getVideoInfo().getLocalPath()) || !FileUtil.isFileExists(richView.getVideoInfo().getLocalPath()))))
                && (richView.getAudioInfo() == null || (TextUtils.isEmpty(richView.getAudioInfo().getDentryId())
                && (TextUtils.isEmpty(richView.getAudioInfo().getLocalPath()) || !FileUtil.isFileExists(richView.getAudioInfo().getLocalPath())))));
    }

    @Override
    public void onClick(View v) {
        // The Activity is found by unwrapping ContextWrapper layers, because the dialogs,
        // permission requests and recorders all need it; without one the click is only logged.
        final int id = v.getId();
        final Activity mActivity = getActivity(getContext());
        if (mActivity == null) {
            Log.e(TAG, "mActivity == null");
        } else if (id == R.id.iv_video) {
            // An existing video is replaced only after the user confirms; the negative button just
            // closes the dialog and keeps the current video.
            if (mVideoInfo != null) {
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity(getContext())).content(R.string.transaction_feedback_confim_to_replace_video)
                        .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                onTakeVideoClick(mActivity);
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build();
                dialog.show();
            } else {
                onTakeVideoClick(mActivity);
            }
        } else if (id == R.id.iv_photo) {
            // Photos need no confirmation because each capture adds to the list instead of
            // replacing a single slot.
            onTakePhotoClick(mActivity);

        } else if (id == R.id.iv_audio) {
            // Audio uses the same confirm-before-replace pattern as video, since there is only one
            // audio slot.
            if (mAudioInfo != null) {
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity(getContext())).content(R.string.transaction_feedback_confim_to_replace_audio)
                        .positiveText(android.R.string.ok).negativeText(android.R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                performClickVoice(mActivity);
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build();
                dialog.show();
            } else {
                performClickVoice(mActivity);
            }
        }
    }

    /**
     * Returns the live list, so changes a caller makes show up here and in the next grid refresh.
     */
    public List<ImageInfo> getImageInfos() {
        return mImageInfos;
    }

    /**
     * Trimmed and possibly stale, since it is refreshed only when checkContent runs.
     */
    public String getTextContent() {
        return mTextContent;
    }

    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public com.nd.sdp.transaction.sdk.bean.AudioInfo getAudioInfo() {
        return mAudioInfo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit, including programmatic setText: the counter shows the untrimmed
     * length, the raw text goes to the listener, then the content state is recomputed. With "ab "
     * the counter gets 3 while the cache holds "ab".
     */
    @Override
    public void afterTextChanged(Editable s) {
        mLimitTv.setText(String.format(getContext().getString(R.string.transaction_init_limit1), s.length()));
        if (onRichTextListener != null) {
            onRichTextListener.onTextChange(s.toString());
        }
        checkContent();
    }

    /**
     * Host callbacks; each one except onTextChange carries the index set through setPosition.
     */
    public interface OnRichTextListener {
        void onFocusChange(View v, boolean hasFocus, int pos);

        void onTextChange(String newText);

        void onDeleteFile(int pos);

        void onAddFile(int pos);

        /**
         * Called from every checkContent run that has a listener, so the host may receive the same
         * value many times in a row.
         */
        void onContentChangeListener(boolean hasContent, int pos);

    }

    /**
     * The focus background swap applies only in edit mode, keeping the transparent read-only
     * background; the listener is told in both modes.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mIsCanEdit) {
            mContentLayout.setBackgroundResource(hasFocus ? R.drawable.transaction_edittext_focused_bg : R.drawable.transaction_edittext_nor_bg);
        }
        if (onRichTextListener != null) {
            onRichTextListener.onFocusChange(v, hasFocus, position);
        }
    }

    /**
     * Public so a host can open the recorder directly; the dialog and its result listener are set
     * up only on first use, with 180 passed as the maximum duration.
     */
    public void performClickVoice(Activity mActivity) {
        if (mRecordDialog == null) {
            mRecordDialog = new AudioRecordDialog(mActivity);
            mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
            mRecordDialog.setMaxAudioDuration(180);
        }
        mRecordDialog.show(null);

    }

    /**
     * 拍视频按钮点击回调函数
     */
    private void onTakeVideoClick(final Activity activity) {
        // Storage permission is requested first; only when it is granted does the recorder
        // Activity start, with code 201 routed back through getActivityResult. A denial shows a
        // toast, and errors from the permission stream are only logged.
        RxPermissions.getInstance(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            RecorderOption option = new RecorderOption(480, 360);
                            option.setMaxVideoDuration(60);
                            option.setMinVideoDuration(3);
                            MediaRecorderFactory.toRecordVideoActivity(activity, option, REQUEST_CODE_GET_VIDEO_INFO);
                        } else {
                            Toast.makeText(activity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "onTakeVideoClick: ", throwable);
                    }
                });
    }

    /**
     * Must be called by the host Activity from its own result handling. Any result other than
     * RESULT_OK, including a cancelled camera, returns before any state or checkContent is
     * touched.
     */
    public void getActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_GET_VIDEO_INFO) {
            if (data != null) {
                // The recorder returns its own VideoInfo type under the "video_info" key; its
                // fields are copied into this view's VideoInfo, reusing the existing object if
                // there is one.
                com.nd.android.social.mediaRecorder.bean.VideoInfo videoInfo = (com.nd.android.social.mediaRecorder.bean.VideoInfo) data.getSerializableExtra("video_info");
                if (videoInfo != null) {
                    if (mVideoInfo == null) {
                        mVideoInfo = new VideoInfo();
                    }
                    // Clearing the dentry id makes the video count only through its local file in
                    // mergeAVList and checkContent. The thumbnail path goes into the thumbnail
                    // dentry field, and mergeAVList tells paths from ids by checking for a file or
                    // a separator.
                    mVideoInfo.setDentryId("");
                    mVideoInfo.setDuration(videoInfo.getVideoDuration());
                    mVideoInfo.setThumbnailDentryId(videoInfo.getVideoThumbImgPath());
                    mVideoInfo.setLocalPath(videoInfo.getVideoFilePath());
                    if (onRichTextListener != null) {
                        onRichTextListener.onAddFile(position);
                    }
                }
            }
            notifyAttachAVDataChange();
        } else if (requestCode == REQUEST_CODE_GET_IMAGE_INFO) {
            Activity mActivity = getActivity(getContext());
            // The camera writes to strImgPath and returns no image data, so success is judged by
            // that file existing; if it is missing no entry is added.
            if (FileUtil.isFileExists(strImgPath)) {
                ImageInfo info = new ImageInfo();
                info.setZip(true);
                info.setLocalPath(strImgPath);
                mImageInfos.add(info);
                if (onRichTextListener != null) {
                    onRichTextListener.onAddFile(position);
                }
            }
            // An empty list just hides the grid; otherwise the full refresh rebuilds visibility
            // and the adapter.
            if (mImageInfos.isEmpty()) {
                mImageGv.setVisibility(GONE);
            } else {
                notifyAttachPicDataChange();
            }
        } else if (requestCode == REQUEST_PHOTO && data != null) {
            // Adds the ImageInfo parcelable from the result extra to the list and notifies
            // onAddFile before refreshing the picture grid.
            ImageInfo photo = data.getParcelableExtra("ImageInfo");
            mImageInfos.add(photo);
            if (onRichTextListener != null) {
                onRichTextListener.onAddFile(position);
            }
            if (mImageInfos.isEmpty()) {
                mImageGv.setVisibility(GONE);
            } else {
                notifyAttachPicDataChange();
            }
        }
        checkContent();
    }

    /**
     * 录制语音的回调函数
     */
    private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {

        @Override
        public void onRecordDialogResult(AudioInfo audioInfo) {
            // A non-null recording fills the single audio slot: its URI string becomes the local
            // path and the dentry id is cleared so it counts through the local file. A null result
            // clears the slot, and checkContent runs only on the non-null path.
            if (audioInfo != null) {
                if (mAudioInfo == null) {
                    mAudioInfo = new com.nd.sdp.transaction.sdk.bean.AudioInfo();
                }
                mAudioInfo.setLocalPath(audioInfo.getUri());
                mAudioInfo.setDuration(audioInfo.getDuration());
                mAudioInfo.setDentryId("");
                if (onRichTextListener != null) {

                    onRichTextListener.onAddFile(position);
                }
                checkContent();
            } else {
                mAudioInfo = null;
            }
            // Both paths refresh the grid so an added or removed clip shows at once.
            notifyAttachAVDataChange();
        }
    };


    /**
     * Shared by both grid adapters, so taps and deletions from either grid come through these two
     * methods.
     */
    private AttachViewFactory.onAttachActionListener mAttachActionListener = new AttachViewFactory.onAttachActionListener() {

        @Override
        public boolean onAttachItemClick(View view, MultiMediaAttachInfo attachInfo) {
            // Returns true when the tap opened the viewer here; audio taps return false and stay
            // unconsumed. The keyboard is hidden first so it does not stay over the viewer.
            boolean isConsume = false;
            if (attachInfo != null && view != null) {
                hideSoftInput();
                switch (attachInfo.attachType) {
                    case MultiMediaAttachInfo.TYPE_IMAGE://图片
                        viewPictureOrVideo(attachInfo, MultiMediaAttachInfo.TYPE_IMAGE);
                        isConsume = true;
                        break;

                    case MultiMediaAttachInfo.TYPE_AUDIO://录音
                        isConsume = false;
                        break;

                    case MultiMediaAttachInfo.TYPE_VIDEO://视频
                        viewPictureOrVideo(attachInfo, MultiMediaAttachInfo.TYPE_VIDEO);
                        isConsume = true;
                        break;
                    default:
                        break;
                }
            }
            return isConsume;
        }

        @Override
        public void onAttachDelete(MultiMediaAttachInfo attachInfo) {

            // Audio and video are single slots, so deleting sets them to null, while images are
            // matched by URI. Both grids are rebuilt, since read-only mode keeps every type in the
            // picture grid, then the listener and checkContent run.
            switch (attachInfo.attachType) {
                case MultiMediaAttachInfo.TYPE_AUDIO://录音
                    mAudioInfo = null;
                    break;

                case MultiMediaAttachInfo.TYPE_VIDEO://视频
                    mVideoInfo = null;
                    break;

                case MultiMediaAttachInfo.TYPE_IMAGE:// 图片
                    deleteImg(attachInfo);
                    break;
                default:
                    break;
            }

            notifyAttachAVDataChange();
            notifyAttachPicDataChange();
            if (onRichTextListener != null) {
                onRichTextListener.onDeleteFile(position);
            }
            checkContent();
        }
    };

    /**
     * 删除与附件uri对应的图片
     */
    private void deleteImg(MultiMediaAttachInfo data) {
        if (mImageInfos != null && !mImageInfos.isEmpty() && data != null && !TextUtils.isEmpty(data.getUri())) {
            for (ImageInfo info : mImageInfos) {
                if (data.getUri().equals("file://" + info.getLocalPath())
                        || data.getUri().equals("dentryId://" + info.getDentryId()) || data.getUri().equals("dentryId://" + info.getUrl())) {
                    mImageInfos.remove(info);
                    return;
                }
            }
        }
    }

    /**
     * 查看视频或者图片
     */
    private void viewPictureOrVideo(MultiMediaAttachInfo info, int ViewType) {
        // Builds the viewer page list from the adapter that showed the tapped item and works out
        // which page to open on.
        ArrayList<MultiMediaAttachInfo> mItems;
        // In read-only mode all attachments live in the picture adapter, so it serves every type;
        // in edit mode videos come from the audio-video adapter.
        if (ViewType == MultiMediaAttachInfo.TYPE_IMAGE || !mIsCanEdit) {
            mItems = mImageAdapter.getAttachInfoList();
        } else {
            mItems = mAdapter.getAttachInfoList();
        }
        int defaultPosition = 0;
        ArrayList<Info> targets = new ArrayList<>();
        if (mItems != null && !mItems.isEmpty()) {
            int len = mItems.size();
            // The index i counts every adapter entry, including ones that add no page, so
            // defaultPosition is an adapter index that may need correcting below.
            for (int i = 0; i < len; i++) {
                MultiMediaAttachInfo item = mItems.get(i);
                switch (item.attachType) {
                    case MultiMediaAttachInfo.TYPE_VIDEO:
                        if (!TextUtils.isEmpty(item.getUri()) && !TextUtils.isEmpty(item.videoThumbUri)) {
                            // Local files open directly; other entries use the item's full video
                            // URL and original-size thumbnail.
                            String videoUrl = item.getUri().startsWith("file://") ? item.getUri() : item.getVideoUri();
                            //本地文件URL地址优先
                            String videoThumbUri = item.videoThumbUri.startsWith("file://") ? item.videoThumbUri : item.getVideoImageOriginal();
                            targets.add(com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo.newBuilder().videoUrl(videoUrl).thumb(videoThumbUri).bigthumb(videoThumbUri).build());
                        }
                        break;

                    case MultiMediaAttachInfo.TYPE_IMAGE:
                        if (!TextUtils.isEmpty(item.getUri())) {
                            String url = item.getUri().startsWith("file://") ? item.getUri() : item.getImageOriginal();
                            targets.add(PicInfo.newBuilder().previewUrl(url).origUrl(url).url(url).build());
                        }
                        break;

                    default:
                        // Audio and any other type add no page and skip the URI match below.
                        continue;
                }

                // Comparing URI strings finds the tapped item's adapter index.
                if (item.getUri().equals(info.getUri())) {
                    defaultPosition = i;
                }
            }
        }
        //用于补偿语音文件占用的位置
        if (mAudioInfo != null && ViewType == 2 && mIsCanEdit) {
            //如果有语音文件，并且是浏览视频，返回结果需要-1
            defaultPosition--;
        } else if (!mIsCanEdit && mAudioInfo != null) {
            // Read-only lists put the audio entry first while it adds no page. Example: audio,
            // video, two pictures; tapping the second picture gives i = 3, and subtracting one
            // opens page 2 of video, picture, picture. The branch above does the same in edit
            // mode, where the audio-video adapter holds audio then video and 2 is the value
            // mergeAVList passes for its video entry.
            defaultPosition--;
        }
        // Opens the pager on the computed page, using the same Activity lookup as onClick.
        PhotoViewOptions options = new PhotoViewOptions.Builder().defaultPosition(defaultPosition).build();
        PhotoViewPagerManager.startView(getActivity(getContext()), targets, options);
    }

    /**
     * 收起软键盘
     */
    private void hideSoftInput() {
        // Uses the edit box's window token, so the keyboard closes whichever grid item was tapped.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdText.getWindowToken(), 0);
    }

    /**
     * 刷新附件界面(语音和视频)UI
     */
    private void notifyAttachAVDataChange() {
        // Edit mode shows audio and video in their own grid; read-only mode delegates to the
        // picture refresh, which merges them into the picture grid and hides this one.
        if (mIsCanEdit) {
            ArrayList<MultiMediaAttachInfo> mItems = new ArrayList<>();
            mItems.addAll(mergeAVList());
            mAudioVideoGv.setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
            // The adapter is built on the first refresh and later only handed a new list and
            // notified; it keeps the edit flag it was created with.
            if (mAdapter == null) {
                mAdapter = new MultiMediaAdapter(getActivity(getContext()), mAudioVideoGv, mIsCanEdit, mAttachActionListener);
                mAdapter.setUploadAttachInfos(mItems);
                mAudioVideoGv.setAdapter(mAdapter);
            } else {
                mAdapter.setUploadAttachInfos(mItems);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            notifyAttachPicDataChange();
        }
    }

    /**
     * 刷新图片显示UI
     */
    private void notifyAttachPicDataChange() {
        ArrayList<MultiMediaAttachInfo> mItems = new ArrayList<>();
        mItems.addAll(mergePicList());
        if (!mIsCanEdit) {
            // In read-only mode audio and video entries go before the pictures, the order
            // viewPictureOrVideo relies on when it corrects its start page.
            mItems.addAll(0, mergeAVList());
            mAudioVideoGv.setVisibility(View.GONE);
        }
        mImageGv.setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
        if (mImageAdapter == null) {
            mImageAdapter = new MultiMediaAdapter(getActivity(getContext()), mImageGv, mIsCanEdit, mAttachActionListener);
            mImageAdapter.setUploadAttachInfos(mItems);
            mImageGv.setAdapter(mImageAdapter);
        } else {
            mImageAdapter.setUploadAttachInfos(mItems);
            // This adapter is handed the current edit flag on every refresh, so a mode change made
            // through bindData reaches it.
            mImageAdapter.setIsEditMode(mIsCanEdit);
            mImageAdapter.notifyDataSetChanged();
        }
    }

    private ArrayList<MultiMediaAttachInfo> mergePicList() {
        ArrayList<MultiMediaAttachInfo> mData = new ArrayList<>(9);
        if (mImageInfos != null) {
            for (ImageInfo info : mImageInfos) {
                String localPath = null;
                if (FileUtil.isFileExists(info.getLocalPath())) {
                    localPath = "file://" + info.getLocalPath();
                } else if (!TextUtils.isEmpty(info.getUrl())) {
                    localPath = "dentryId://" + info.getUrl();
                } else if (!TextUtils.isEmpty(info.getDentryId())) {
                    localPath = "dentryId://" + info.getDentryId();
                }
                if (!TextUtils.isEmpty(localPath)) {
                    mData.add(new MultiMediaAttachInfo(0, localPath));
                }
            }
        }
        return mData;
    }

    /**
     * Builds at most two entries, audio first then video, each preferring an existing local file
     * over its dentry id. A video needs both a playable path and a thumbnail, or it is left out of
     * the grid.
     */
    private ArrayList<MultiMediaAttachInfo> mergeAVList() {
        ArrayList<MultiMediaAttachInfo> mData = new ArrayList<>();
        if (mAudioInfo != null) {
            String localPath = null;
            if (FileUtil.isFileExists(mAudioInfo.getLocalPath())) {
                localPath = "file://" + mAudioInfo.getLocalPath();
            } else if (!TextUtils.isEmpty(mAudioInfo.getDentryId())) {
                localPath = "dentryId://" + mAudioInfo.getDentryId();
            }
            if (!TextUtils.isEmpty(localPath)) {
                mData.add(new MultiMediaAttachInfo(1, localPath, mAudioInfo.getDuration(), "amr"));
            }
        }

        if (mVideoInfo != null) {
            String localPath = null;
            String thumbPath = null;
            if (FileUtil.isFileExists(mVideoInfo.getLocalPath())) {
                localPath = "file://" + mVideoInfo.getLocalPath();
            } else if (!TextUtils.isEmpty(mVideoInfo.getDentryId())) {
                localPath = "dentryId://" + mVideoInfo.getDentryId();
            }
            if (!TextUtils.isEmpty(mVideoInfo.getThumbnailDentryId()) && FileUtil.isFileExists(mVideoInfo.getThumbnailDentryId())) {
                thumbPath = "file://" + mVideoInfo.getThumbnailDentryId();
            } else if (!TextUtils.isEmpty(mVideoInfo.getThumbnailDentryId()) && !mVideoInfo.getThumbnailDentryId().contains(File.separator)) {
                thumbPath = "dentryId://" + mVideoInfo.getThumbnailDentryId();
            }
            if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(thumbPath)) {
                MultiMediaAttachInfo info = new MultiMediaAttachInfo(2, localPath, mVideoInfo.getDuration(), mVideoInfo.getType());
                info.videoThumbUri = thumbPath;
                mData.add(info);
            }
        }

        return mData;
    }

    /**
     * Walks the ContextWrapper chain down to an Activity; returns null when the chain ends in a
     * context that is neither, such as the application context.
     */
    private Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 拍照
     */
    private void onTakePhotoClick(final Activity mActivity) {
        // Taking a photo is refused with a toast once the list holds nine images.
        if (mImageInfos != null && mImageInfos.size() == 9) {
            Toast.makeText(mActivity, R.string.transaction_most_9, Toast.LENGTH_SHORT).show();
        } else {
            // Storage and camera permissions are requested together; the single Boolean is true
            // only when both are granted.
            RxPermissions.getInstance(mActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                try {
                                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // A random UUID names the target file so each capture gets a
                                    // fresh path, which is kept in strImgPath for
                                    // getActivityResult.
                                    String newUUID = UUID.randomUUID().toString();
                                    strImgPath = FileUtil.getCurrentUserSDCardPath(newUUID);
                                    // Before Android N the camera receives a file Uri directly.
                                    // From N on a file Uri in an intent throws, so a MediaStore
                                    // row pointing at the same path is inserted and its content
                                    // Uri is passed with read and write grants.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//android7.0 以下版本
                                        Uri out = Uri.fromFile(new File(strImgPath));
                                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, out);
                                        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        mActivity.startActivityForResult(captureIntent, REQUEST_CODE_GET_IMAGE_INFO);
                                    } else {//android7.0版本使用ContentValues 不使用Uri.fromFile()适配7.0
                                        ContentValues contentValues = new ContentValues(1);
                                        contentValues.put(MediaStore.Images.Media.DATA, strImgPath);
                                        Uri uri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        mActivity.startActivityForResult(captureIntent, REQUEST_CODE_GET_IMAGE_INFO);
                                    }
                                } catch (Exception e) {
                                    // Any failure, including the insert or the launch, is only
                                    // logged; strImgPath may already hold the new path even though
                                    // no camera started.
                                    Logger.e(RichTextFeedbackView.class, e.getMessage());
                                }
                            } else {
                                // Oups permission denied
                                Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_or_camera_permission, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e(RichTextFeedbackView.class, throwable.getMessage());
                        }
                    });
        }
    }


    /**
     * Reports the mode last set by bindData; it is true until bindData is first called.
     */
    public boolean IsCanEdit() {
        return mIsCanEdit;
    }
}

/*
 * Provides one editable section of a book review as a vertical layout: a title taken from a
 * CmtIrtContentData template, an optional short section field, a body field with a word limit, and
 * a grid of attachments holding at most one audio recording plus images. A caller sets the
 * presenter and listener, then calls one of the init methods, which inflates the views, wires
 * their listeners, restores any saved ReviewBlockBean and builds the grid. Every attachment change
 * ends in notifyAttachDataChange, which rebuilds the grid list from mAudioAttach and
 * mChooseImgPaths through mergeAttachList. Image paths starting with "/" are local files; other
 * paths are server ids, also tracked in mChooseImgPathsFromServer, imageBeanListFromServer and
 * imageBeanMap, and each add or delete updates all three. Server audio is downloaded to a ".tmp"
 * file, renamed into a cache file, then played in an AudioRecordDialog.
 */
package com.nd.bookreview.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.threads.CmtIrtContentData;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.presenter.RecommendPublishReviewPresenter;
import com.nd.bookreview.adapter.ImageGridAdapter;
import com.nd.bookreview.bussiness.AttachViewFactory;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.ImageBean;
import com.nd.bookreview.bussiness.bean.RecordBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.utils.common.NetWorkUtils;
import com.nd.bookreview.utils.common.PhotoViewUtil;
import com.nd.bookreview.utils.common.StringUtil;
import com.nd.bookreview.utils.common.TelephoneUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReviewCommentBlock extends LinearLayout {

    /**
     * Request code handed to PhotoPickerActivity.startWithConfig when opening the album from
     * startPickFromAlbum.
     */
    private static final int REQUEST_ALBUM_PICK = 2;
    /**
     * Character limit for the section field; longer text is cut to this length in the section
     * watcher.
     */
    private static final int MAX_SIZE_OF_SECTION = 128;
    /**
     * Limit for the body, compared with the first value from StringUtil.getWordCount in
     * isWordExceed and passed to the word counter in mEditTextWatcher.
     */
    private static final int MAX_SIZE_OF_REVIEW = 1000;
    /**
     * Values for the type argument of init(ReviewBlockBean, CmtIrtContentData, int), choosing
     * whether the bean goes into localBean or remoteBean.
     */
    public static final int LOCAL_BEAN = 1;
    public static final int REMOTE_BEAN = 2;
    /**
     * Also stored as the view tag by setBlockType and passed to the presenter whenever this block
     * gains focus or is acted on, so the presenter can tell which block is active.
     */
    int blockType;
    TextView contentTitle;
    EditText contentET;
    CmtIrtContentData contentData;
    RecommendPublishReviewPresenter presenter;
    DataChangedListener dataChangedListener;
    Activity ctx;
    private TextView mWords;
    private ImageView mDeleteIvImageView;
    private EditText mEditSectionEditText;
    LinearLayout devider;
    private LinearLayout mNeedLinearLayout;
    private WrapContentGridView mPicGridView;
    private ImageGridAdapter mAdapter;
    /**
     * Cache file for a server audio id, resolved in performClickVoice and used as the rename
     * target once the download finishes.
     */
    private File mLocalAudioFile;
    /**
     * Set just before a download starts and cleared when it completes or fails with anything other
     * than a duplicate task; while set, clicking the voice item for uncached server audio does
     * nothing.
     */
    private boolean mIsDownLoading;//音频下载标志
    private String mToPlayAudioUri;
    /**
     * Target of the current download, the cache path plus ".tmp"; download callbacks compare their
     * local path with it to recognise this block's own download.
     */
    private String mTmpFilePath = null;
    private PhotoViewPagerFragment mPhotoViewPagerFragment;
    private AudioRecordDialog mRecordDialog;
    /**
     * The single audio attachment, or null when there is none; its uri is either an absolute local
     * path or a server id that must parse as a UUID to be downloaded.
     */
    private com.nd.bookreview.bussiness.AttachInfo mAudioAttach;
    /**
     * Saved data to restore on init; initData uses localBean first and remoteBean only when
     * localBean is null.
     */
    ReviewBlockBean localBean = null;
    ReviewBlockBean remoteBean = null;

    /**
     * Maps each server image id to its bean; every chosen path not starting with "/" needs an
     * entry here because mergeAttachList reads its width and height.
     */
    HashMap <String ,ImageBean > imageBeanMap = new HashMap<>();

    /**
     * The Activity is kept in ctx because inflating, toasts, the picker and the photo viewer all
     * need it.
     */
    public ReviewCommentBlock(Activity context) {
        super(context);
        ctx = context;
        mIsDownLoading = false;
	  }
    public ReviewCommentBlock(Activity context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    public ReviewCommentBlock(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
    }

    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }
    /**
     * Server image ids among the chosen images; handleChoosePhoto puts them back at the front of
     * mChooseImgPaths, and startPickFromAlbum subtracts their count from the pick limit.
     */
    ArrayList<String> mChooseImgPathsFromServer = new ArrayList<String>();   //服务端图片Dentry集合
    /**
     * Rebuilt on every mergeAttachList call: server beans first, then a new bean with decoded
     * bounds for each local path.
     */
    ArrayList<ImageBean> imageBeanList = new ArrayList<ImageBean>();

    /**
     * Replaced by a new list on each getRecordBeanList call.
     */
    ArrayList<RecordBean> recordBeanList = new ArrayList<RecordBean>();
    ArrayList<ImageBean> imageBeanListFromServer = new ArrayList<ImageBean>();

    public ArrayList<ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public CmtIrtContentData getContentData() {
        return contentData;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
        setTag(Integer.valueOf(blockType));
    }

    public RecommendPublishReviewPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(RecommendPublishReviewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Use for a new, empty block; must run before any other method that touches views, since
     * initView looks them all up.
     */
    public void init(CmtIrtContentData data) {
        contentData = data;
        initView();
        initData();
    }

    public void init(ReviewBlockBean data, CmtIrtContentData template, int type) {
        // Any type other than the two constants stores nothing, so the block starts empty, as with
        // init(data).
        switch (type) {
        case LOCAL_BEAN:
            localBean = data;
            break;
        case REMOTE_BEAN:
            remoteBean = data;
        default:
            break;
        }
        contentData = template;
        initView();
        initData();
    }

    private void initView() {
        // Inflating with this as root attaches the layout to this view, so allView is this view
        // itself.
        View allView = LayoutInflater.from(ctx).inflate(R.layout.bookreview_view_review_edit_content, this);
        this.setOrientation(VERTICAL);
        mDeleteIvImageView = (ImageView) findViewById(R.id.delete_iv);
        mEditSectionEditText = (EditText) findViewById(R.id.review_edit_section);
        mPicGridView = (WrapContentGridView) findViewById(R.id.img_grid_view);
        contentET = (EditText) findViewById(R.id.review_edit_ecdittext);
        contentET.addTextChangedListener(mEditTextWatcher);
        contentTitle = (TextView) findViewById(R.id.contentTitle);
        mWords = (TextView) findViewById(R.id.text_word_limit);
        devider = (LinearLayout) findViewById(R.id.block_devider);
        mNeedLinearLayout = (LinearLayout) findViewById(R.id.llyt_need);
        // Consumes the touch by returning true and sends focus to the section field, so taps in
        // the area around it start section editing.
        mNeedLinearLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditSectionEditText.requestFocus();
                return true;
            }
        });
        // Runs only for touches no child has consumed; returning false lets the layout's own touch
        // handling continue.
        allView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                contentET.requestFocus();
                return false;
            }
        });
        mEditSectionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dataChangedListener != null) {
                    dataChangedListener.changed();
                }
                String sectionStr = s.toString();
                if (sectionStr != null) {
                    if (sectionStr.contains(",,")) {
                        sectionStr = sectionStr.replaceAll(",,", ",");
                        mEditSectionEditText.setText(sectionStr);
                        mEditSectionEditText.setSelection(sectionStr.length());
                    }
                    // Pasting 130 characters, for example, keeps the first 128, shows the limit
                    // toast and puts the cursor at the end.
                    if (sectionStr.length() > MAX_SIZE_OF_SECTION) {
                        ToastUtil.displayTimeShort(ctx, R.string.bookreview_section_limit);
                        mEditSectionEditText.setText(sectionStr.substring(0, MAX_SIZE_OF_SECTION));
                        mEditSectionEditText.setSelection(MAX_SIZE_OF_SECTION);
                    }
                }
            }
        });

        mDeleteIvImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the presenter which block is acted on before asking the host to delete it;
                // presenter must already be set, as it is not checked for null.
                presenter.notifyWhichBlockHasBeenInvoked(blockType);
                contentET.requestFocus();
                if (dataChangedListener != null) {
                    dataChangedListener.deleteBlock();
                }
            }
        });
    }

    private EdidPictureBar.Callback mOnDelItem = new EdidPictureBar.Callback() {
        // Called from the viewer's action bar to delete the image on screen; removes it from the
        // pager, the adapter list and every path collection, then refreshes the grid.
        @Override
        public void onDelItem(int currentPos, EdidPictureBar actionBar) {
            mPhotoViewPagerFragment.deletePosition(currentPos);
            List<com.nd.bookreview.bussiness.AttachInfo> attachInfos = mAdapter.getAttachInfoList();
            // Deleting from the pager first keeps its positions in step with attachInfos, where
            // the audio item, if any, comes ahead of the images.
            com.nd.bookreview.bussiness.AttachInfo attachInfo = attachInfos.get(currentPos + (mAudioAttach == null ? 0 : 1));
            if (attachInfo != null) {
                String uri = attachInfo.getUri();
                attachInfos.remove(attachInfo);
                // For a server id, the three server collections are cleared as well, so
                // handleChoosePhoto and mergeAttachList do not bring it back.
                mChooseImgPaths.remove(uri);
                if (!uri.startsWith("/")) {
                    mChooseImgPathsFromServer.remove(uri);

                    ImageBean curBean = imageBeanMap.get(uri);
                    imageBeanMap.remove(uri);
                    imageBeanListFromServer.remove(curBean);
                }
            }

            // Once no image is left, the trailing add tile is dropped from the adapter's list too.
            if (mChooseImgPaths.isEmpty() && !attachInfos.isEmpty()) {
                attachInfo = attachInfos.get(attachInfos.size() - 1);
                // -1 为添加项
                if (attachInfo != null && attachInfo.type == com.nd.bookreview.bussiness.AttachInfo.TYPE_ADD) {
                    attachInfos.remove(attachInfo);
                }
            }

            notifyAttachDataChange();
            // The bar is told the pager's position after the deletion so its page counter stays in
            // step.
            actionBar.afterDelItem(mPhotoViewPagerFragment.getCurrentPosition());
        }
    };

    /**
     * Opens the audio dialog in one of three ways: empty for recording when there is no audio,
     * with the local file when the uri is a path, or with the cached file for a server id. An
     * uncached server id starts a download instead, and mDownloadListener opens the dialog once it
     * ends.
     */
    public void performClickVoice( ) {

        // 在点语音按钮的时候关闭软键盘
        TelephoneUtil.closeInput(contentET);
        TelephoneUtil.closeInput(mEditSectionEditText);
        // The dialog is built once and reused; 300 is the value given to setMaxAudioDuration.
        if (this.mRecordDialog == null) {
            this.mRecordDialog = new AudioRecordDialog(this.ctx);
            this.mRecordDialog.setMaxAudioDuration(300);

            this.mRecordDialog.setOnRecordDialogResultListener(this.mOnRecordDialogResult);
        }

        if (this.mAudioAttach == null) {
            this.mRecordDialog.show(null);
        }
        else if (mAudioAttach.getUri().startsWith("/")) {//本地文件 绝对路径文件以/开始
            AudioInfo info = new AudioInfo(mAudioAttach.getUri(), mAudioAttach.duration);
            info.setSize(this.mAudioAttach.size);
            this.mRecordDialog.show(info);
        }
        else {//Dentryid，先查本地缓存，不存在则下载
            mLocalAudioFile = GlobalSetting.getAudioFilePath(mAudioAttach.getUri());
            if (mLocalAudioFile.exists()) {
                AudioInfo info = new AudioInfo(mLocalAudioFile.getPath(), mAudioAttach.duration);
                info.setSize(this.mAudioAttach.size);
                this.mRecordDialog.show(info);
            }
            else if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
                ToastUtils.display(getContext(), R.string.bookreview_warn_no_network);
            }
            else if (!mIsDownLoading) {
                try {
                    // A uri that is not a UUID throws IllegalArgumentException here, before the
                    // flag is set, and shows the download error toast.
                    UUID dentryId = UUID.fromString(this.mAudioAttach.getUri());
                    mIsDownLoading = true;
                    mTmpFilePath = this.mLocalAudioFile.getAbsolutePath() + ".tmp";
                    final Dentry dentry = new Dentry.DentryBuilder().setDentryId(dentryId).build();
                    // The download runs asynchronously; its outcome arrives in mDownloadListener,
                    // matched by mTmpFilePath.
                    Dentry.download(this.mTmpFilePath, dentry, 0, false, null, this.mDownloadListener, null, null);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    ToastUtils.display(getContext(), R.string.bookreview_audio_down_err);
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                    ToastUtils.display(getContext(), R.string.bookreview_warn_no_network);
                }
                catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {
        // A null result clears the audio; a new result replaces it with its uri, duration and
        // size. Either way the grid is rebuilt, while changed() is reported only for a new
        // recording.
        @Override
        public void onRecordDialogResult(AudioInfo info) {
            if (info == null) {
                mAudioAttach = null;
            }
            else {
                mAudioAttach = new com.nd.bookreview.bussiness.AttachInfo(
                    com.nd.bookreview.bussiness.AttachInfo.TYPE_AUDIO, info.getUri(), info.getDuration());
                mAudioAttach.size =info.getSize();
                if (dataChangedListener != null) {
                    dataChangedListener.changed();
                }
            }
            notifyAttachDataChange();
        }
    };

    private AttachViewFactory.onAttachActionListener mAttachActionListener = new AttachViewFactory.onAttachActionListener() {
        @Override
        public void onAttachDelete(com.nd.bookreview.bussiness.AttachInfo attachInfo) {
            switch (attachInfo.type) {
            case com.nd.bookreview.bussiness.AttachInfo.TYPE_IMAGE:
                String delFileName = attachInfo.getUri();
                mChooseImgPaths.remove(delFileName);
                if (!delFileName.startsWith("/")) {//网络图片
                    mChooseImgPaths.remove(attachInfo.getUri());
                    mChooseImgPathsFromServer.remove(delFileName);
                    ImageBean curBean = imageBeanMap.get(delFileName);
                    imageBeanMap.remove(delFileName);
                    imageBeanListFromServer.remove(curBean);
                }
                break;
            case com.nd.bookreview.bussiness.AttachInfo.TYPE_AUDIO:
                mAudioAttach = null;
                break;
            }
            notifyAttachDataChange();
        }

        @Override
        public boolean onAttachItemClick(View sender, com.nd.bookreview.bussiness.AttachInfo attachInfo) {
            boolean handled = false;
            if (attachInfo != null && sender != null) {
                switch (attachInfo.type) {
                case com.nd.bookreview.bussiness.AttachInfo.TYPE_ADD:
                    startPickFromAlbum();
                    contentET.requestFocus();
                    presenter.notifyWhichBlockHasBeenInvoked(blockType);
                    handled = true;
                    break;
                case com.nd.bookreview.bussiness.AttachInfo.TYPE_AUDIO:
                    performClickVoice();
                    handled = true;
                    break;
                case com.nd.bookreview.bussiness.AttachInfo.TYPE_IMAGE:
                    viewPictureOrVideo(attachInfo);
                    handled = true;
                    break;
                default:
                    break;
                }
            }
            return handled;
        }

    };

    public void setDeviderGone() {
        devider.setVisibility(GONE);
    }

    public void setDeviderVisible() {
        devider.setVisibility(VISIBLE);
    }

    /**
     * Restores saved data if there is any, puts both cursors at the end of their text, builds the
     * grid, then installs focus listeners that report this block to the presenter and the host.
     */
    private void initData() {
        if (localBean != null) {
            restoreData(localBean);
        }
        else if (remoteBean != null) {
            restoreData(remoteBean);
        }
        else {
            restoreDataTitle();
        }
        int index = contentET.getEditableText().length();
        contentET.setSelection(index);

        int sindex = mEditSectionEditText.getEditableText().length();
        mEditSectionEditText.setSelection(sindex);
        notifyAttachDataChange();

        contentET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    presenter.notifyWhichBlockHasBeenInvoked(blockType);
                    TelephoneUtil.showSoftInputMethod(ctx, v);
                    if (dataChangedListener != null) {
                        // The host is told which field gained focus: 1 for the body here, 0 for
                        // the section field below.
                        dataChangedListener.showBottom(1);
                    }
                }
                else {
                    if (dataChangedListener != null) {
                        dataChangedListener.hiddenBottom();
                    }
                }
            }
        });
        mEditSectionEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    presenter.notifyWhichBlockHasBeenInvoked(blockType);
                    TelephoneUtil.showSoftInputMethod(ctx, v);
                    if (dataChangedListener != null) {
                        dataChangedListener.showBottom(0);
                    }
                }
                else {
                    if (dataChangedListener != null) {
                        dataChangedListener.hiddenBottom();
                    }
                }
            }
        });
    }

    /**
     * Fills the title, both fields and the attachment state from a saved bean. Each image id joins
     * mChooseImgPaths, and ids not starting with "/" also join the three server collections.
     */
    public void restoreData(ReviewBlockBean bean) {
        restoreDataTitle();
        contentET.setText(bean.getContent());
        mEditSectionEditText.setText(bean.getSection());
        for (ImageBean imageBean : bean.getImageList()) {
            String url = imageBean.getDentryId();

            mChooseImgPaths.add(imageBean.getDentryId());
            if (!url.startsWith("/")) {
                mChooseImgPathsFromServer.add(url);
                imageBeanListFromServer.add(imageBean);
                imageBeanMap.put(url, imageBean);
            }
        }
        List<RecordBean> recordBeens = bean.getRecordList();
        // Only the first record is used, as the block holds a single audio attachment.
        if (recordBeens != null && recordBeens.size() > 0) {
            RecordBean recordBean = recordBeens.get(0);
            this.mAudioAttach = new com.nd.bookreview.bussiness.AttachInfo(
                com.nd.bookreview.bussiness.AttachInfo.TYPE_AUDIO, recordBean.getDentryId(), recordBean.getDuration());
            this.mAudioAttach.size = recordBean.getSize();
        }
    }

    /**
     * Shows the section area only when the template title contains the section key string, and
     * appends the required marker to the title when getIsNeed() is not 0.
     */
    private void restoreDataTitle() {
        String start = getContext().getString(R.string.bookreview_review_comment_publish_section_key);
        if (contentData.getTitle().toString().contains(start)) {
            mNeedLinearLayout.setVisibility(VISIBLE);
        }
        else {
            mNeedLinearLayout.setVisibility(GONE);
        }
        if (contentData.getIsNeed() == 0) {
            contentTitle.setText(contentData.getTitle());
        }
        else {
            contentTitle.setText(contentData.getTitle()
                + getResources().getString(R.string.bookreview_review_comment_publish_title_required));
        }
    }

    private ArrayList<String> mChooseImgPaths = new ArrayList<String>();

    /**
     * An empty body gives null rather than "".
     */
    public String getContent() {
        return TextUtils.isEmpty(contentET.getText().toString()) ? null : contentET.getText().toString();
    }

    public String getTitle() {
        return contentData.getTitle();
    }


    /**
     * The first call builds the adapter and a three-column grid; later calls give the adapter a
     * freshly merged list and refresh it.
     */
    public void notifyAttachDataChange() {
        this.mPicGridView.setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            mAdapter = new ImageGridAdapter(ctx, this.mPicGridView, true, mAttachActionListener, R.dimen.bookreview_image_grid_width_small, R.dimen.bookreview_margin_xsmall);
            mAdapter.setUploadAttachInfos(mergeAttachList());
            this.mPicGridView.setNumColumns(3);
            this.mPicGridView.setStretchMode(WrapContentGridView.STRETCH_COLUMN_WIDTH);
            this.mPicGridView.setAdapter(mAdapter);
        }
        else {
            mAdapter.setUploadAttachInfos(mergeAttachList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取已选择图片路径
     */
    public void handleChoosePhoto(ArrayList<String> chooseImgPathsList) {

        mChooseImgPaths.clear();
        mChooseImgPaths.addAll(mChooseImgPathsFromServer);
        if (chooseImgPathsList != null && !chooseImgPathsList.isEmpty()) {
            mChooseImgPaths.addAll(chooseImgPathsList);
        }
        if (!mChooseImgPaths.isEmpty()) {
            notifyAttachDataChange();
        }
    }

    /**
     * Total slots shared by the audio item and images; mergeAttachList, startPickFromAlbum and
     * checkIsMaxLimit all count against it.
     */
    public int mMaxSelectCount = 9;

    /**
     * 将语音和已选择的图片集合合并为 AttachInfo集合
     */

    private ArrayList<com.nd.bookreview.bussiness.AttachInfo> mergeAttachList() {
        ArrayList<com.nd.bookreview.bussiness.AttachInfo> dataList = new ArrayList<com.nd.bookreview.bussiness.AttachInfo>(
            mMaxSelectCount);

        imageBeanList.clear();
        if (this.mAudioAttach != null) {
            dataList.add(this.mAudioAttach);
        }

        imageBeanList.addAll(imageBeanListFromServer);
        if (mChooseImgPaths != null) {
            for (String path : mChooseImgPaths) {
                com.nd.bookreview.bussiness.AttachInfo info = new com.nd.bookreview.bussiness.AttachInfo(
                    0, path);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                if (!path.startsWith("/")) {
                    ImageBean curBean = imageBeanMap.get(path);
                    info.width = curBean.getWidth();
                    info.height = curBean.getHeight();
                }
                else {
                    ImageBean curBean = new ImageBean();
                    // With inJustDecodeBounds set, decodeFile reads only the image size into
                    // outWidth and outHeight, without loading its pixels.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opt);
                    info.height = opt.outHeight;
                    info.width = opt.outWidth;
                    curBean.setHeight(info.height);
                    curBean.setWidth(info.width);
                    imageBeanList.add(curBean);
                    curBean.setDentryId(path);
                }

                dataList.add(info);
            }
        }
        // No add tile is added when no image is chosen; the empty state then shows only the audio
        // item, if any.
        if (mChooseImgPaths != null && mChooseImgPaths.size() != 0 && dataList.size() != mMaxSelectCount) {
            dataList.add(new com.nd.bookreview.bussiness.AttachInfo(
                -1));
        }
        return dataList;
    }

    /**
     * 从相册选择图片
     */
    public void startPickFromAlbum() {
        // 在选相册的时候关闭软键盘
        TelephoneUtil.closeInput(contentET);
        TelephoneUtil.closeInput(mEditSectionEditText);
        int audioNumber = (mAudioAttach == null ? 0 : 1);
        int maxPicPickedCount = mMaxSelectCount - mChooseImgPathsFromServer.size() - audioNumber;

        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(maxPicPickedCount)
                .setChooseImages(mChooseImgPaths)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.bookreview_done)
                .build();

        PhotoPickerActivity.startWithConfig(StyleUtils.contextThemeWrapperToActivity(ctx), REQUEST_ALBUM_PICK, config);
    }

    /**
     * 预览图片或者视频
     */
    private void viewPictureOrVideo(com.nd.bookreview.bussiness.AttachInfo info) {
        ArrayList<com.nd.bookreview.bussiness.AttachInfo> attachInfoList = mAdapter.getAttachInfoList();
        ArrayList<Info> infos = new ArrayList<Info>();
        int index = 0;
        String previewUrl = null;
        int size = attachInfoList.size();
        //遍历
        for (int i = 0; i < size; ++i) {
            com.nd.bookreview.bussiness.AttachInfo attach = attachInfoList.get(i);
            switch (attach.type) {
            case com.nd.bookreview.bussiness.AttachInfo.TYPE_IMAGE:
                PicInfo picInfo = PicInfo.newBuilder().origUrl(PhotoViewUtil.getImgOrigUrl(attach)).previewUrl(PhotoViewUtil.getImgPreviewUrl(attach)).url(PhotoViewUtil.getImgOrigUrl(attach)).size(attach.size).build();
                infos.add(picInfo);
                //记录点击的图片
                if (attach == info && attach.type == com.nd.bookreview.bussiness.AttachInfo.TYPE_IMAGE) {
                    previewUrl = PhotoViewUtil.getImgPreviewUrl(attach);
                    index = infos.size() - 1;
                }
                break;
            default:
            }

        }
        mPhotoViewPagerFragment = PhotoViewPagerManager.startView((SocialBaseCompatActivity) ctx,
            (ImageView) mPicGridView.findViewWithTag(previewUrl), infos, index, new Callback() {
                @Override
                public ImageView getPreviewView(String url) {
                    ImageView imageView = null;
                    try {
                        imageView = (ImageView) mPicGridView.findViewWithTag(url);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    return imageView;
                }
            });
        // A bar with the image count and mOnDelItem as its delete callback is laid over the viewer
        // once the viewer's view exists.
        final EdidPictureBar actionBar = new EdidPictureBar(ctx);
        //设置总数
        actionBar.setTotal(infos.size());
        actionBar.setCallback(mOnDelItem);

        mPhotoViewPagerFragment.setOnViewCreatedListener(new OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                // Only a RelativeLayout root gets the bar, pinned to the bottom, and receives page
                // changes so the bar tracks the current image.
                if (view != null && view instanceof RelativeLayout) {
                    RelativeLayout container = (RelativeLayout) view;
                    //添加翻页监听器
                    mPhotoViewPagerFragment.addOnPageChangeListener(actionBar.getOnPageChangeListener());
                    container.addView(actionBar, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

                    ((RelativeLayout.LayoutParams) actionBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        });
        mPhotoViewPagerFragment.setOnPictureLongClickListenerV2(GlobalSetting.getPicLongClickListener(ctx));
    }

    /**
     * True when the body's counted words exceed 1000.
     */
    public boolean isWordExceed() {
        float[] wordAndLength = StringUtil.getWordCount(contentET.getText().toString(), false);
        if (wordAndLength[0] > MAX_SIZE_OF_REVIEW) {
            return true;
        }
        else {
            return false;
        }
    }

    private IDataProcessListener mDownloadListener = new IDataProcessListener() {
        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownload, Object result) {
            // This block's own download: the temp file is renamed to the cache file, and if the
            // rename fails playback uses the temp path. The flag is reset, and the dialog opens
            // only if the audio is still attached.
            if (mTmpFilePath != null && localFilePath.equals(mTmpFilePath)) {
                final File tmpFile = new File(mTmpFilePath);
                //重命名
                boolean renameFlag = tmpFile.renameTo(mLocalAudioFile);
                if (renameFlag) {
                    mToPlayAudioUri = mLocalAudioFile.getAbsolutePath();
                }
                else {
                    //如果修改不成功，使用临时文件播放
                    mToPlayAudioUri = mTmpFilePath;
                }
                //下载完成，复位
                mIsDownLoading = false;

                if (mAudioAttach != null) {
                    AudioInfo info = new AudioInfo(mToPlayAudioUri, mAudioAttach.duration);
                    info.setSize(mAudioAttach.size);
                    mRecordDialog.show(info);
                }
            }
            else {
                //去掉.tmp后缀重命名文件
                int tmpIdx = localFilePath.indexOf(".tmp");
                if (tmpIdx != -1) {
                    String tmpName = localFilePath.substring(0, tmpIdx);
                    File tmpFile = new File(localFilePath);
                    tmpFile.renameTo(new File(tmpName));
                }
            }
        }

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownload, long processedSize,
                                     long totalSize) {

        }

        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownload) {

        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownload, Exception e) {
            // A duplicate task means the download is already running, so the flag stays set; any
            // other failure clears it so the user can retry. The temp file is deleted in every
            // case.
            if (mTmpFilePath != null && localFilePath.equals(mTmpFilePath)) {
                if (e instanceof DuplicateTaskException) {
                    ToastUtils.display(getContext(), R.string.bookreview_audio_is_downloading);
                }
                else {
                    ToastUtils.display(getContext(), R.string.bookreview_audio_down_err);
                    //下载出错，复位
                    mIsDownLoading = false;
                }
            }
            //删除本地文件
            File tmpFile = new File(localFilePath);
            tmpFile.delete();

        }
    };

    /**
     * Callbacks to the host: changed() on any text or new audio, deleteBlock() from the delete
     * icon, showBottom(type) when a field gains focus, and hiddenBottom() when it loses focus.
     */
    public interface DataChangedListener {
        void changeBlock();

        void deleteBlock();

        void changed();

        void showBottom(int type);

        void hiddenBottom();
    }

    /**
     * Counts whitespace-only text as content; isEmptyAfterTrim below does not.
     */
    public boolean isEmpty() {
        String section = mEditSectionEditText.getText().toString();
        String content = contentET.getText().toString();
        if (section.isEmpty() && content.isEmpty() && mChooseImgPaths.isEmpty()
            && mAudioAttach == null) {
            return true;
        }
        else {
            return false;
        }
    }
    public boolean isEmptyAfterTrim(){
        String section = mEditSectionEditText.getText().toString().trim();
        String content = contentET.getText().toString().trim();
        if (section.isEmpty() && content.isEmpty() && mChooseImgPaths.isEmpty()
            && mAudioAttach == null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Fails when the body is over the word limit, or when the block is required (getIsNeed() == 1)
     * and has no text, image or audio after trimming.
     */
    public boolean couldPublish(){
        if(isWordExceed()){
            return  false;
        }
        if (contentData.getIsNeed() == 1) {
            if (isEmptyAfterTrim()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a list of zero or one record built from the current audio attachment.
     */
    public ArrayList<RecordBean> getRecordBeanList() {
        recordBeanList = new ArrayList<RecordBean>();
        if (mAudioAttach != null) {
            RecordBean recordBean = new RecordBean();
            recordBean.setDentryId(mAudioAttach.getUri());
            recordBean.setDuration(mAudioAttach.duration);
            recordBean.setSize(mAudioAttach.size);
            recordBeanList.add(recordBean);
        }
        return recordBeanList;
    }

    /**
     * An empty section gives null rather than "".
     */
    public String getSection() {
        return TextUtils.isEmpty(this.mEditSectionEditText.getText().toString()) ? null : this.mEditSectionEditText.getText().toString();
    }

    /**
     * True once audio plus images fill all slots, e.g. audio and 8 images make 9.
     */
    public boolean checkIsMaxLimit() {
        int nowAdd = 0;
        if (mAudioAttach!=null)
        {
            nowAdd++;
        }
        if (mChooseImgPaths == null||mChooseImgPaths.isEmpty()) {
            nowAdd +=0;
        }else {
            nowAdd += mChooseImgPaths.size();
        }
        return nowAdd < mMaxSelectCount ? false : true;
    }

    /**
     * Uses the same title test as restoreDataTitle to pick the field that gets focus and the
     * keyboard.
     */
    public void requestEditFocus() {
        String start = getContext().getString(R.string.bookreview_review_comment_publish_section_key);
        if (contentData.getTitle().toString().contains(start)) {
            mEditSectionEditText.requestFocus();
            TelephoneUtil.showSoftInputMethod(ctx, this.mEditSectionEditText);
        }else {
            contentET.requestFocus();
            TelephoneUtil.showSoftInputMethod(ctx, contentET);
        }

    }

    /**
     * Clears the audio and the chosen paths without touching the server collections or refreshing
     * the grid; notifyAttachDataChange shows the change.
     */
    public void removePicAndRecord(){
        mAudioAttach= null;
        mChooseImgPaths = new ArrayList<String>();
    }

    /**
     * Body watcher: reports each change to the host and updates the counter in mWords, shown in
     * red once the text passes MAX_SIZE_OF_REVIEW.
     */
    private TextWatcher mEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (dataChangedListener != null) {
                dataChangedListener.changed();
            }
            StringUtil.judgeLengthIsOutOfRang(ctx, s.toString(), MAX_SIZE_OF_REVIEW,
                R.color.bookreview_view_review_edit_text_word_limit, Color.RED, mWords,
                R.string.bookreview_review_word_count);
        }
    };
}

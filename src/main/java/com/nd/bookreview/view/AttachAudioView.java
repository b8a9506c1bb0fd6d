/*
 * Displays an audio attachment as a tile with a duration label and plays it on click, downloading
 * it first if there is no local copy. setAttachInfo binds an attachment, sizes the tile and
 * resolves its local file. onAttachItemClick stops playback, plays the local file, or starts a
 * download to a ".tmp" path. The download listener matches callbacks against the current temporary
 * path and renames the finished file; the NdLoading end command then starts playback. A
 * CirculateBackgroundView shows playback progress and restores the icon and duration when its
 * animation ends.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.AttachViewFactory;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.bookreview.utils.common.NetWorkUtils;
import com.nd.bookreview.view.recorder.AudioAnimationAsyncManager;
import com.nd.bookreview.view.recorder.CirculateBackgroundView;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

public class AttachAudioView extends RelativeLayout implements AttachViewFactory.AttachView, View.OnClickListener {
    private Context mContext;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private ImageView mIvContent;
    private com.nd.bookreview.bussiness.AttachInfo mAttachInfo;
    private AttachViewFactory.AttachViewConfig mAttachViewConfig;
    private NdLoading mNdLoading;
    private ImageButton mIbDelete;
    private TextView mTvDuration;

    /**
     * True while this view's download is running. It blocks a second download from repeated
     * clicks.
     */
    private boolean mIsDownLoading;
    private CirculateBackgroundView mAnimationCbv;

    /**
     * mLocalAudioFile is the final cache file. mTmpFilePath is the path being downloaded, or null
     * when there is none. mToPlayAudioUri is the path to play once the loading animation ends.
     */
    private File mLocalAudioFile;
    private String mToPlayAudioUri;
    private String mTmpFilePath;

    public AttachAudioView(Context context) {
        this(context, null);
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.bookreview_view_attch_audio, this);
        // setAttachInfo later writes width and height into these layout params, so they must be
        // set before it is called.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        this.setBackgroundResource(R.color.color14);
        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mAnimationCbv = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver() {

            @Override
            public void onAnimationEnd() {
                // Playback has ended or been stopped: hide the animation, show the icon and
                // restore the full duration in place of the countdown.
                mAnimationCbv.setVisibility(GONE);
                mIvContent.setVisibility(View.VISIBLE);
                setDuration();
            }

            @Override
            public void onTimeDes(int nLeftTimeInSecond) {
                // Shows the remaining seconds during playback; for example, 3 is shown as 3
                // followed by a double quote mark.
                mTvDuration.setText(nLeftTimeInSecond + "\"");
            }
        });
        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener() {
            @Override
            public boolean onClick(CirculateBackgroundView view) {
                // Tapping the running animation stops playback, and returning true marks the tap
                // as handled.
                RecordPlayerManager.getInstance().stopMusic();
                return true;
            }
        });
        mAnimationCbv.setSpeed(11);
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
    }

    @Override
    public void setAttachInfo(com.nd.bookreview.bussiness.AttachInfo info, AttachViewFactory.AttachViewConfig config) {
        if (info != null && config != null) {
            if (info.isRecommendList) {
                this.setClickable(false);
            }
            mAttachInfo = info;
            mAttachViewConfig = config;

            // The animation view keeps its own size unless the config gives a positive value, but
            // the tile itself always takes the config size.
            if (mAttachViewConfig.width > 0) {
                mAnimationCbv.getLayoutParams().width = config.width;
            }

            if (mAttachViewConfig.height > 0) {
                mAnimationCbv.getLayoutParams().height = config.height;
            }

            this.getLayoutParams().width = config.width;
            this.getLayoutParams().height = config.height;
            // Edit mode shows the delete button. View mode also clears any leftover playback,
            // loading or download state.
            if (mAttachViewConfig.isEditMode) {
                mIbDelete.setVisibility(VISIBLE);
            } else {
                mIbDelete.setVisibility(GONE);
                dealWithHistory();
            }

            setDuration();
            mLocalAudioFile = GlobalSetting.getAudioFilePath(mAttachInfo.getUri());
            // Clearing the temporary path means callbacks from an earlier download no longer match
            // this view.
            mTmpFilePath = null;
        }
    }

    private void setDuration() {
        // Duration is in milliseconds, truncated to whole seconds and clamped at 0: 4500 shows 4,
        // and -1500 gives -1 and then 0.
        long second = Math.max(mAttachInfo.duration / 1000, 0);
        mTvDuration.setText(second + "\"");
    }

    @Override
    public void onClick(View view) {
        // The delete button only notifies the listener; the tile itself removes nothing.
        if (view.getId() == R.id.ibDelete) {
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
        } else if (view == this) {
            if (mAttachActionListener == null ||
                    !mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
                onAttachItemClick();
            }
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
        mAttachActionListener = listener;
    }

    @Override
    public void onAttachItemClick() {
        // The animation is made visible only after playback starts, so a click while it shows
        // stops playback instead of starting it again.
        if (mAnimationCbv.getVisibility() == VISIBLE) {
            RecordPlayerManager.getInstance().stopMusic();
        } else {
            if (mLocalAudioFile.exists()) {
                //如果文件存在
                startAudioPlayer(mLocalAudioFile.getPath());
            } else {
                //如果文件不存在，判断网络状态，有网络则请求文件资源，没网络则提示网络异常
                if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
                    ToastUtils.display(getContext(), R.string.bookreview_warn_no_network);
                    return;
                }

                // Repeated clicks are ignored while a download is running, until a callback resets
                // the flag.
                if (mIsDownLoading) {
                    return;
                }

                UUID uuid;
                try {
                    // The URI must be a UUID string. Otherwise fromString throws before
                    // mIsDownLoading is set, and the catch block shows the failure icon and an
                    // error toast.
                    uuid = UUID.fromString(mAttachInfo.getUri());
                    mIsDownLoading = true;

                    this.setBackgroundResource(R.color.color14);
                    mIvContent.setVisibility(INVISIBLE);
                    mNdLoading.startLoading();
                    //下载到临时文件，完成后再改名
                    mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
                    // Downloading to the path plus ".tmp" keeps a partial file from passing the
                    // exists check above. The listener renames the file when the download
                    // completes.
                    Dentry dentry = new Dentry.DentryBuilder().setDentryId(uuid).build();
                    // The download is issued only when the component's PROPERTY_NEED_PANGLU_UPDOWN
                    // flag is false.
                    if (!BookReviewComponent.PROPERTY_NEED_PANGLU_UPDOWN){
                        Dentry.download(mTmpFilePath, dentry, 0, false, null, mDownloadListener, null, null);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    mIvContent.setImageResource(R.drawable.bookreview_icon_loading_fail);
                    this.setBackgroundResource(R.color.color4);
                    ToastUtils.display(getContext(), R.string.bookreview_audio_down_err);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mIvContent.setImageResource(R.drawable.bookreview_icon_loading_fail);
                    this.setBackgroundResource(R.color.color4);
                    ToastUtils.display(getContext(), R.string.bookreview_warn_no_network);
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void startAudioPlayer(String path) {
        RecordPlayerManager player = RecordPlayerManager.getInstance();

        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);

        // Audio focus is requested only when other system audio is playing and this player is
        // idle.
        if (player.isSystemAudioPlaying(getContext()) && !player.isPlayerPlaying()) {
            player.requestAudioFocus(getContext());
        }

        boolean playResult = player.playMusic(path);

        // The animation runs for the attachment's duration. If playback fails, the icon is shown
        // again with an error toast.
        if (playResult) {
            mAnimationCbv.setVisibility(View.VISIBLE);
            mAnimationCbv.startAnimation(mAttachInfo.duration);
        } else {
            mIvContent.setVisibility(VISIBLE);
            ToastUtils.display(getContext(), R.string.bookreview_play_audio_err);
        }
    }

    /**
     * Resets the tile to its idle voice icon. It clears the download flag, destroys playback if
     * the animation was showing, and ends a visible loading indicator as failed.
     */
    private void dealWithHistory() {
        mIsDownLoading = false;
        mIvContent.setVisibility(View.VISIBLE);
        this.setBackgroundResource(R.color.color14);
        mIvContent.setImageResource(R.drawable.bookreview_icon_voice);
        if (mAnimationCbv.getVisibility() == VISIBLE) {
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationCbv.setVisibility(GONE);
            mAnimationCbv.endAnimation();
        }

        if (mNdLoading.getVisibility() == VISIBLE) {
        	mNdLoading.finishLoading(false, null);
        }
    }

    private IDataProcessListener mDownloadListener = new IDataProcessListener() {
        @Override
        public void onNotifyBeginExecute(final String urlValue, final String urlTag, final boolean isDownloadOrUpload) {
        }

        @Override
        public void onNotifyPostFail(final String urlValue, final String urlTag, final boolean isDownloadOrUpload,
                                     final Exception exception) {
            //校验本地临时音频对应的tag是否和当前tmpFile的一致
            if ((mTmpFilePath != null) && (urlTag.equals(mTmpFilePath))) {
                // Only failures for the current temporary path update the UI. A duplicate task is
                // reported as already downloading and resets the tile; any other failure shows the
                // failure icon.
                if (exception instanceof DuplicateTaskException) {
                    ToastUtils.display(getContext(), R.string.bookreview_audio_is_downloading);
                    dealWithHistory();
                } else {
                    ToastUtils.display(getContext(), R.string.bookreview_audio_down_err);
                    mNdLoading.finishLoading(false, null);
                    mIsDownLoading = false;
                    mIvContent.setVisibility(View.VISIBLE);
                    mIvContent.setImageResource(R.drawable.bookreview_icon_loading_fail);
                    AttachAudioView.this.setBackgroundResource(R.color.color4);
                }
            }

            //删除失败的音频存储文件
            File failedAudioFile = new File(urlTag);
            // The file at the callback's tag is deleted whether or not it matches the current
            // download.
            failedAudioFile.delete();
        }

        @Override
        public void onNotifyProgress(final String urlValue, final String urlTag, final boolean isDownloadOrUpload,
                                     final long progress, final long total) {
            //校验本地临时音频对应的tag是否和当前tmpFile的一致
            if ((mTmpFilePath != null) && (urlTag.equals(mTmpFilePath))) {
                mNdLoading.updateProgress(progress, total);
            }
        }

        @Override
        public void onNotifyPostExecute(final String urlValue, final String urlTag, final boolean isDownloadOrUpload,
                                        final Object result) {
            //校验本地临时音频对应的tag是否和当前tmpFile的一致
            if ((mTmpFilePath != null) && (urlTag.equals(mTmpFilePath))) {
                //下载完成再把文件名强制修改为非临时文件名称
                boolean isRenameSuccess = new File(mTmpFilePath).renameTo(mLocalAudioFile);
                // If the rename fails, playback falls back to the temporary file path.
                mToPlayAudioUri = isRenameSuccess ? mLocalAudioFile.getAbsolutePath() : mTmpFilePath;
                mIsDownLoading = false;
                // Passing mCommand delays playback until the loading animation finishes.
                mNdLoading.finishLoading(true, mCommand);
            } else {
                //要把被续点下载重新命名为原来的命名
                int index = urlTag.indexOf(".tmp");
                // A finished download for another path is still renamed by cutting its first
                // ".tmp" and everything after it, so /x/y.tmp becomes /x/y.
                if (index != -1) {
                    String currFileName = urlTag.substring(0, index);
                    File file = new File(urlTag);
                    file.renameTo(new File(currFileName));
                }
            }
        }
    };

    private NdLoading.AnimEndCommand mCommand = new NdLoading.AnimEndCommand() {
        @Override
        public void execute() {
            mIvContent.setImageResource(R.drawable.bookreview_icon_voice);
            AttachAudioView.this.setBackgroundResource(R.color.color14);
            // Plays only if the path to play contains the current attachment's URI. Otherwise the
            // icon is simply shown again.
            if (mToPlayAudioUri.contains(mAttachInfo.getUri())) {
                startAudioPlayer(mToPlayAudioUri);
            } else {
                mIvContent.setVisibility(View.VISIBLE);
            }
        }
    };
}

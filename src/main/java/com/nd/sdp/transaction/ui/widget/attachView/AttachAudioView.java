package com.nd.sdp.transaction.ui.widget.attachView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;
import com.nd.sdp.transaction.ui.widget.SquareRelativeLayout;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.MultiAudioPlayerHelper;
import com.nd.sdp.transaction.utils.MultiDownloadHelper;

/**
 *   附件音频显示
 */
public class AttachAudioView extends SquareRelativeLayout implements AttachViewFactory.AttachView, View.OnClickListener {

    private TextView mTvDuration;
    private ImageView mIvContent;
    private ImageButton mIbDelete;
    private NdLoading mNdLoading;
    private Context mContext;

    private MultiMediaAttachInfo mAttachInfo;
    private AttachViewFactory.AttachViewConfig mAttachViewConfig;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    /**
     * Created on the first tap and reused afterwards. Its listener switches between the countdown
     * animation and the icon.
     */
    private MultiAudioPlayerHelper mAudioPlayerHelper;
    private MultiDownloadHelper mMultiDownloadHelper;

    private CirculateBackgroundView mAnimationCbv;

    /**
     * True from a matching download's onStart until its onComplete or onError. While true, taps do
     * not start a second download.
     */
    private boolean mIsDownLoading;
    /**
     * The URL of this attachment's finished download. mCommand checks it before playing.
     */
    private String mToPlayAudioUri;

    public AttachAudioView(Context context) {
        this(context, null);
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.transaction_view_attch_audio, this);

        setBackgroundResource(R.color.transaction_color_38adff);

        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mIvContent = (ImageView)findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);

        mAnimationCbv = (CirculateBackgroundView)findViewById(R.id.cbv_animation);

        // When the countdown ends, the icon comes back and the full duration replaces the
        // remaining-time text. Each tick shows the seconds left with a double-quote suffix, such
        // as 7".
        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver() {
            @Override
            public void onAnimationEnd() {
                mAnimationCbv.setVisibility(GONE);
                mIvContent.setVisibility(VISIBLE);
                setDuration();
            }

            @Override
            public void onTimeDes(int remainTimeInSec) {
                mTvDuration.setText(remainTimeInSec + "\"");
            }
        });

        // Tapping the countdown stops the player shared by the whole app.
        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener() {
            @Override
            public boolean onClick(CirculateBackgroundView circulateBackgroundView) {
                AudioRecordPlayer.INSTANCE.stop();
                return true;
            }
        });
        mAnimationCbv.setSpeed(11);

        // The tile and the delete button share one listener. onClick tells them apart by id and by
        // identity.
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
    }


    private void setDuration() {
        // Converts milliseconds to whole seconds, truncating and clamping negatives to 0; 12,500
        // gives 12. mAttachInfo must already be set.
        long duration = Math.max(mAttachInfo.duration / 1000, 0);
        mTvDuration.setText(duration + "\"");
    }


    @Override
    public void setData(MultiMediaAttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
        // If either argument is null, the previous data and views stay unchanged.
        if(attachInfo != null && attachViewConfig != null) {
            mAttachInfo = attachInfo;
            mAttachViewConfig = attachViewConfig;

            if(mAttachViewConfig.isEditMode){
                mIbDelete.setVisibility(VISIBLE);
            }
            else {
                mIbDelete.setVisibility(GONE);

                // In view mode a rebound tile must not keep the countdown or loading from its
                // previous attachment, so both are reset here.
                dealWithHistory();
            }

            setDuration();
        }
    }

    private void dealWithHistory() {
        mIsDownLoading = false;

        mIvContent.setVisibility(VISIBLE);
        setBackgroundResource(R.color.transaction_color_38adff);
        mIvContent.setImageResource(R.drawable.transaction_icon_voice);

        // The countdown being visible means this tile is playing, so only then is the shared
        // player stopped.
        if(mAnimationCbv.getVisibility() == VISIBLE) {
            AudioRecordPlayer.INSTANCE.stop();
            mAnimationCbv.setVisibility(GONE);
            mAnimationCbv.endAnimation();
        }

        if(mNdLoading.getVisibility() == VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener onAttachDeleteListener) {
        mAttachActionListener = onAttachDeleteListener;
    }

    @Override
    public void
    onClick(View view) {
        // The delete tap returns early so that it is not also handled as a tile tap.
        if (view.getId() == R.id.ibDelete) {//删除按钮
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
            return;
        }

        //点击的是  thumb
        if (view.equals(this)) {
            // A listener that returns true consumes the tap. With no listener, or a false result,
            // the default playback runs.
            if (mAttachActionListener != null && mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
                return;
            }

            onAttachItemClick();
        }
    }

    @Override
    public void onAttachItemClick() {
        // A tap during playback stops it instead of restarting.
        if (mAnimationCbv.getVisibility() == VISIBLE) {
            AudioRecordPlayer.INSTANCE.stop();
            return;
        }

        String audioDir = FileUtil.getAudioFileDir(getContext()).getAbsolutePath();

        // Both helpers must exist before playing or downloading. mCommand later relies on
        // mAudioPlayerHelper being non-null.
        initAudioPlayerHelper(audioDir);
        initDownloadHelper(audioDir);

        if (mAttachInfo.getUri().startsWith("file://")) {
            mAudioPlayerHelper.playOrStopAudio(getContext(), mAttachInfo.getUri().replace("file://", ""), 0);
        } else {
            String dentryId = mAttachInfo.getUri().replace("dentryId://", "");
            //开始播放

            if (mAudioPlayerHelper.isAudioExists(dentryId)) {
                mAudioPlayerHelper.playOrStop(getContext(), dentryId, 0);
            } else {
                // Drops the tap while this attachment's download is running.
                if (mIsDownLoading) {
                    return;
                }
                //开始下载
                mMultiDownloadHelper.download(dentryId, getContext(), 0);
            }
        }
    }

    private void initAudioPlayerHelper(String audioDir){
        if (mAudioPlayerHelper == null) {
            mAudioPlayerHelper = new MultiAudioPlayerHelper(getContext());
            mAudioPlayerHelper.setPlayListener(new MultiAudioPlayerHelper.PlayListener() {
                @Override
                public void onStartPlay(int position) {
                    mAnimationCbv.setVisibility(VISIBLE);
                    mIvContent.setVisibility(GONE);

                    // Converting to seconds and back rounds the countdown down to whole seconds:
                    // 12,500 ms gives 12 and then 12,000.
                    long duration = Math.max(mAttachInfo.duration / 1000, 0);
                    mAnimationCbv.startAnimation((int) duration * 1000);
                }

                @Override
                public void onStopPlay(int position) {
                    mAnimationCbv.setVisibility(GONE);
                    mAnimationCbv.endAnimation();
                }

                @Override
                public void onCompletePlay(int position) {
                    mAnimationCbv.setVisibility(GONE);
                    mAnimationCbv.endAnimation();
                }
            });
        }
    }

    private void initDownloadHelper(String audioDir) {
        if (mMultiDownloadHelper == null) {
            mMultiDownloadHelper = new MultiDownloadHelper(audioDir);

            mMultiDownloadHelper.setDownloadingListener(new MultiDownloadHelper.IDownloadingListener() {
                @Override
                public void onProgress(int position, String url, int progress, long total) {
                    // The download listener may report other downloads, so each callback acts only
                    // on URLs that contain this attachment's id.
                    if(isTargetDownloadUrl(url)) {
                        mNdLoading.updateProgress(progress, total);
                    }
                }

                @Override
                public void onError(int position, String url) {

                    if(isTargetDownloadUrl(url)) {
                        mNdLoading.finishLoading(false, null);
                        mIsDownLoading = false;
                        // A failed download brings back the icon that was hidden at onStart.
                        mIvContent.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onStart(int position, String url) {
                    if(isTargetDownloadUrl(url)) {
                        // INVISIBLE keeps the icon's space in the layout while the loader is shown
                        // over it.
                        mIvContent.setVisibility(INVISIBLE);
                        mNdLoading.startLoading();
                        mIsDownLoading = true;
                    }
                }

                @Override
                public void onComplete(int position, String url) {
                    if(isTargetDownloadUrl(url)) {
                        // Playback waits until the loader's finish animation runs mCommand, which
                        // reads this URL.
                        mToPlayAudioUri = url;
                        mNdLoading.finishLoading(true, mCommand);
                        mIsDownLoading = false;
                    }

                }
            });
        }

    }

    private boolean isTargetDownloadUrl(String url) {

        // A substring test on the id taken from the current URI. An empty or null URL never
        // matches.
        return !TextUtils.isEmpty(url) && url.contains(mAttachInfo.getUri().replace("dentryId://", ""));

    }

    /**
     * Runs after the success animation. It plays only if the finished URL still contains the
     * current attachment's id, so a tile rebound during the download does not play the old audio.
     * The icon is shown again either way.
     */
    private NdLoading.AnimEndCommand mCommand = new NdLoading.AnimEndCommand() {
        @Override
        public void execute() {
            setBackgroundResource(R.color.transaction_color_38adff);
            mIvContent.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(mToPlayAudioUri) && mToPlayAudioUri.contains(mAttachInfo.getUri().replace("dentryId://", ""))) {
                if(!mAudioPlayerHelper.playOrStop(getContext(), mAttachInfo.getUri().replace("dentryId://", ""), 0)) {
                    mIvContent.setVisibility(VISIBLE);
                }
            }
            else {
                mIvContent.setVisibility(VISIBLE);
            }
        }
    };
}

/*
 * Runs the in-call video screen: it inflates the layout, wires the buttons to onClick, and uses
 * the tel-call manager to place the local and remote camera previews in a full-size container and
 * a small draggable container. Call events move the screen through stages: an outgoing or incoming
 * call shows the local preview full size with a connecting label, an answer moves the local
 * preview into the draggable box and the remote one full size and starts the timer, and a
 * disconnect stops the timer. mLocalViewInSmallSurfaceView decides which stream sits in which
 * container, and tapping the small box flips it. callReload rebuilds the whole arrangement on
 * resume and when audio/video connects.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.widget.DraggaLayout;
import com.nd.video.VideoCompHelp;

public class VideoCallMainFragment extends P2PCallMainBaseFragment {

    private static final String TAG = "VideoCallMainFragment";

    /**
     * Boxed flag that is null until initSurfaceView runs with AV initialised, so that must happen
     * before getLocalView, getRemoteView or the swap read it.
     */
    protected Boolean mLocalViewInSmallSurfaceView;
    /**
     * Size of the small draggable preview; onAnswerEvent and callReload replace it with the size
     * shrinkPreview reports or with a quarter-width by third-width fallback.
     */
    protected RelativeLayout.LayoutParams mSmallParam;
    /**
     * Full-screen size for whichever preview fills the large container; created once and reused.
     */
    protected RelativeLayout.LayoutParams mLargeParam;

    protected ImageView mCameraFuncView;
    protected ImageView mFloatView;
    protected ImageView mCameraSwitchView;
    protected ImageView mCloseView;
    protected TextView mCameraFuncTextView;
    protected TextView mCameraSwitchTextView;

    protected LinearLayout mBottomLayout;
    protected RelativeLayout mLayoutView;
    protected LinearLayout mCameraFuncLayout;
    protected DraggaLayout mDraggaLayout;
    protected RelativeLayout mLargeLayout;
    /**
     * Serves both as call timer and as status label, since the connecting and hand-off texts are
     * written into it.
     */
    protected Chronometer mChronometer;

    protected ITelCallManager callManager;

    protected static final String STATE_TIME = "time";
    /**
     * Saved under STATE_TIME by onSaveInstanceState and read back by initComponent as the
     * chronometer base.
     */
    protected long mBaseTime;

    public VideoCallMainFragment() {
        // Fetched at construction; initSurfaceView and callReload fetch it again, so a manager
        // that changes later is picked up.
        callManager = VideoCompHelp.getMultimediaManager().getmTelCallManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugUtils.logd(TAG, "onCreateView");

        // Inflated with a null parent, so the root's own layout_ attributes from XML are not
        // applied.
        mLayoutView = (RelativeLayout) inflater.inflate(R.layout.p2pcomm_fragment_video_main, null);

        mBottomLayout = (LinearLayout) mLayoutView.findViewById(R.id.bottom_layout);

        //支持摄像头
        mCameraFuncView = (ImageView) mLayoutView.findViewById(R.id.cemara_ImageView);
        mCameraFuncLayout = (LinearLayout) mLayoutView.findViewById(R.id.cemara_Layout);
        // The icon and its surrounding layout both reach the same onClick branch, so a tap on
        // either toggles the camera.
        mCameraFuncLayout.setOnClickListener(this);
        mCameraFuncView.setOnClickListener(this);

        //支持摄像头切换
        mCameraSwitchView = (ImageView) mLayoutView.findViewById(R.id.switch_ImageView);
        mCameraSwitchView.setOnClickListener(this);

        //最小化
        mFloatView = (ImageView) mLayoutView.findViewById(R.id.float_button);
        mFloatView.setOnClickListener(this);

        mDraggaLayout = (DraggaLayout) mLayoutView.findViewById(R.id.float_container);
        mLargeLayout = (RelativeLayout) mLayoutView.findViewById(R.id.large_container);
        mLargeLayout.setOnClickListener(this);

        mCloseView = (ImageView) mLayoutView.findViewById(R.id.close_ImageView);
        mCloseView.setOnClickListener(this);

        mCameraFuncTextView = (TextView) mLayoutView.findViewById(R.id.camera_TextView);
        mChronometer = (Chronometer) mLayoutView.findViewById(R.id.time_TextView);
        mCameraSwitchTextView = (TextView) mLayoutView.findViewById(R.id.switch_TextView);

        // initComponent needs mChronometer, found just above; initSurfaceView only prepares sizes
        // and the flag, and adds no previews.
        initComponent(savedInstanceState);
        initSurfaceView();

        return mLayoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DebugUtils.logd(TAG, getClass().getName() + " onViewCreated");
        super.onViewCreated(view,savedInstanceState);
    }

    /**
     * On a fresh start the timer is left stopped with base 0; after a restore it restarts from the
     * saved base, so the count continues.
     */
    protected void initComponent(Bundle savedInstanceState) {
        mChronometer.setText("");
        if (savedInstanceState == null) {
            mBaseTime = 0;
        } else {
            mBaseTime = savedInstanceState.getLong(STATE_TIME);
            mChronometer.setBase(mBaseTime);
            mChronometer.start();
        }
    }

    /**
     * Does nothing until AV is initialised. Because callReload calls it first, each reload puts
     * the local stream back in the small box and undoes a swap the user made.
     */
    protected void initSurfaceView() {
        if (P2PFloatWindowService.isAVInit()) {
            if (callManager == null) {
                callManager = VideoCompHelp.getMultimediaManager().getmTelCallManager();
            }

            if (mLargeParam == null) {
                mLargeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
            }

            // Called only for its side effect on mSmallParam. MATCH_PARENT is -1, so the
            // placeholder counts as unsized and is rebuilt on every call until onAnswerEvent or
            // callReload stores real pixel sizes.
            getSmallParm();

            mLocalViewInSmallSurfaceView = true;
        }
    }

    /**
     * Lazily sized by getDragLayoutParm and rebuilt whenever its height is not positive.
     */
    RelativeLayout.LayoutParams dragLayouParm;

    private RelativeLayout.LayoutParams getSmallParm() {
        if (mSmallParam == null || mSmallParam.height <= 0) {
            mSmallParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        return mSmallParam;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(STATE_TIME, mBaseTime);
    }

    @Override
    public void onPause() {
        DebugUtils.logd(TAG, "onPause");

        super.onPause();
    }

    /**
     * The peer-camera notice is shown before super.onResume; afterwards the close button is
     * re-enabled and the previews are rebuilt.
     */
    @Override
    public void onResume() {
        DebugUtils.logd(TAG, "onResume");
        //如果对方已经关闭了摄像头
        if (getmP2PCommPresenter().isRemindPeerCameraState()) {
            RemindUtils.instance.showSnackToast(act, getResources().getString(R.string.p2pcomm_peer_closed_camera));
        }
        super.onResume();

        // Disconnect and termination events disable the close button, so coming back to the screen
        // makes it usable again.
        mCloseView.setEnabled(true);
        callReload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Mute, hands-free and both camera controls are shown or removed together; callReload shows
     * them only while the manager reports talking.
     */
    public void enableWidget(boolean isVisibilty) {
        p2pCommMute.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        p2pCommMuteText.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        p2pCommHandFree.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        p2pCommHandFreeText.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraFuncView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraFuncTextView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraSwitchView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraSwitchTextView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        // Posted to the chronometer's thread because disconnect may arrive off the UI thread. The
        // isAdded check stops resources being read once the fragment has gone.
        mChronometer.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mChronometer.stop();
                    mChronometer.setText(getResources().getString(R.string.p2p_video_text_handoff));
                    mCloseView.setEnabled(false);
                }
            }
        });
    }


    /**
     * Disables hang-up after the call has ended so it cannot be sent again; onResume turns it back
     * on.
     */
    @Override
    public void onDidTermEvent(String callId, String pcReason) {
        super.onDidTermEvent(callId, pcReason);
        mCloseView.setEnabled(false);
    }

    @Override
    public void onTermedEvent(String callId, int code, String pcReason) {
        super.onTermedEvent(callId, code, pcReason);
        mCloseView.setEnabled(false);
    }

    /**
     * For an outgoing call the local preview fills the large container unshrunk until the peer
     * answers.
     */
    @Override
    public void onTelCallEvent(String callId) {
        DebugUtils.logd(TAG, "onTelCallEvent callId=" + callId);
        //开启自己的预览画面
        callManager.localPreview(mLargeLayout, mLargeParam, 0, false);
        //显示连接中
        mChronometer.setText(getResources().getString(R.string.p2p_video_text_connectin));
    }

    /**
     * Same as the outgoing case: the callee sees their own camera full size while the call
     * connects.
     */
    @Override
    public void onIncomingEvent(String callId) {
        DebugUtils.logd(TAG, "onIncomingEvent callId=" + callId);
        //开启自己的预览画面
        callManager.localPreview(mLargeLayout, mLargeParam, 0, false);
        //显示连接中
        mChronometer.setText(getResources().getString(R.string.p2p_video_text_connectin));
    }

    /**
     * Runs once both sides connect. shrinkPreview gives the small box size, or null, in which case
     * the fallback is screen width / 4 by width / 3: on a 1080 px wide screen that is 270 x 360.
     * The local preview goes into the draggable box at that size, the remote one fills the large
     * container, and lp is kept as mSmallParam so later swaps reuse it.
     */
    @Override
    public void onAnswerEvent(String callId) {
        DebugUtils.logd(TAG, "onAnswerEvent callId=" + callId);
        //双方接通

        //缩小对方的画面
        int[] sizeMsg = callManager.shrinkPreview(true, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // The tap-to-swap listener is set only here and in callReload, because the small box has
        // content only once the call is answered.
        mDraggaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSwitchLargeSmallView();
            }
        });
        // Clears the local preview added at call start, so the remote preview can take the large
        // container.
        mLargeLayout.removeAllViews();
        RelativeLayout.LayoutParams lp;
        if (sizeMsg == null) {
            lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 4, getResources().getDisplayMetrics().widthPixels / 3);
            callManager.localPreview(mDraggaLayout, lp, 0, true);
        } else {
            lp = new RelativeLayout.LayoutParams(sizeMsg[0], sizeMsg[1]);
            callManager.localPreview(mDraggaLayout, lp, 0, true);
        }

        callManager.remotePreview(mLargeLayout, mLargeParam, 0, false);
        mSmallParam = lp;
        enableWidget(true);
        // The base comes from the call's start time held by the presenter, so the timer shows
        // elapsed call time, not time since this event. Clearing the text lets the chronometer
        // draw its own count.
        mChronometer.setBase(getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis());
        mChronometer.setText("");
        mChronometer.start();
    }


    @Override
    public void onConnectEvent(String callId) {
        super.onConnectEvent(callId);
        DebugUtils.logd(TAG, "onConnectEvent callId=" + callId);
    }


    @Override
    public void onPeerMuteVideoEvent(String uid, boolean mute) {
        super.onPeerMuteVideoEvent(uid, mute);
        // Only the peer turning the camera off brings a notice; turning it back on is left to the
        // base class.
        if (mute) {
            RemindUtils.instance.showSnackToast(act, getResources().getString(R.string.p2pcomm_peer_closed_camera));
        }
    }

    /**
     * Lazily built at a quarter of screen width by a third of it, e.g. 270 x 360 on a 1080 px wide
     * screen, and rebuilt while its height is not positive.
     */
    private RelativeLayout.LayoutParams getDragLayoutParm() {
        if (dragLayouParm == null || dragLayouParm.height <= 0) {
            dragLayouParm = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 4, getResources().getDisplayMetrics().widthPixels / 3);
        }

        return dragLayouParm;
    }


    long lastHandreeClick = 0;
    long lastMuteClick = 0;
    long lastCameraClosedClick = 0;
    long lastSwitchCameraClick = 0;
    /**
     * Minimum gap in milliseconds between accepted camera or camera-switch taps.
     */
    final long clickDistance = 3000;

    /**
     * Dispatches by view id. For the camera and switch buttons, a tap is acted on only if more
     * than clickDistance has passed since the last accepted one: taps at 0, 2500 and 3100 ms give
     * action, ignored, action.
     */
    @Override
    public void onClick(final View v) {
        int mResource = v.getId();

        if (mResource == R.id.cemara_ImageView || mResource == R.id.cemara_Layout) {
            if ((System.currentTimeMillis() - lastCameraClosedClick) > clickDistance) {
                if (VideoCompHelp.isVoipInit()) {
                    // An unavailable camera is read as off, so the tap turns it on; otherwise it
                    // turns it off.
                    if (!callManager.isCameraAvailable()) {
                        //现在是打开摄像头的标志
                        ctlCamera(true, false);
                    } else {
                        //现在是关闭摄像头的标致
                        ctlCamera(false, false);
                    }
                }
                // Recorded even when VoIP is not initialised, so such a tap still starts the
                // 3-second lockout.
                lastCameraClosedClick = System.currentTimeMillis();
            }
        } else if (mResource == R.id.switch_ImageView) {
            if ((System.currentTimeMillis() - lastSwitchCameraClick) > clickDistance) {
                if (VideoCompHelp.isVoipInit()) {
                    if (!callManager.isCameraAvailable()) {
                        //若摄像头关闭了，就不再处理
                        Toast.makeText(getActivity(), getResources().getString(R.string.p2p_video_camera_has_off), Toast.LENGTH_SHORT).show();
                        // Returns before lastSwitchCameraClick is updated, so a tap rejected
                        // because the camera is off does not start the lockout.
                        return;
                    }
                    // The current facing is passed on as it stands; the presenter decides which
                    // camera to switch to.
                    if (callManager.isFrontCamera()) {
                        //到时候是前置摄像头，现在要切换成后置摄像头
                        switchCamera(true);
                    } else {
                        //现在是后置摄像头，现在要编成前置摄像头
                        switchCamera(false);
                    }
                }
                lastSwitchCameraClick = System.currentTimeMillis();
            }
        } else if (mResource == R.id.float_button) { //最小化
            getmP2PCommPresenter().showMiniWindow();
        } else if (mResource == R.id.close_ImageView) { //挂断
            getmP2PCommPresenter().termCall(true);
            DebugUtils.logd(TAG, "hangupVideoCall");
        } else if (mResource == R.id.large_container) {
            // Tapping the large preview shows or hides the bottom control bar.
            if (mBottomLayout.getVisibility() == View.GONE) {
                mBottomLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
        } else {
            // Ids not handled here are passed to the base fragment.
            super.onClick(v);
        }
    }

    /**
     * 切换摄像头
     *
     * @param mState 当前是否为前置摄像头
     */
    private void switchCamera(boolean mState) {
        getmP2PCommPresenter().switchCamera(mState);

        if (mState) {
            mCameraSwitchTextView.setText(getResources().getString(R.string.p2p_video_func_camera_switch));
        } else {
            mCameraSwitchTextView.setText(getResources().getString(R.string.p2p_video_func_camera_switch));
        }
    }

    /**
     * Local and remote always take opposite containers, chosen by the same flag in these two
     * methods.
     */
    protected ViewGroup getLocalView() {
        return mLocalViewInSmallSurfaceView ? mDraggaLayout : mLargeLayout;
    }

    protected ViewGroup getRemoteView() {
        return mLocalViewInSmallSurfaceView ? mLargeLayout : mDraggaLayout;
    }

    @Override
    public void callStatusConnecting() {
        super.callStatusConnecting();
        // Brings the camera button in line with the camera's actual state once the call starts
        // connecting.
        ctlCamera(callManager.isCameraAvailable(), false);
    }

    /**
     * Flips the flag, empties both containers and re-adds both previews, so the stream now in the
     * draggable box gets mSmallParam and the other gets mLargeParam. The size shrinkPreview
     * returns is ignored, so mSmallParam keeps its last value.
     */
    protected void doSwitchLargeSmallView() {
        DebugUtils.logd(TAG, "doSwitchLargeSmallView");
        mLocalViewInSmallSurfaceView = !mLocalViewInSmallSurfaceView;
        ViewGroup mSmallSurface = getLocalView();
        ViewGroup mLargeSurface = getRemoteView();
        mDraggaLayout.removeAllViews();
        mLargeLayout.removeAllViews();

        if (mLocalViewInSmallSurfaceView) {
            callManager.localPreview(mSmallSurface, mSmallParam, 0, true);
            callManager.remotePreview(mLargeSurface, mLargeParam, 0, false);
        } else {
            callManager.localPreview(mSmallSurface, mLargeParam, 0, false);
            callManager.remotePreview(mLargeSurface, mSmallParam, 0, true);
        }
        callManager.shrinkPreview(mLocalViewInSmallSurfaceView, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public void whenCallAVConnectedStatus() {
        super.whenCallAVConnectedStatus();
        // Rebuilds the previews once audio/video connects on the calling side.
        callReload();
    }

    @Override
    public void whenCalleeAVConnectedStatus() {
        super.whenCalleeAVConnectedStatus();
        // Same rebuild once audio/video connects on the called side.
        callReload();
    }

    /**
     * 控制摄像头
     *
     * @param mState   当前是否为打开摄像头
     *                 mState为true 现在是关闭摄像头的状态
     * @param isResume 是否为刚从后台恢复过来的
     */
    public void ctlCamera(boolean mState, boolean isResume) {
        boolean isSuccess = getmP2PCommPresenter().ctlCamera(mState);
        if (isSuccess) {
            if (mState) {
                mCameraFuncView.setBackgroundResource(R.drawable.conf_video_cameraoff_normal);
                mCameraFuncTextView.setText(getResources().getString(R.string.p2p_video_func_camera_off));

                mDraggaLayout.setVisibility(View.VISIBLE);
            } else {
                mCameraFuncView.setBackgroundResource(R.drawable.conf_video_cameraoff_pressed);
                mCameraFuncTextView.setText(getResources().getString(R.string.p2p_video_func_camera_on));

                if (mLocalViewInSmallSurfaceView) {
                    mDraggaLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 在后台返回到前台的时候进行视频重新的初始化
     */
    public void callReload() {
        if (P2PFloatWindowService.isAVInit()) {
            callManager = VideoCompHelp.getMultimediaManager().getmTelCallManager();

            initSurfaceView();
            if (callManager.isTalking()) {
                enableWidget(true);
                ctlCamera(callManager.isCameraAvailable(), true);

                ViewGroup mSmallSurface = getLocalView();
                ViewGroup mLargeSurface = getRemoteView();

                //缩小对方的画面
                int[] sizeMsg = VideoCompHelp.getMultimediaManager().getmTelCallManager().shrinkPreview(mLocalViewInSmallSurfaceView, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                RelativeLayout.LayoutParams lp;

                if (sizeMsg == null) {
                    lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 4, getResources().getDisplayMetrics().widthPixels / 3);
                } else {
                    lp = new RelativeLayout.LayoutParams(sizeMsg[0], sizeMsg[1]);
                }

                mSmallParam = lp;
                if (mLocalViewInSmallSurfaceView) {
                    callManager.localPreview(mSmallSurface, mSmallParam, 0, true);
                    callManager.remotePreview(mLargeSurface, mLargeParam, 0, false);
                } else {
                    callManager.localPreview(mSmallSurface, mLargeParam, 0, false);
                    callManager.remotePreview(mLargeSurface, mSmallParam, 0, true);
                }

                mDraggaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSwitchLargeSmallView();
                    }
                });
                mChronometer.setBase(getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis());
                mChronometer.start();
            } else {
                enableWidget(false);
            }
        }
    }

}

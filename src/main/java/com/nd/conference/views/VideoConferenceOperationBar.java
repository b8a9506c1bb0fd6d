/*
 * Bottom control bar for a video conference, with handsfree, mute, camera on/off, camera switch
 * and leave buttons. Clicks are forwarded to an IVideoConferenceOperationBarPresenter created in
 * register(), except leave, which opens a confirmation dialog on the registered activity. The
 * init*View methods update each icon and label to a given state and can toast the change, and show
 * and dismiss slide the bar in and out. register must run before the first click, because onClick
 * uses the presenter without a null check.
 */
package com.nd.conference.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.presenter.IVideoConferenceOperationBarPresenter;
import com.nd.conference.presenter.impl.VideoConferenceOperationBarPresenter;

public class VideoConferenceOperationBar extends LinearLayout implements
        View.OnClickListener {

    /**
     * The row containers receive the clicks; the ImageButton and TextView inside each row only
     * show state.
     */
    private LinearLayout call_ll_handsfree;
    private LinearLayout call_ll_mute;
    private LinearLayout call_ll_camera_off;
    private LinearLayout call_ll_switch;

    private LayoutInflater mInflater;

    private ImageButton callMenuHandsfree;
    private ImageButton callMenuMute;
    private ImageButton callMenuCameraOff;
    private ImageButton callMenuSwitch;
    private TextView callCameraOffText;
    private TextView callCameraSwitchText;
    private TextView callTxHandsfree;
    private TextView callTxMute;

    /**
     * Set by register; exit does nothing while it is null.
     */
    private MainConferenceActivity act;
    /**
     * Built in register from the activity and this bar; null until register runs.
     */
    private IVideoConferenceOperationBarPresenter mIVideoConferenceOperationBarPresenter = null;

    public VideoConferenceOperationBar(Context context) {
        super(context);
        initView(context);
    }

    public VideoConferenceOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoConferenceOperationBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called from each constructor. It inflates into this LinearLayout and sets this bar as the
     * listener for the handsfree, mute, camera and switch rows and for the close button.
     */
    public void initView(Context ctx) {
        mInflater = LayoutInflater.from(ctx);
        // The attach flag is true, so mView is this bar itself.
        View mView = mInflater.inflate(R.layout.conf_main_operation_bar, this, true);
        // 免提
        call_ll_handsfree = (LinearLayout) mView.findViewById(R.id.call_ll_handsfree);
        callMenuHandsfree = (ImageButton) mView.findViewById(R.id.call_menu_handsfree);
        callTxHandsfree = (TextView) mView.findViewById(R.id.call_tx_handsfree);
        call_ll_handsfree.setOnClickListener(this);

        // 静音
        call_ll_mute = (LinearLayout) mView.findViewById(R.id.call_ll_mute);
        callMenuMute = (ImageButton) mView.findViewById(R.id.call_menu_mute);
        callTxMute = (TextView) mView.findViewById(R.id.call_tx_mute);
        call_ll_mute.setOnClickListener(this);

        // 关闭
        mView.findViewById(R.id.call_menu_close).setOnClickListener(this);

        // 摄像头关闭
        call_ll_camera_off = (LinearLayout) mView.findViewById(R.id.call_ll_camera_off);
        callMenuCameraOff = (ImageButton) mView.findViewById(R.id.call_menu_camera_off);
        callCameraOffText = (TextView) mView.findViewById(R.id.call_camera_off_text);
        call_ll_camera_off.setOnClickListener(this);

        // 前后摄像头切换
        call_ll_switch = (LinearLayout) mView.findViewById(R.id.call_ll_switch);
        callMenuSwitch = (ImageButton) mView.findViewById(R.id.call_menu_switch);
        callCameraSwitchText = (TextView) mView.findViewById(R.id.call_camera_switch_text);
        call_ll_switch.setOnClickListener(this);
    }

    /**
     * Calling this again replaces both the activity and the presenter.
     */
    public void register(MainConferenceActivity fragmentActivity) {
        this.act = fragmentActivity;
        this.mIVideoConferenceOperationBarPresenter = new VideoConferenceOperationBarPresenter(act, this);
    }

    public IVideoConferenceOperationBarPresenter getIVideoConferenceOperationBarPresenter() {
        return mIVideoConferenceOperationBarPresenter;
    }

    @Override
    public void onClick(View view) {
        // While the presenter's isNull() returns true, every click is ignored, leave included.
        if (!mIVideoConferenceOperationBarPresenter.isNull()) {
            int id = view.getId();
            if (id == R.id.call_ll_handsfree) {
                mIVideoConferenceOperationBarPresenter.handfree();

            } else if (id == R.id.call_ll_mute) {
                mIVideoConferenceOperationBarPresenter.mute();
            } else if (id == R.id.call_menu_close) {
                // Passes the registered activity, so confirming finishes the conference screen
                // itself.
                exit(act);
            } else if (id == R.id.call_ll_camera_off) { // 摄像头开关

                mIVideoConferenceOperationBarPresenter
                        .closedCamera();
            } else if (id == R.id.call_ll_switch) { // 前后摄像头切换
                mIVideoConferenceOperationBarPresenter.switchCamera();
            }
        }
    }

    /**
     * Hides the activity's animation layout and then asks for confirmation. Confirm finishes the
     * given activity, and cancel changes nothing. Nothing happens if register was never called.
     */
    public void exit(final Activity activity) {
        if (act != null) {
            act.dissAnimationLayout();
            // Arguments are the title, message, confirm label and listener, then the cancel label
            // with a listener that does nothing.
            RemindUtils.instance.showMaterialDialog(act, R.string.conf_common_notify,
                    R.string.conf_confirm_out_conference,
                    R.string.conf_common_confirm,
                    new RemindUtils.IOnClickListener() {

                        @Override
                        public void onClick() {
                            // onClick passes act here, so in that path activity and act are the
                            // same screen.
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    },
                    R.string.conf_common_cancle,
                    new RemindUtils.IOnClickListener() {

                        @Override
                        public void onClick() {
                        }
                    });
        }
    }

    public boolean isShow() {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        // The check keeps a repeated call from replaying the slide-out animation.
        if (getVisibility() == View.VISIBLE) {
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.conf_push_buttom_out));
            setVisibility(View.GONE);
        }
    }

    public void show() {
        // Same check as in dismiss, here for the slide-in animation.
        if (getVisibility() != View.VISIBLE) {
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.conf_push_bottom_in));
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * When status is true, the icon shows pressed and the label reads conf_hands_free_closed. The
     * optional toast uses the opposite string, conf_hands_free.
     */
    public void initHandfreeView(boolean status, boolean isToast) {
        if (callMenuHandsfree != null) {
            callMenuHandsfree.setImageResource(status ? R.drawable.conf_video_hf_pressed
                    : R.drawable.conf_video_hf_normal);
        }

        if (callTxHandsfree != null) {
            callTxHandsfree
                    .setText(status ? R.string.conf_hands_free_closed : R.string.conf_hands_free);
        }

        if (isToast) {
            RemindUtils.instance.showMessage(getContext(),
                    status ? R.string.conf_hands_free
                            : R.string.conf_hands_free_closed);
        }

    }

    /**
     * Same pattern as handsfree: status true gives the pressed icon and the conf_mute_closed
     * label, and with isToast a conf_mute_open toast.
     */
    public void initMuteView(boolean status, boolean isToast) {
        if (callMenuMute != null) {
            callMenuMute.setImageResource(status ? R.drawable.conf_video_mute_pressed
                    : R.drawable.conf_video_mute_normal);
        }
        if (callTxMute != null) {
            callTxMute.setText(status ? R.string.conf_mute_closed
                    : R.string.conf_mute_open);
        }
        if (isToast) {

            RemindUtils.instance.showMessage(getContext(),
                    status ? R.string.conf_mute_open
                            : R.string.conf_mute_closed);
        }
    }

    /**
     * The icon mapping is the reverse of the other two: status true shows the normal icon with the
     * camera-off label, and toasts camera-on.
     */
    public void initCammerStateView(boolean status, boolean isToast) {
        if (callMenuCameraOff != null) {
            callMenuCameraOff.setImageResource(status ? R.drawable.conf_video_cameraclose_normal
                    : R.drawable.conf_video_cameraclose_pressed);
        }
        if (callCameraOffText != null) {
            callCameraOffText.setText(status ? R.string.p2p_video_func_camera_off
                    : R.string.p2p_video_func_camera_on);
        }
        if (isToast) {

            RemindUtils.instance.showMessage(getContext(),
                    status ? R.string.p2p_video_func_camera_on
                            : R.string.p2p_video_func_camera_off);
        }
    }

    public void initCameraPositionView(boolean mFrontCamera) {
        if (mFrontCamera) {
            callMenuSwitch.setImageResource(R.drawable.conf_video_cameraswitch);
            callCameraSwitchText.setText(R.string.p2p_video_func_camera_switch);
        } else {
            callMenuSwitch.setImageResource(R.drawable.conf_video_cameraswitch);
            callCameraSwitchText.setText(R.string.p2p_video_func_camera_switch);
        }
    }
}

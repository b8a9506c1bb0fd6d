/*
 * Shows the red envelope opening dialog as a RelativeLayout that inflates its own layout, and
 * finds its child views and wires their clicks in onFinishInflate, which runs when this view is
 * inflated from XML. setLayoutType switches between a loading state with a swinging open button
 * and expired or already-received states that show a centered message. Tapping the open button
 * stops the swing, starts a looping spin and calls the open listener once; mIsClick blocks further
 * taps until notifyOpenFailed clears it. Close and view-luck taps are forwarded to their
 * listeners. setRedEnvelopeUid should come before setLayoutType, which compares that uid with the
 * current user.
 */
package com.nd.module_redenvelope.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.model.ResultGetGatherRemains;
import com.nd.module_redenvelope.sdk.user.UserInfoHelper;
import com.nd.module_redenvelope.ui.common.LocaleEmotionUtils;
import com.nd.module_redenvelope.ui.common.RemainTimeFormatter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class RedEnvelopeOpenLoadingView extends RelativeLayout implements View.OnClickListener{

    /**
     * Values for setLayoutType's type; any value other than EXPIRE or RECEIVED is handled as
     * loading.
     */
    public static final int LAYOUT_TYPE_LOADING = 0;
    public static final int LAYOUT_TYPE_EXPIRE = 1;
    public static final int LAYOUT_TYPE_RECEIVED = 2;
    private ImageView mImgOpen;
    private ImageView mImgClose;
    private TextView mTvSendARedPacket;
    private TextView mTvWishes;
    private ImageView mImgAatar;
    /**
     * Set by the first tap on the open button so later taps neither restart the spin nor call open
     * again; only notifyOpenFailed clears it.
     */
    private boolean mIsClick;
    /**
     * Both animators are created on first use, bound to the view passed at that time, and reused
     * on every later start.
     */
    private ObjectAnimator mSwingAnimator;
    private ObjectAnimator mRotationLoading;
    private TextView mTvSenderName;
    private TextView mTvViewLuck;
    private View mLayoutOpenBottom;
    private View mLayoutCenterBlessing;
    private TextView mTvCenterWishes;
    private CloseImgClickLintener closeImgClickLintener;
    private OnOpenViewClickLintener onOpenViewClickLintener;
    private Context context;
    /**
     * Red envelope uid from setRedEnvelopeUid; when it equals the current user, the view-luck text
     * is shown in the loading and expired states.
     */
    private String uId;
    private ViewOtherLuckLintener viewOtherLuckLintener;


    public RedEnvelopeOpenLoadingView(Context context) {
        super(context);
        init(context);
        // Never true; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RedEnvelopeOpenLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedEnvelopeOpenLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private float getViewWidth(View view) {
        // Unspecified specs give the natural width before layout, when getWidth would still be
        // zero.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return (float) view.getMeasuredWidth();
    }

    private void init(Context context) {
        this.context = context;
        // Children are inflated into this layout; looking them up waits for onFinishInflate.
        inflate(context, R.layout.redenvelope_layout_open_loading, this);
    }

    private void initEvents() {
        mImgClose.setOnClickListener(this);
        mTvViewLuck.setOnClickListener(this);
        // Pivot at the top center, so the swing's rotationX hinges the open button from its upper
        // edge.
        mImgOpen.setPivotY(0.0F);
        mImgOpen.setPivotX(this.getViewWidth(mImgOpen) / 2.0F);
        mImgOpen.setOnClickListener(this);
    }

    private void initViews() {
        mTvViewLuck = (TextView) this.findViewById(R.id.tv_view_luck);
        mImgOpen = (ImageView) this.findViewById(R.id.img_open);
        mImgClose = (ImageView) this.findViewById(R.id.img_close);
        mTvSendARedPacket = (TextView) this.findViewById(R.id.tv_send_a_red_packet);
        mTvWishes = (TextView) this.findViewById(R.id.tv_wishes);
        mImgAatar = (ImageView) this.findViewById(R.id.img_avatar);
        mLayoutOpenBottom = this.findViewById(R.id.layout_open_bottom);
        mLayoutCenterBlessing = this.findViewById(R.id.layout_center_blesssing);
        mTvCenterWishes = (TextView) this.findViewById(R.id.tv_center_wishes);
        mTvSenderName = (TextView) this.findViewById(R.id.tv_sender_name);
    }

    @NonNull
    private void setLoadingAnimator(ImageView imageView) {
        if (mRotationLoading == null) {
            // Spins 0 to 360 degrees around the Y axis every 600 ms; a repeat count of -1 repeats
            // until the animator is ended or cancelled.
            mRotationLoading = ObjectAnimator.ofFloat(imageView, "rotationY", 0.0F, 360.0F);
            mRotationLoading.setRepeatCount(-1);
            mRotationLoading.setInterpolator(new LinearInterpolator());
            mRotationLoading.setDuration(600L);
        }

        mRotationLoading.start();
    }

    @NonNull
    private void setSwingAnimator(ImageView imageView) {
        if (mSwingAnimator == null) {
            // Damped swing whose angles alternate in sign and shrink from 40 to 0 degrees over 1.8
            // s, played once per start.
            mSwingAnimator = ObjectAnimator.ofFloat(imageView, "rotationX", 40.0F, -33.4F, 26.8F, -20.2F, 13.6F, -7.0F, 0.0F);
            mSwingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mSwingAnimator.setDuration(1800L);
        }

        mSwingAnimator.start();
    }

    private void setTvCenterWishes(String str) {
        mTvCenterWishes.setText(str);
    }

    private void setTvSendARedPacket(boolean isShow) {
        if (isShow) {
            mTvSendARedPacket.setVisibility(View.VISIBLE);
        } else {
            mTvSendARedPacket.setVisibility(View.GONE);
        }

    }

    private void setTvViewLuckShow(boolean isShow) {
        if (isShow) {
            mTvViewLuck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout.
            mTvViewLuck.setVisibility(View.INVISIBLE);
        }

    }

    public void displayUserAvatar(String userId) {

        try {
            // Long.valueOf throws NumberFormatException for a null or non-numeric id; it is logged
            // and the avatar is left as it was.
            ContentServiceAvatarManager.displayAvatar(Long.valueOf(userId), mImgAatar, true, CsManager.CS_FILE_SIZE.SIZE_320);
        } catch (NumberFormatException e) {
            Log.e("REOpenLoadingView", "displayUserAvatar: ", e);
        }
    }

    public void notifyOpenFailed() {
        // end() jumps the spin to its final angle; mIsClick is cleared only while the spin runs,
        // so the open button then takes a new tap.
        if (mRotationLoading != null && mRotationLoading.isRunning()) {
            mRotationLoading.end();
            mIsClick = false;
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_close) {
            if (this.closeImgClickLintener != null) {
                closeImgClickLintener.close();
            }
        } else if (viewId == R.id.img_open) {
            if (!mIsClick) {
                // end() snaps the swing to its final 0-degree angle before the spin begins.
                if (mSwingAnimator != null && mSwingAnimator.isRunning()) {
                    mSwingAnimator.end();
                }
                if (mRotationLoading == null || !mRotationLoading.isRunning()) {
                    setLoadingAnimator(mImgOpen);
                }
                if (onOpenViewClickLintener != null) {
                    onOpenViewClickLintener.open();
                }
            }
            // Set after every tap on the open button, so only the first tap reaches the open
            // listener.
            mIsClick = true;
        } else if (viewId == R.id.tv_view_luck) {
            if (this.viewOtherLuckLintener != null) {
                this.viewOtherLuckLintener.viewLuck();
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initEvents();
    }

    public void recycleAnimator() {
        if (mSwingAnimator != null) {
            // cancel() stops each animator at its current angle instead of jumping to the end.
            mSwingAnimator.cancel();

        }
        if (mRotationLoading != null) {
            mRotationLoading.cancel();
        }

    }


    public void setLayoutType(int type, RedEnvelopeType redEnvelopeType, ResultGetGatherRemains resultGetGatherRemains) {
        // The result is dereferenced in the expired and loading branches; a null uId just means no
        // match.
        String uid = UserInfoHelper.currentUid();

        // Received: hides the open controls, shows a better-luck message, and shows view-luck only
        // for LUCKY envelopes.
        if (type == LAYOUT_TYPE_RECEIVED) {

            mLayoutOpenBottom.setVisibility(View.INVISIBLE);
            mLayoutCenterBlessing.setVisibility(View.VISIBLE);
            setTvCenterWishes(getResources().getString(R.string.redenvelope_tips_better_luck_next_time));
            setTvSendARedPacket(false);
            if (redEnvelopeType == RedEnvelopeType.LUCKY) {
                setTvViewLuckShow(true);
            }
        } else if (type == LAYOUT_TYPE_EXPIRE) {

            mLayoutOpenBottom.setVisibility(View.INVISIBLE);
            mLayoutCenterBlessing.setVisibility(View.VISIBLE);

            // Expired: the message embeds the remaining time; a null result or non-positive
            // timeout uses 86400 s, which formats as 1 day.
            if (resultGetGatherRemains != null && resultGetGatherRemains.getTimeout() > 0) {
                setTvCenterWishes(getResources().getString(R.string.redenvelope_tips_expired, RemainTimeFormatter.formatRemainTime(this.getContext(), resultGetGatherRemains.getTimeout())));
            } else {
                setTvCenterWishes(getResources().getString(R.string.redenvelope_tips_expired, RemainTimeFormatter.formatRemainTime(this.getContext(), 86400L)));
            }
            setTvSendARedPacket(false);
            if (uid.equals(this.uId)) {
                setTvViewLuckShow(true);
            }
        } else {

            // Loading: shows the open controls and starts the swing on the open button.
            mLayoutCenterBlessing.setVisibility(View.GONE);
            mLayoutOpenBottom.setVisibility(View.VISIBLE);
            setSwingAnimator(mImgOpen);
            if (uid.equals(uId)) {
                setTvViewLuckShow(true);
            }
            setTvSendARedPacket(true);
        }

    }


    public void setOnCloseImgClickLintener(CloseImgClickLintener lintener) {
        this.closeImgClickLintener = lintener;
    }

    public void setOnOpenViewClickLintener(OnOpenViewClickLintener lintener) {
        this.onOpenViewClickLintener = lintener;
    }

    public void setOnViewOtherLuckLintener(ViewOtherLuckLintener lintener) {
        this.viewOtherLuckLintener = lintener;
    }

    public void setRedEnvelopeUid(String uId) {
        this.uId = uId;
    }

    public void setTvSenderName(String senderName) {
        mTvSenderName.setText(senderName);
    }

    public void setTvWishes(String wishesText) {
        // Emotion markers in the wishes are decoded into images sized to this TextView's font.
        LocaleEmotionUtils.setEmotionText(mTvWishes, wishesText);
    }

    /**
     * Each listener interface holds one callback, called from onClick when its view is tapped and
     * a listener is set.
     */
    public interface ViewOtherLuckLintener {
        void viewLuck();
    }

    public interface OnOpenViewClickLintener {
        void open();
    }

    public interface CloseImgClickLintener {
        void close();

    }


}

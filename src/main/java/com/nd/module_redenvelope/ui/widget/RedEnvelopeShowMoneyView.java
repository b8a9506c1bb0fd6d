/*
 * Shows the amount and wishes of an opened red envelope. The constructor inflates the layout and
 * looks up the text views, so the setters work right after construction. startAnimator plays a
 * Lottie cover animation and, at the same time, pops in the amount block, which onFinishInflate
 * left invisible. When that pop-in set ends, the registered listener's done callback runs. recycle
 * stops both animations.
 */
package com.nd.module_redenvelope.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.module_redenvelope.ui.common.LocaleEmotionUtils;
import com.nd.sdp.imapp.fix.Hack;

public class RedEnvelopeShowMoneyView extends RelativeLayout {
    private static final String TAG = "RedEnvelopeShowMoneyView";
    /**
     * Set through setOnInflateViewFailedLintener; this class only ever calls onInFlateViewDone on
     * it, from the end of the pop-in set, and a null value means no one is told.
     */
    private InflateViewLintener inflateViewLintener;
    private TextView mTvAmount;
    private TextView mTvWishes;
    private TextView mTvAmountUnit;
    /**
     * Built on the first setShakeAnimator call and reused afterwards, so its animators stay bound
     * to the view passed that first time.
     */
    private AnimatorSet mAnimatorShake;
    private View mLlAmount;
    /**
     * Assigned only in onFinishInflate, so it stays null when the view is built in code rather
     * than inflated from XML; startAnimator and recycle check for that.
     */
    private LottieAnimationView mImageCover;


    @SuppressWarnings("unused")
    public RedEnvelopeShowMoneyView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RedEnvelopeShowMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RedEnvelopeShowMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view inside the constructor is what lets initViews, and later
        // onFinishInflate, find the child views.
        View.inflate(context, R.layout.redenvelope_show_money_view, this);
        initViews();
    }

    private void initViews() {
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mLlAmount = findViewById(R.id.ll_amount);
        mTvWishes = (TextView) findViewById(R.id.tv_wishes);
        mTvAmountUnit = (TextView) findViewById(R.id.tv_amount_unit);
    }

    private void setShakeAnimator(final View target) {
        // Made visible before starting because onFinishInflate leaves the block INVISIBLE; the
        // alpha track starts at 0, so it does not appear at full size first.
        target.setVisibility(View.VISIBLE);
        if (mAnimatorShake == null) {
            mAnimatorShake = new AnimatorSet();
            // Keyframes are spread evenly over the interpolated fraction: alpha reaches 1 after
            // the first third and holds, while scale takes six equal steps from 0.7 through 1.05
            // and 1.1 back to 1, with a small 1.02 bump, all within 750 ms.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f, 1f);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.7f,1.05f, 1.1f,1f, 1f, 1.02f,1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.7f, 1.05f, 1.1f,1f, 1f, 1.02f,1f);

            mAnimatorShake.playTogether(alpha, scaleX, scaleY);
            mAnimatorShake.setDuration(750);
            mAnimatorShake.setInterpolator(new BounceInterpolator());
        }
        mAnimatorShake.start();
        mAnimatorShake.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls onAnimationEnd after cancel, so recycle on a running set
                // fires this done callback too.
                if (inflateViewLintener != null) {
                    inflateViewLintener.onInFlateViewDone();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        // mLlAmount is already set here because init ran in the constructor; the block stays
        // hidden until setShakeAnimator reveals it.
        mLlAmount.setVisibility(INVISIBLE);
        mImageCover = (LottieAnimationView) findViewById(R.id.img_cover);
        // With the weak strategy the parsed composition can be dropped when no view holds it;
        // image assets named in the JSON are loaded from the images/ folder.
        mImageCover.setAnimation("redenvelopel_open_redpackets_gold.json", LottieAnimationView.CacheStrategy.Weak);
        mImageCover.setImageAssetsFolder("images/");
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

    }

    public void recycle() {
        if (mImageCover != null) {
            if (mImageCover.isAnimating()) {
                mImageCover.cancelAnimation();
            }
        }
        if (mAnimatorShake != null) {
            mAnimatorShake.cancel();
        }
    }


    public void setOnInflateViewFailedLintener(InflateViewLintener inflateViewLintener) {
        this.inflateViewLintener = inflateViewLintener;
    }

    public void setTvAmount(String tvAmount) {
        mTvAmount.setText(tvAmount);
        // The unit always comes from WalletHelper's static currency name, not from the caller.
        mTvAmountUnit.setText(WalletHelper.currencyName);
    }

    public void setTvWises(String tvWishes) {
        LocaleEmotionUtils.setEmotionText(mTvWishes, tvWishes);
    }

    /**
     * The cover animation and the amount pop-in start together; the done callback follows the 750
     * ms pop-in, not the Lottie animation.
     */
    public void startAnimator() {
        if (mImageCover != null) {
            mImageCover.playAnimation();
        }
        setShakeAnimator(mLlAmount);
    }


    public interface InflateViewLintener {
        void onInFlateViewDone();
        void onInFlateViewFailed();
    }

}

/*
 * Overlay that plays one GIF interaction effect, sized to 80% of the screen width, with a sender
 * caption and a close button. startAnimation first stops any running GIF and pending timer,
 * resolves the sender's name asynchronously, then starts the matching GIF and sets the caption. An
 * effect ends through the close button, through the end of a one-shot GIF, or through a 3000 ms
 * timer for looping effects; each of these calls dismiss and reports ANIMATION_COMPLETE. A large
 * fling also dismisses but reports ANIMATION_FINISH, and subclasses supply window placement
 * through InitWindowManager, show, setGravity and setOutSideCanTouch.
 */
package com.nd.conference.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.views.AnimSurfaceView;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

/**
 * 互动效果提示框抽象类 包含一个GIF动画和关闭按钮
 * 该Layout图片显示80%屏幕宽度，居中显示
 *
 */
public abstract class ABSFloatAnimationLayout extends FrameLayout {
    /**
     * Effect ids for startAnimation. Any other value starts no GIF and sets an empty caption.
     */
    public final static int ANIMATION_FLOWER = 1; // 动画--鲜花
    public final static int ANIMATION_APPLAUSE = 2;// 动画--鼓掌
    public final static int ANIMATION_EGG = 3;// 动画--鸡蛋
    public final static int ANIMATION_COUNT = 4;// 动画--倒计时
    public final static int ANIMATION_HURRY = 5;// 动画--着急
    /**
     * Finish codes sent to the listener. They reuse the values 1 and 2 of the effect ids but form
     * a separate set.
     */
    public final static int ANIMATION_FINISH = 1;//结束动画 放回按钮 返回
    public final static int ANIMATION_COMPLETE =2;// 结束动画  发送完成
    AnimSurfaceView.NotifyListener mNotifyLsn;
    private boolean mActivityIsBackGround = true;
    protected Context mContext;
    protected GestureDetector mGestureTor;
    protected RelativeLayout mContent; // 主内容
    protected AnimationListener mGifListener; // 动画监听
    private ImageView mImageView;
    protected TextView mTextViewInfo;
    private ImageButton mButtonClose;
    protected GifDrawable mCurDrawable;
    private int mViewWidth;
    /**
     * Set to a third of the screen height in onCreateLayout. onFling also applies it to horizontal
     * travel.
     */
    private int EFFECT_Y_DISTANCE; // 手势Y轴移动判定距离
    /**
     * Measured in pixels per second, the unit GestureDetector reports, and checked on both axes.
     */
    private int EFFECT_Y_VELOCITY; // 手势Y轴移动判定速率

    /**
     * When true, the end of the GIF does not dismiss the overlay; AnimTimer ends the effect
     * instead.
     */
    private boolean mAnimaLoop = false; // 动画是否循环播放
    /**
     * Pending auto-dismiss runnable posted on the image view; null when none is scheduled.
     */
    private AnimTimer mTimer = null;
    public ABSFloatAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // onCreateLayout runs inside the constructor, so a subclass's InitWindowManager executes
        // before that subclass's own field initialisers have run.
        onCreateLayout();
    }

    public ABSFloatAnimationLayout(Context context) {
        this(context, null);
    }

    /**
     * dp转换px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 11 dp at density 1.5 is 16.5, plus 0.5 gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

    // 创建布局
    private void onCreateLayout() {
        // Inflated with a null parent, so the root's layout_ attributes from XML are dropped, and
        // addView at the end attaches it with default params.
        mContent = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.conf_view_animation, null);

        // 监听按钮关闭
        mImageView = (ImageView) mContent.findViewById(R.id.imageView_animation);
        mTextViewInfo = (TextView) mContent.findViewById(R.id.textView_msg);
        mButtonClose = (ImageButton) mContent.findViewById(R.id.buttonClose);
        // Close reports ANIMATION_COMPLETE, the same code a finished effect sends, and only then
        // dismisses.
        mButtonClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                    if(mNotifyLsn != null){
                        mNotifyLsn.onFinish(ANIMATION_COMPLETE);
                    }
                    dismiss(); // 关闭窗口
            }
        });

        // Runs before the fling thresholds and the image size are set, so subclass code here
        // cannot rely on them.
        InitWindowManager();//子类初始化各自的视窗风格

        EFFECT_Y_DISTANCE = getResources().getDisplayMetrics().heightPixels / 3;
        EFFECT_Y_VELOCITY = 4000;
        // 设置图片对轴
        mViewWidth = (int) (getResources().getDisplayMetrics().widthPixels *0.8);
        DebugUtils.logd("ABSFloatAnimationLayout","mViewWidth:" + mViewWidth);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Centred params are built only when the XML gave none; otherwise the existing rules are
        // kept and only width and height change.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(mViewWidth, mViewWidth);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        lp.width = mViewWidth;
        lp.height = mViewWidth;
        mImageView.setLayoutParams(lp);

        // Attached to every GIF started here. A looping effect ignores completion and relies on
        // its timer.
        mGifListener = new AnimationListener() {

            @Override
            public void onAnimationCompleted(int loopNumber) {
                if(!mAnimaLoop){
                    if(mNotifyLsn != null){
                        mNotifyLsn.onFinish(ANIMATION_COMPLETE);
                    }
                    dismiss(); // 关闭窗口 动画执行完成回调
                }
            }
        }; // 非循环动画播放一遍后退出

        // 手势监听 滑动窗口退出
        mGestureTor = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here is required, or GestureDetector never delivers the later
                // fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any one of four checks dismisses: speed of 4000 px/s or more on either axis, or
                // travel of at least a third of the screen height on either axis. Example: on a
                // 1920 px tall screen, a slow 640 px horizontal swipe still closes it.
                if (EFFECT_Y_VELOCITY <= Math.abs(velocityY) || Math.abs(e1.getY() - e2.getY()) >= EFFECT_Y_DISTANCE
                        || EFFECT_Y_VELOCITY <= Math.abs(velocityX)
                        || Math.abs(e1.getX() - e2.getX()) >= EFFECT_Y_DISTANCE) { // 滑动距离或速率超过范围，关闭窗口
                    // On this path dismiss runs before the listener is told, the reverse of the
                    // close button's order.
                    dismiss(); // 关闭窗口 手动关闭
                    if(mNotifyLsn != null) {
                        mNotifyLsn.onFinish(ANIMATION_FINISH);
                    }
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        addView(mContent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector. Because onDown returns true, this view
        // consumes every touch sequence it receives.
        return mGestureTor.onTouchEvent(event);
    }

    /**
     * 设置窗口显示
     */
    public abstract void show(Object data);

    /**
     * 播放指定动画，并显示发送人的提示文字
     */
    public void startAnimation(final int animation, Object object) {
        // The old GIF and any pending timer are cleared first, so a new effect replaces the
        // previous one instead of overlapping it, and an old timer cannot cut the new one short.
        stopAnimation();
        if(mTimer != null){
            mImageView.removeCallbacks(mTimer);
            mTimer = null;
        }
        // Only a String sender id starts an effect. For any other object, or null, the GIF is
        // still cleared but nothing new plays, and the caption keeps its old text.
        if (object != null && object instanceof String) {
            // The GIF and caption are set inside the callback, so nothing plays until a name is
            // emitted. An error in the lookup is swallowed and nothing plays.
            NameCache.instance.getUserNameObservable((String) object).subscribe(new Action1<String>() {
                @Override
                public void call(String aLong) {
                    StringBuffer sb = new StringBuffer();
                    try {
                        // An empty name is replaced by the generic someone string in each caption.
                        String xPeerName = aLong;
                        switch (animation) {
                            case ANIMATION_FLOWER:
                                startFlowerAnimation();
                                sb.append(String.format(getResources().getString(R.string.interact_toast_flower),
                                        StringUtils.isEmpty(xPeerName) ?
                                                String.format(getResources().getString(R.string.interact_toast_someone))
                                                : xPeerName));
                                break;
                            case ANIMATION_APPLAUSE:
                                startApplauseAnimation();
                                sb.append(String.format(getResources().getString(R.string.interact_toast_applause),
                                        StringUtils.isEmpty(xPeerName) ?
                                                String.format(getResources().getString(R.string.interact_toast_someone))
                                                : xPeerName));
                                break;
                            case ANIMATION_EGG:
                                startEggAnimation();
                                sb.append(String.format(getResources().getString(R.string.interact_toast_egg),
                                        StringUtils.isEmpty(xPeerName) ?
                                                String.format(getResources().getString(R.string.interact_toast_someone))
                                                : xPeerName));
                                break;
                            case ANIMATION_COUNT:
                                startCountAnimation();
                                sb.append(String.format(getResources().getString(R.string.interact_toast_count),
                                        StringUtils.isEmpty(xPeerName) ?
                                                String.format(getResources().getString(R.string.interact_toast_someone))
                                                : xPeerName));
                                break;
                            case ANIMATION_HURRY:
                                startHurryAnimation();
                                sb.append(String.format(getResources().getString(R.string.interact_toast_hurry),
                                        StringUtils.isEmpty(xPeerName) ?
                                                String.format(getResources().getString(R.string.interact_toast_someone))
                                                : xPeerName));
                                break;
                        }
                        // Any exception thrown in this block is swallowed, so the caption is left
                        // unchanged.
                        mTextViewInfo.setText(sb.toString());
                    }catch (Exception e){
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    /**
     * 鲜花
     */
    protected void startFlowerAnimation() {
        try {
            // One-shot effect: the end of the GIF dismisses the overlay through mGifListener.
            mAnimaLoop = false;
            mCurDrawable = new GifDrawable(getResources(), R.drawable.conf_anim_flower);
            mCurDrawable.addAnimationListener(mGifListener);
            mImageView.setImageDrawable(mCurDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 鼓掌
     */
    protected void startApplauseAnimation() {
        try {
            // Looping effect: the 3000 ms timer is posted before the GIF loads, so it still fires
            // and dismisses if loading throws.
            mAnimaLoop = true;
            mTimer = new AnimTimer();
            mImageView.postDelayed(mTimer,3000);
            mCurDrawable = new GifDrawable(getResources(), R.drawable.conf_anima_applause);
            mCurDrawable.addAnimationListener(mGifListener);
            mImageView.setImageDrawable(mCurDrawable);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 鸡蛋
     */
    protected void startEggAnimation() {
        try {
            mAnimaLoop = false;
            mCurDrawable = new GifDrawable(getResources(), R.drawable.conf_anim_egg);
            mCurDrawable.addAnimationListener(mGifListener);
            mImageView.setImageDrawable(mCurDrawable);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时
     */
    protected void startCountAnimation() {
        try {
            // One-shot effect, handled like the flower effect.
            mAnimaLoop = false;
            mCurDrawable = new GifDrawable(getResources(), R.drawable.conf_anim_count);
            mCurDrawable.addAnimationListener(mGifListener);
            mImageView.setImageDrawable(mCurDrawable);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 着急
     */
    protected void startHurryAnimation() {
        try {
            // Same timed looping pattern as the applause effect.
            mAnimaLoop = true;
            mTimer = new AnimTimer();
            mImageView.postDelayed(mTimer,3000);
            mCurDrawable = new GifDrawable(getResources(), R.drawable.conf_anim_hurry);
            mCurDrawable.addAnimationListener(mGifListener);
            mImageView.setImageDrawable(mCurDrawable);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setmActivityIsBackGround(Boolean mActivityIsBackGround) {
        this.mActivityIsBackGround = mActivityIsBackGround;
    }

    /**
     * 停止播放
     */
    protected void stopAnimation() {
        if (mCurDrawable != null) {
            // The listener is removed before recycling so this drawable sends no further
            // completion callbacks to dismiss.
            mCurDrawable.stop();
            mCurDrawable.removeAnimationListener(mGifListener);
            // Checking the recycled state first avoids recycling the drawable twice.
            if (!mCurDrawable.isRecycled()) {
                mCurDrawable.recycle();
            }
            mCurDrawable = null;
            // The image is cleared only when a drawable existed; otherwise the method does
            // nothing.
            mImageView.setImageDrawable(null);
        }
    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        // Cancels the auto-dismiss timer so that it cannot fire during a later effect.
        if(mTimer != null){
            mImageView.removeCallbacks(mTimer);
            mTimer = null;
        }
        // In this class dismiss only cancels the timer and frees the GIF; it does not hide or
        // remove the view itself.
        stopAnimation(); // 停止播放动画
    }

    /**
     * 初始化window 的相关属性，子类实现各自的属性设置，例如弹窗的居中，顶部
     */
    protected abstract void InitWindowManager();

    /**
     * 是否监听外部Touch弹窗
     */
    protected abstract void setOutSideCanTouch(Boolean isCancle);

    /**
     * 设置位置
     */
    public abstract void setGravity(int centerVertical);

    /**
     * 设置监听
     */
    public void setNotifyListener(AnimSurfaceView.NotifyListener lsn) {
        // Only one listener is kept: a new one replaces the old, and null stops all finish
        // reports.
        mNotifyLsn = lsn;
    }

    private class AnimTimer implements Runnable {

        @Override
        public void run() {
            // Cleared first so that dismiss does not try to remove this callback, which has
            // already run.
            mTimer = null;
            DebugUtils.logd("AnimTimer","AnimTimer");
            if(mNotifyLsn != null){
                DebugUtils.logd("AnimTimer","00000"	);
                mNotifyLsn.onFinish(ANIMATION_COMPLETE);
            }
            dismiss();
        }

    }

}

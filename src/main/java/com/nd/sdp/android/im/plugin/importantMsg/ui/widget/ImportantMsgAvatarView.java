/*
 * Shows the sender's avatar for an important message and can fly the view to a given screen point.
 * setData stores the message and loads the sender's avatar into the inner image.
 * getTransformAnimation returns an unstarted 470 ms animator that moves the view along a quadratic
 * Bezier curve by changing its translation, then hides it when it ends. reset clears the
 * translation and makes the view visible again, so call it before showing the view again after an
 * animation.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 重要消息头像View
 *
 */

public class ImportantMsgAvatarView extends RelativeLayout {
    private ISDPMessage mData;  // 重要消息数据

    private ImageView mIvAvatar;    // 重要消息头像

    public ImportantMsgAvatarView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_avatar_view, this, true);
        init();
    }

    private void init() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
    }

    public void setData(ISDPMessage data) {
        mData = data;
        // A null message is stored but the image is left as it was, so the previous sender's
        // avatar stays on screen.
        if (mData != null) {
            displayAvatar();
        }
    }

    public ISDPMessage getData() {
        return mData;
    }

    /**
     * 显示头像
     */
    private void displayAvatar() {
        NDAvatarLoader.with(getContext())
                .uid(mData.getSender())
                .into(mIvAvatar);
    }

    public void setClickEvent(OnClickListener onClickListener) {
        mIvAvatar.setOnClickListener(onClickListener);
    }

    /**
     * 获取头像移动动画
     *
     * @param locations 目标在屏幕上的坐标
     * @return 动画
     */
    public Animator getTransformAnimation(int[] locations) {
        return getBezierCurveAnimation(locations);
    }

    /**
     * 获取二阶贝塞尔动画
     */
    private Animator getBezierCurveAnimation(int[] locations) {
        // 源中心坐标
        final int[] cxyStart = new int[2];
        this.getLocationOnScreen(cxyStart);
        // Adds half the size to turn the top-left screen corner into the view's center.
        cxyStart[0] += this.getWidth() / 2;
        cxyStart[1] += this.getHeight() / 2;

        // 曲线参数
        float startX = 0f;
        float startY = 0f;

        // 目标中心坐标
        final float endX = (locations[0] - cxyStart[0]);
        final float endY = (locations[1] - cxyStart[1]);

        // Control
        float controlX = startX;
        // The control point sits straight above or below the start, at twice the end's y offset,
        // so the motion first runs vertically and then bends toward the target. In the example
        // above the control point is (0,-840).
        float controlY = (2 * endY) - startY;

        // 通过二阶贝塞尔曲线算出来dx, dy
        final Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(controlX, controlY, endX, endY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);

        // With a single value the animator runs from 0 to the total length of the curve, so each
        // animated value is a distance along the path.
        final ValueAnimator animator = ValueAnimator.ofFloat(pathMeasure.getLength());
        final float[] currentPos = new float[2];

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后设置不可见
                setVisibility(INVISIBLE);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                // Converts the distance travelled into an x,y point on the curve, which is applied
                // directly as the translation. The tangent is not needed, so null is passed.
                pathMeasure.getPosTan(value, currentPos, null);
                ImportantMsgAvatarView.this.setTranslationX(currentPos[0]);
                ImportantMsgAvatarView.this.setTranslationY(currentPos[1]);
            }
        });

        animator.setDuration(470);
        // The decelerating interpolator makes the avatar slow down as it nears the target.
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    /**
     * 重置位置和可见性
     */
    public void reset() {
        this.setTranslationX(0);
        this.setTranslationY(0);
        setVisibility(VISIBLE);
    }
}

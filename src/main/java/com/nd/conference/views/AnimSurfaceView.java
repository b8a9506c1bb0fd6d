package com.nd.conference.views;

/**
 * 互动动画的绘制面：动画结束时通过NotifyListener通知
 */
public class AnimSurfaceView {

    /**
     * 动画结束通知
     */
    public interface NotifyListener {
        /**
         * @param code ABSFloatAnimationLayout.ANIMATION_FINISH（手动关闭）或 ANIMATION_COMPLETE（播放完成）
         */
        void onFinish(int code);
    }
}

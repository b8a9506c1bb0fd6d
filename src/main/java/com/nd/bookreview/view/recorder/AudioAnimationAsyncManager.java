/*
 * A single shared manager tracks, through weak references, the animated view of the voice clip now
 * playing and the one played before it, so it never keeps those views from being collected. Each
 * setRelatedView call records the new view and, if the previous view is still visible, stops and
 * hides the older views before shifting the new one into the previous slot. It then hands its
 * end-of-audio callback to RecordPlayerManager, which stops and hides the previous view when
 * playback finishes.
 */
package com.nd.bookreview.view.recorder;

import android.view.View;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * 用于播放音绘时，同步多语音播放直接的转动动画效果。保证只有一个在转动，及其状态的管理
 */
public class AudioAnimationAsyncManager {

    private static AudioAnimationAsyncManager sManager;
    // 当前正在播放的语音
    private WeakReference<CirculateBackgroundView> mCurrentCbv;
    // 上一个播放完成的语音
    private WeakReference<CirculateBackgroundView> mLastCbv;

    // 语音播放完成的回调
    RecordPlayerManager.IOnAudioEnd mOnAudioEnd = new RecordPlayerManager.IOnAudioEnd() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAudioEnd(String uri) {
            if (checkIsAlive()) {
                CirculateBackgroundView temp = mLastCbv.get();
                if (temp != null) {
                    temp.endAnimation();
                    temp.setVisibility(View.GONE);
                }
            }

            // This shift runs even when the previous view is gone, so the next end or play call
            // acts on the view that just played.
            mLastCbv = mCurrentCbv;
        }
    };

    /**
     * 获取该类的实例
     */
    public static AudioAnimationAsyncManager getInstance() {
        if (sManager == null) {
            synchronized (AudioAnimationAsyncManager.class) {
                sManager = new AudioAnimationAsyncManager();
            }
        }

        return sManager;
    }

    /**
     * 播放语音的时候调用此方法，会自动把上一个播放语音对应的动画view的动画取消掉
     */
    public void setRelatedView(CirculateBackgroundView view) {
        if (view == null) {
            return;
        }

        mCurrentCbv = new WeakReference<CirculateBackgroundView>(view);
        // On the first call both slots hold the same reference, so the later alive check looks at
        // this view.
        if (mLastCbv == null) {
            mLastCbv = mCurrentCbv;
        } else {
            // If the previous view was collected or is no longer visible, nothing is closed and
            // the previous slot keeps its old reference.
            if (checkIsAlive()) {
                closeLastAnimation();
                mLastCbv = mCurrentCbv;
            }
        }

        RecordPlayerManager.getInstance().setOnAudioEnd(mOnAudioEnd);
    }

    /**
     * 关闭上一个关联的view（即正在播放的动画）
     */
    private void closeLastAnimation() {
        if (mCurrentCbv != null) {
            CirculateBackgroundView temp = mCurrentCbv.get();
            if (temp != null) {
                temp.endAnimation();
                temp.setVisibility(View.GONE);
            }
        }

        if (mLastCbv != null) {
            CirculateBackgroundView temp = mLastCbv.get();
            if (temp != null) {
                temp.endAnimation();
                temp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断正在播放的view还是否存活
     */
    private boolean checkIsAlive() {
        if (mLastCbv != null) {
            CirculateBackgroundView temp = mLastCbv.get();
            if (temp != null) {
                // GONE or INVISIBLE views count as not alive, which matches how closing hides them
                // with GONE.
                if (temp.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }

        return false;
    }

    private AudioAnimationAsyncManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

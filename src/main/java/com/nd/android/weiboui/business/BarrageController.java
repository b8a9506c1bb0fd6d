/*
 * Drives barrage playback on the MicroblogView rows of a list and persists a per-user on/off
 * switch. Scroll handling pairs pauseVisibleViews at scroll start with resumeVisibleViews when
 * scrolling stops. scrollPaused makes the pause run once per scroll, and the resume starts
 * playback only on the row that crosses centerY. The switch is loaded from SharedPrefUtils keyed
 * by the current user id, saved on an io thread when changed, and copied into ViewConfig by
 * refreshBarrageState.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.nd.android.weiboui.DisplayUtils;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.utils.common.SharedPrefUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.UserSession;
import com.nd.weibo.WeiboComponent;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class BarrageController {

    private MicroblogListAdapter adapter;

    private boolean barrageEnabled = true; //弹幕开关

    private ViewConfig viewConfig;

    private MicroblogView currentMicroblogView = null; //当前正在播放弹幕的MicroblogView

    private volatile boolean scrollPaused = false;

    private int centerY = 0; //弹幕播放的参考y坐标，覆盖该位置的微博开始播放弹幕

    private Context context = AppFactory.instance().getApplicationContext();

    /**
     * Fixes centerY at one sixth of the screen height, so a 1920 px screen gives 320 and the
     * reference line sits near the top of the list.
     */
    public BarrageController(MicroblogListAdapter adapter) {
        this.adapter = adapter;

        //初始话的时候设置centerY
        centerY = DisplayUtils.getScreenHeight(context) / 6;
    }

    public void saveBarrageStatus() {
        // Writes on an io scheduler under key "is_show_barrage", scoped by the current uid; the
        // result and any error are discarded, so a failed write goes unnoticed.
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                saveBarrageSetting(singleSubscriber);
            }

            public void saveBarrageSetting(SingleSubscriber<? super Boolean> singleSubscriber) {
                SharedPrefUtils.putBoolean(context, "is_show_barrage", String.valueOf(UserSession.getCurrentUid()), barrageEnabled);
                singleSubscriber.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Boolean>() {

        @Override
        public void onSuccess(Boolean value) {
            onSaved(value);
        }

        public void onSaved(Boolean value) {
        }

        @Override
        public void onError(Throwable error) {
        }
        });
    }

    public boolean loadBarrageStatus() {
        // When nothing is saved, the WeiboComponent barrage property is the default; the loaded
        // value also overwrites the in-memory switch.
        barrageEnabled = SharedPrefUtils.getBoolean(context, "is_show_barrage", String.valueOf(UserSession.getCurrentUid()), WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE);

        return barrageEnabled;
    }

    public void setBarrageEnabled(boolean barrageButtonStatusOpenOrClose) {
        barrageEnabled = barrageButtonStatusOpenOrClose;
        //保存弹幕设定
        saveBarrageStatus();
    }


    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    public void pauseVisibleViews(AbsListView view) {
        // Only the first call after a resume does any work, so repeated scroll callbacks don't
        // stop the same rows again.
        if (!scrollPaused){
            //开始滑动的时候，立即停止所有正在播放的动画
            int firstVisibleItem = view.getFirstVisiblePosition(); // 目前在第一个可见列表项的索引
            int lastVisibleItem = view.getLastVisiblePosition(); // 目前在最后一个可见列表项的索引

            for (int tmp = firstVisibleItem; tmp <= lastVisibleItem; tmp++){
                // Child indexes count from the first visible position, so adapter position 7 with
                // first visible 5 is child 2.
                View tmpView = view.getChildAt(tmp - firstVisibleItem);
                if (tmpView instanceof MicroblogView){
                    MicroblogView microblogView = (MicroblogView) tmpView;
                    microblogView.stopBarrage();
                }
            }

            scrollPaused = true;
        }
    }

    public void resumeVisibleViews(AbsListView view) {
        scrollPaused = false;

        int firstVisibleItem = view.getFirstVisiblePosition(); // 目前在第一个可见列表项的索引
        int lastVisibleItem = view.getLastVisiblePosition(); // 目前在最后一个可见列表项的索引

        for (int tmp = firstVisibleItem; tmp <= lastVisibleItem; tmp++) {
            View tmpView = view.getChildAt(tmp - firstVisibleItem);
            if (tmpView instanceof MicroblogView) {
                MicroblogView microblogView = (MicroblogView) tmpView;
                // Every visible row is reset and stopped first, so only a row whose top-to-bottom
                // span contains centerY ends up playing and becomes currentMicroblogView.
                microblogView.resetBarrage();

                microblogView.stopBarrage();
                if (centerY >= tmpView.getTop() &&  centerY <= tmpView.getBottom()) {
                    //显示在视觉参考位，开始播放弹幕
                    currentMicroblogView = microblogView;
                    currentMicroblogView.startBarrage();
                }
            }
        }
    }

    public void pauseCurrentView() {
        // currentMicroblogView holds the last row started by resumeVisibleViews and is never
        // cleared, even after that row scrolls away.
        if (currentMicroblogView != null) {
            currentMicroblogView.stopBarrage();
        }
    }

    public void refreshBarrageState() {
        if (adapter != null){

            boolean BarrageButtonStatusOpenOrClose = barrageEnabled;
            // Reloads the saved switch and pushes it into viewConfig, which setViewConfig must
            // already have set; the list is redrawn only when the value changed.
            loadBarrageStatus();
            viewConfig.isShowBarrage = barrageEnabled;
            if (BarrageButtonStatusOpenOrClose != barrageEnabled) {
                adapter.notifyDataSetChanged();
            }
        }
    }   
}

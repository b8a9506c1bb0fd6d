/*
 * Plays chat animations through an AnimationView placed inside the caller's ViewGroup.
 * getAnimationView inflates the animation layout into the parent on first use and finds the
 * existing view on later calls. This lets attachView prepare the view ahead of time and lets every
 * play method reuse it. Each play method checks its arguments first, and only the Lottie variant
 * logs when they are missing.
 */
package com.nd.android.sdp.im.plugin.chat_animation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.im.plugin.chat_animation.view.AnimationView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class ChatAnimationFunction implements IChatAnimationFunction{
    // 获取播放view
    private AnimationView getAnimationView(ViewGroup parent) {
        AnimationView animationView;
        // 检测是否已经加载到parent中
        View v = parent.findViewById(R.id.layout_chat_animation);
        if (v == null) {
            // 没有加载到，加载进去
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is true, so the layout is added to the parent at once and the next line
            // can find it by id.
            layoutInflater.inflate(R.layout.layout_animation, parent, true);
            animationView = (AnimationView) parent.findViewById(R.id.layout_chat_animation);
        } else {
            animationView = (AnimationView) v;
        }
        return animationView;
    }


    public ChatAnimationFunction() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void attachView(ViewGroup parent) {
        // A null parent is skipped without any logging.
        if (null != parent) {
            // 初始化并准备好 动画播放的view
            getAnimationView(parent);
        }
    }

    /**
     *  检测并播放动画
     */
    @Override
    public void checkAndPlayingAnimation(ViewGroup parent, List<String> nameList) {

        // When the parent is null or the name list is null or empty, nothing plays and nothing is
        // logged.
        if(parent != null && nameList != null && !nameList.isEmpty()) {
            AnimationView animationView = getAnimationView(parent);
            animationView.checkAndPlay(nameList);
        }

    }

    @Override
    public void playAnimationLift(ViewGroup parent, String name) {
        if(parent != null && !TextUtils.isEmpty(name)) {
            AnimationView animationView = getAnimationView(parent);
            animationView.playLift(name);
        }

    }

    @Override
    public void playAnimationLottie(ViewGroup parent, String animationJ, String animationImages) {
        // A null parent or either empty string skips playback and logs both strings; for example,
        // "a.json" with an empty image path logs "error in param a.json ".
        if(parent == null || TextUtils.isEmpty(animationImages) || TextUtils.isEmpty(animationJ)) {
            Logger.e("playAnimationLottie","error in param " + animationJ +" "+animationImages);
        }else{
            AnimationView animationView = getAnimationView(parent);
            animationView.playLottie(animationJ,animationImages);
        }

    }
}

package com.nd.module_im.plugin.function;

import android.view.ViewGroup;

import java.util.List;

/**
 * Animations played over the chat. Each call is given the parent view group that holds the
 * animation view.
 */
public interface IChatAnimationFunction {
    /** Makes the animation view ready in the parent. */
    void attachView(ViewGroup parent);

    /** Plays the animations that the names (e.g. of a message's words) call for. */
    void checkAndPlayingAnimation(ViewGroup parent, List<String> nameList);

    void playAnimationLift(ViewGroup parent, String name);

    /** Plays a Lottie animation from its JSON and its images' folder. */
    void playAnimationLottie(ViewGroup parent, String animationJ, String animationImages);
}

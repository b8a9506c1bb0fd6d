/*
 * A horizontal menu of three importance buttons. It forwards each button's click to one registered
 * listener and plays staggered slide-and-fade layout animations over its children. Clicks that
 * arrive while no listener is set are ignored. Show slides the children in from their left in
 * layout order, and hide slides them back out in reverse order.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 重要消息Menu
 */

public class ImportantMenuView extends LinearLayout {
    /**
     * Only one listener is held, so setting a new one replaces the old, and setting null silences
     * every button.
     */
    private MenuItemClickListener mMenuItemClickListener;

    public ImportantMenuView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {
        // attachToRoot is true, so the three buttons become children of this view before initEvent
        // looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_layout_menu, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        initEvent();
    }

    private void initEvent() {
        // Each of the three child ids maps to exactly one listener method. The listener field is
        // read at click time, so the listener may be set after construction.
        findViewById(R.id.important_msg_plugin_most_important_menu).setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onMenuMostImportantClicked(v);
                }
            }
        });

        findViewById(R.id.important_msg_plugin_more_important_menu).setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onMenuMoreImportantClicked(v);
                }
            }
        });

        findViewById(R.id.important_msg_plugin_important_menu).setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onMenuImportantClicked(v);
                }
            }
        });
    }

    /**
     * 播放出现动画
     */
    public void playShowAnimation() {
        // Any animation set on this container itself is cleared before the new layout animation is
        // applied to its children.
        clearAnimation();
        // Each child starts one of its own widths to the left and moves into place while fading
        // from 0 to 1.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        // The duration set on the AnimationSet applies to both of its animations. Fill-after keeps
        // each child at its final drawn state once the animation ends.
        animationSet.setDuration(330L);
        animationSet.setFillAfter(true);

        LayoutAnimationController controller = new LayoutAnimationController(animationSet);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // The delay is a fraction of the 330 ms duration, so each child starts about 132 ms after
        // the one before it. With three items the last starts near 264 ms, and the whole show ends
        // near 594 ms.
        controller.setDelay(0.4F);
        setLayoutAnimation(controller);
        startLayoutAnimation();
    }

    /**
     * 播放消失动画
     */
    public void playHideAnimation() {
        clearAnimation();
        // This mirrors the show animation: each child moves one of its own widths to the left
        // while fading from 1 to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(330L);
        // Fill-after holds the children shifted and transparent after hide, but only in what is
        // drawn. Their layout positions do not change.
        animationSet.setFillAfter(true);

        LayoutAnimationController controller = new LayoutAnimationController(animationSet);
        // In reverse order the last child leaves first, so the hide undoes the show sequence.
        controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
        controller.setDelay(0.4F);
        setLayoutAnimation(controller);
        startLayoutAnimation();
    }

    /**
     * 菜单Item点击监听器，用以向外暴露子item事件
     *
     * @param menuItemClickListener listener
     */
    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        // Passing null removes the listener, and later clicks are then ignored.
        this.mMenuItemClickListener = menuItemClickListener;
    }

    public interface MenuItemClickListener {
        /**
         * 菜单重要消息点击事件
         *
         * @param view view
         */
        void onMenuImportantClicked(View view);

        /**
         * 菜单更重要消息点击事件
         *
         * @param view view
         */
        void onMenuMoreImportantClicked(View view);

        /**
         * 菜单最重要点击事件
         *
         * @param view view
         */
        void onMenuMostImportantClicked(View view);
    }
}

/*
 * Shows an important message as a dancing avatar and turns a tap on it into a jump to the sender's
 * one-to-one chat. getView builds both the avatar and a dialog for the same message. Tapping the
 * avatar shows the dialog while it is invisible. Once the dialog is shown, the avatar flies to the
 * dialog's logo and the dialog then grows from the avatar's size, after which the chat opens with
 * the reveal jump type. onResume puts the avatar back into its idle dance, and onDestroy releases
 * the views, after which the null-checked callbacks do nothing.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.container.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.nd.android.im.extend.dancingavatarview.DefaultDancingAnimation;
import com.nd.android.im.extend.dancingavatarview.IDancingAvatarViewHolder;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.im.plugin.importantMsg.ui.container.ContainerJumpType;
import com.nd.sdp.android.im.plugin.importantMsg.ui.widget.ImportantMsgAvatarView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.widget.ImportantMsgDialogView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;

public class ImportantMessageView implements IDancingAvatarViewHolder {

    private static final int IMPORTANT_MESSAGE_PRIORITY = 1;

    private DefaultDancingAnimation mDancingAnimation;
    private ImportantMsgAvatarView mAvatarView;
    private ImportantMsgDialogView mDialogView;
    private ISDPMessage mData;
    private Subscription mSubscription;

    public ImportantMessageView(ISDPMessage data) {
        this.mData = data;
    }

    /**
     * The avatar is built before the dialog because the dialog setup installs the click listener
     * on mAvatarView. With null data nothing is built, so getView returns null.
     */
    public void init(Context context) {
        if (mData == null) {
            return;
        }
        initAvatarViewAndShowAnimation(context);
        initDialogViewAndClickEvent(context);
    }

    private void initAvatarViewAndShowAnimation(Context context) {
        mAvatarView = new ImportantMsgAvatarView(context);
        mAvatarView.setData(mData);
        mDancingAnimation = new DefaultDancingAnimation(mAvatarView);
        // The avatar starts dancing as soon as it is created and keeps dancing until the
        // transition below stops it.
        mDancingAnimation.play();
    }

    private void initDialogViewAndClickEvent(final Context context) {
        mDialogView = new ImportantMsgDialogView(context);
        mDialogView.setBackgroundLight();
        mDialogView.setData(mData);
        mDialogView.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mDialogView == null || mAvatarView == null) {
                    return;
                }
                int[] endLocation = mDialogView.getLogoCenterLocation();
                Animator transformAnimation = mAvatarView.getTransformAnimation(endLocation);

                // The cast comes first so the ratio is not truncated. An avatar 48 px wide and a
                // logo 96 px wide give 0.5, so the dialog grows from half size to full size
                // (endScale 1). Integer division would give 0 instead.
                float startScale = (float) mAvatarView.getWidth() / mDialogView.getLogoWidth();
                int endScale = 1;
                Animator transitionAnimation = mDialogView.getTransitionAnimation(startScale, endScale);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(transformAnimation, transitionAnimation);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        if (mDialogView != null) {
                            mDialogView.setCancelable(false);
                        }
                        if (mDancingAnimation != null) {
                            mDancingAnimation.stop();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (mDialogView != null) {
                            mDialogView.setCancelable(true);

                            ISDPMessage msg = mDialogView.getData();
                            if (msg == null) {
                                mDialogView.dismiss();
                                return;
                            }
                            
                            Activity activity = StyleUtils.contextWrapperToActivity(context);
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            Intent intent = ActivityUtil.getChatIntent(activity, msg.getSender(), null, "", ChatFragment_P2P.class);
                            // This extra makes ImportantMsgChatContainer.initRevealFlag return
                            // true for a container built on the started activity.
                            intent.putExtra(ContainerJumpType.KEY_CONTAINER_JUMP_TYPE, ContainerJumpType.VALUE_NORMAL);
                            activity.startActivity(intent);
                            // Passing zero for both animations turns off the default window
                            // transition between the two activities.
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                });
                animatorSet.start();
            }
        });
        mAvatarView.setClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogView != null) {
                    // The dialog is shown while still invisible so that the onShow listener above
                    // can start the transition.
                    mDialogView.setVisibility(View.INVISIBLE);
                    mDialogView.show();
                }
            }
        });

    }

    /**
     * Returns the scene to its idle state: the dialog is closed if showing, the avatar is reset
     * and the dance restarts.
     */
    private void refreshScene() {
        if (mDialogView != null && mDialogView.isShowing()) {
            mDialogView.dismiss();
        }
        if (mAvatarView != null) {
            mAvatarView.reset();
        }
        if (mDancingAnimation != null) {
            mDancingAnimation.play();
        }
    }

    @Override
    public View getView(Context context) {
        init(context);
        return mAvatarView;
    }

    @Override
    public void onResume() {
        refreshScene();
    }

    @Override
    public int getPriority() {
        return IMPORTANT_MESSAGE_PRIORITY;
    }

    @Override
    public long getSubPriority() {
        // Uses the message time as the sub-priority, or 0 when the holder was constructed with
        // null data.
        return mData == null ? 0 : mData.getTime();
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        if (mDialogView != null && mDialogView.isShowing()) {
            mDialogView.dismiss();
        }
        mDialogView = null;
        if (mDancingAnimation != null) {
            mDancingAnimation.destroy();
            mDancingAnimation = null;
        }
        mAvatarView = null;
    }
}

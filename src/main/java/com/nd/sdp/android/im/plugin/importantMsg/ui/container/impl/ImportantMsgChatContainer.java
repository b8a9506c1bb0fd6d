/*
 * Overlays an important message dialog on an activity and can open it with a circular reveal. The
 * first showDialogView adds a full-size FrameLayout on top of the activity's content view. It adds
 * a reveal view to that layout when the activity's intent carries the VALUE_NORMAL jump type, then
 * creates and shows the dialog. Later calls reuse that dialog with new data. The reveal plays only
 * on the first show, and the reveal view is removed when the dialog is dismissed. The other
 * methods do nothing until the dialog exists, and destroy removes the overlay so the next show
 * builds it again.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.container.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.android.im.plugin.importantMsg.ui.container.ContainerJumpType;
import com.nd.sdp.android.im.plugin.importantMsg.ui.container.IImportantMsgChatContainer;
import com.nd.sdp.android.im.plugin.importantMsg.ui.widget.CircularRevealView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.widget.ImportantMsgDialogView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ImportantMsgChatContainer implements IImportantMsgChatContainer {

    private Activity mActivity;
    private ViewGroup mViewGroup;

    private FrameLayout mFrameLayout;
    private CircularRevealView mRevealView;
    private ImportantMsgDialogView mDialogView;

    /**
     * Whether the overlay and dialog exist; the first showDialogView sets it and destroy clears
     * it.
     */
    private boolean mIsInit;
    /**
     * Whether the next dialog show plays the reveal. It is read from the intent once and cleared
     * after the first reveal.
     */
    private boolean mIsReveal;

    public ImportantMsgChatContainer(@NonNull Activity activity) {
        this.mActivity = activity;
        // The activity's content root, which receives the overlay FrameLayout.
        this.mViewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mIsInit = false;
        mIsReveal = initRevealFlag();
    }

    private boolean initRevealFlag() {
        String type = mActivity.getIntent().getStringExtra(ContainerJumpType.KEY_CONTAINER_JUMP_TYPE);
        return ContainerJumpType.VALUE_NORMAL.equals(type);
    }

    @Override
    public void showDialogView(ISDPMessage data) {
        // Null messages are ignored. The first call builds everything and every later call goes
        // through reset.
        if (data != null) {
            if (!mIsInit) {
                mIsInit = true;
                init(data);
            } else {
                reset(data);
            }
        }
    }

    /**
     * 初次显示时
     */
    private void init(ISDPMessage data) {
        initFrameLayout();
        initRevealView();
        initDialogView(data);
    }

    /**
     * 已初始化后再次显示时
     */
    private void reset(ISDPMessage data) {
        // Resetting first also reinstalls the default dismiss listener that removes the reveal
        // view, before the new data is shown.
        refreshScene();
        if (mDialogView != null) {
            mDialogView.setData(data);
            mDialogView.show();
        }
    }

    private void initFrameLayout() {
        mFrameLayout = new FrameLayout(mActivity);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 该FrameLayout置于Activity内容视图最上层
        mViewGroup.addView(mFrameLayout);
    }

    private void initRevealView() {
        // Without the reveal flag no reveal view is created, so mRevealView stays null and every
        // later reveal cleanup is skipped.
        if (!mIsReveal) {
            return;
        }
        // 该揭露视图置于该FrameLayout最上层
        mRevealView = new CircularRevealView(mActivity);
        mRevealView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrameLayout.addView(mRevealView);
    }

    private void initDialogView(ISDPMessage data) {
        mDialogView = new ImportantMsgDialogView(mActivity);
        mDialogView.setData(data);
        mDialogView.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mIsReveal) {
                    // Cleared at once so that only the first show after construction reveals;
                    // later shows take the dark background branch.
                    mIsReveal = false;
                    mDialogView.setBackgroundLight();
                    Animator showAnimation = mDialogView.getShowAnimation();
                    int[] location = new int[2];
                    mRevealView.getLocationOnScreen(location);
                    int[] logoCenterLoc = mDialogView.getLogoCenterLocation();
                    // x and y are the logo center relative to the reveal view's top-left corner.
                    float x = logoCenterLoc[0] - location[0];
                    float y = logoCenterLoc[1] - location[1];
                    float startRadius = 0;
                    // The end radius is the larger of the distances from (x, y) to the view's
                    // top-left and bottom-left corners. For x=100, y=300 in a view 1000 px high,
                    // these are sqrt(100²+300²)≈316 and sqrt(100²+700²)≈707, so the circle grows
                    // from 0 to about 707 px.
                    float maxRadius1 = (float) Math.sqrt(x * x + y * y);
                    float maxRadius2 = (float) Math.sqrt(x * x + (mRevealView.getHeight() - y) * (mRevealView.getHeight() - y));
                    float endRadius = Math.max(maxRadius1, maxRadius2);
                    Animator circularRevealAnimation = mRevealView.getCircularRevealAnimation(x, y, startRadius, endRadius);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The dialog's entrance and the reveal run at the same time.
                    animatorSet.playTogether(showAnimation, circularRevealAnimation);
                    animatorSet.start();
                } else {
                    mDialogView.setBackgroundDark();
                }
            }
        });
        // Called only after mDialogView is assigned, since setDialogDismissListener does nothing
        // while it is null.
        resetDialogDismissListener();
        mDialogView.show();
    }

    private void resetDialogDismissListener() {
        // The reveal view is taken out of the FrameLayout when the dialog closes, so it does not
        // stay over the content.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mRevealView != null) {
                    mFrameLayout.removeView(mRevealView);
                    mRevealView = null;
                }
            }
        });
    }

    private void refreshScene() {
        if (mDialogView != null) {
            mDialogView.reset();
        }
        resetDialogDismissListener();
    }

    @Override
    public boolean isDialogShow() {
        return mDialogView != null && mDialogView.isShowing();
    }

    @Override
    public void setDialogConfirmEvent(View.OnClickListener onClickListener) {
        if (mDialogView != null) {
            mDialogView.setConfirmEvent(onClickListener);
        }
    }

    @Override
    public void setDialogDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Before the first showDialogView there is no dialog, and the listener is dropped.
        if (mDialogView != null) {
            mDialogView.setOnDismissListener(onDismissListener);
        }
    }

    @Override
    public void dismissDialog() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
    }

    @Override
    public void dismissDialogWithLogoView(View logoView) {
        if (mDialogView == null) {
            return;
        }
        // Without a target view the dialog simply closes, with no shrink animation.
        if (logoView == null) {
            dismissDialog();
            return;
        }
        int[] endLoc = new int[2];
        logoView.getLocationOnScreen(endLoc);
        // Aims at the logo view's center: a view at (20, 40) sized 80×80 gives (60, 80).
        endLoc[0] += logoView.getWidth() / 2;
        endLoc[1] += logoView.getHeight() / 2;
        int startScale = 1;
        // The float cast keeps the ratio. An 80 px target and a 160 px dialog logo give 0.5, so
        // the dialog shrinks from full size to half size.
        float endScale = (float) logoView.getWidth() / mDialogView.getLogoWidth();
        Animator animator = mDialogView.getTransformAnimation(endLoc, startScale, endScale);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // At the start, the reveal view is removed if present; without a reveal view the
                // dialog switches to the light background instead.
                if (mRevealView != null) {
                    mFrameLayout.removeView(mRevealView);
                    mRevealView = null;
                } else if (mDialogView != null) {
                    mDialogView.setBackgroundLight();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The dialog closes only once the shrink has finished.
                dismissDialog();
                if (mRevealView != null) {
                    mFrameLayout.removeView(mRevealView);
                    mRevealView = null;
                }
            }
        });
        animator.start();
    }

    @Override
    public void destroy() {
        // Repeated or early calls do nothing, and clearing mIsInit lets the next showDialogView
        // build the overlay again. mIsReveal is not restored, so a rebuilt dialog shows without
        // the reveal.
        if (!mIsInit) {
            return;
        }
        mIsInit = false;

        if (mDialogView != null && mDialogView.isShowing()) {
            mDialogView.dismiss();
        }
        mDialogView = null;

        if (mRevealView != null) {
            mFrameLayout.removeView(mRevealView);
            mRevealView = null;
        }

        if (mFrameLayout != null) {
            // Removing the FrameLayout takes the whole overlay off the activity's content view.
            mViewGroup.removeView(mFrameLayout);
            mFrameLayout = null;
        }
    }
}

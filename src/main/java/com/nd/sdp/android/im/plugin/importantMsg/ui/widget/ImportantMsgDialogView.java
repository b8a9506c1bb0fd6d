package com.nd.sdp.android.im.plugin.importantMsg.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.ImportantViewHelper;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.ImportantMsgView_Link;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.ImportantMsgView_MultiForward;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.ImportantMsgView_Picture;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.ImportantMsgView_Platter;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.ImportantMsgView_Rich;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.ImportantMsgView_Text;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * The full-screen dialog that shows one important message: the level's logo and title, the
 * message's content and a confirm button, on a light (clear) or dark (dimmed) background. The
 * animations move and scale the card, whose logo the avatar flies to or from.
 */
public class ImportantMsgDialogView extends Dialog {
    /**
     * The same colour as CircularRevealView's paint, so the dimmed dialog and the reveal circle
     * match.
     */
    private static final int DARK_BACKGROUND = Color.argb(0x99, 0, 0, 0);
    private static final long ANIMATION_DURATION = 300L;

    private final FrameLayout mRoot;
    private final LinearLayout mCard;
    private final FrameLayout mLogoLayout;
    private final FrameLayout mTitleLayout;
    private final FrameLayout mContentLayout;
    private final Button mBtnConfirm;
    private ISDPMessage mData;

    public ImportantMsgDialogView(Context context) {
        // The translucent theme draws no window background, so mRoot's colour alone decides
        // whether the background is light or dark.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mRoot = new FrameLayout(context);
        mCard = new LinearLayout(context);
        mCard.setOrientation(LinearLayout.VERTICAL);
        mCard.setGravity(Gravity.CENTER_HORIZONTAL);
        mCard.setBackgroundColor(Color.WHITE);
        // This one padding insets the card's content and, as side margins, also insets the card
        // from the screen edges.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_dialog_padding);
        mCard.setPadding(padding, padding, padding, padding);
        mLogoLayout = new FrameLayout(context);
        mTitleLayout = new FrameLayout(context);
        mContentLayout = new FrameLayout(context);
        mBtnConfirm = new Button(context);
        mBtnConfirm.setText(R.string.important_msg_plugin_confirm);
        int logoSize = context.getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_dialog_logo_size);
        // This fixed logo size is what getLogoWidth returns before layout.
        mCard.addView(mLogoLayout, new LinearLayout.LayoutParams(logoSize, logoSize));
        mCard.addView(mTitleLayout);
        mCard.addView(mContentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCard.addView(mBtnConfirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.leftMargin = padding;
        cardParams.rightMargin = padding;
        mRoot.addView(mCard, cardParams);
        setContentView(mRoot);
    }

    /** Shows the message: its level's logo and title, and the view for its kind of content. */
    public void setData(ISDPMessage data) {
        // The old views are cleared before the null check. A null message leaves an empty card,
        // and getData then returns null.
        mData = data;
        mLogoLayout.removeAllViews();
        mTitleLayout.removeAllViews();
        mContentLayout.removeAllViews();
        if (data == null) {
            return;
        }
        ImportantLevel level = MessageFlagUtil.getImportantLevel(data.getFlag());
        ImportantViewHelper helper = new ImportantViewHelper(getContext());
        ImageView logo = helper.getTipIconView(level);
        logo.setTag(null);
        mLogoLayout.addView(logo, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View title = helper.getTipView(level);
        title.setTag(null);
        mTitleLayout.addView(title);
        View content = getContentView(data);
        if (content != null) {
            mContentLayout.addView(content);
        }
    }

    public ISDPMessage getData() {
        return mData;
    }

    /**
     * The first interface that matches wins, so the order of these checks matters. Audio and video
     * share one view. Any other kind gives null, and the content area stays empty.
     */
    private View getContentView(ISDPMessage data) {
        Context context = getContext();
        if (data instanceof ITextMessage) {
            return new ImportantMsgView_Text(context, (ITextMessage) data);
        } else if (data instanceof IAudioMessage || data instanceof IVideoMessage) {
            return new ImportantMsgView_Platter(context, data);
        } else if (data instanceof IAssociateMessage) {
            return new ImportantMsgView_MultiForward(context, (IAssociateMessage) data);
        } else if (data instanceof ILinkMessage) {
            return new ImportantMsgView_Link(context, (ILinkMessage) data);
        } else if (data instanceof IRichMessage) {
            return new ImportantMsgView_Rich(context, (IRichMessage) data);
        } else if (data instanceof IPictureMessage) {
            return new ImportantMsgView_Picture(context, (IPictureMessage) data);
        }
        return null;
    }

    public void setConfirmEvent(View.OnClickListener listener) {
        mBtnConfirm.setOnClickListener(listener);
    }

    /** Shows or hides the dialog's content (the window stays). */
    public void setVisibility(int visibility) {
        mRoot.setVisibility(visibility);
    }

    /** Clear background, the screen behind shows. */
    public void setBackgroundLight() {
        mRoot.setBackgroundColor(Color.TRANSPARENT);
    }

    /** Dimmed background. */
    public void setBackgroundDark() {
        mRoot.setBackgroundColor(DARK_BACKGROUND);
    }

    /** Puts the card back in place, at full size, shown. */
    public void reset() {
        // This undoes what getTransformAnimation (translation, scale) and getShowAnimation (alpha
        // from 0) leave on the card.
        mCard.setTranslationX(0);
        mCard.setTranslationY(0);
        mCard.setScaleX(1);
        mCard.setScaleY(1);
        mCard.setAlpha(1);
        mRoot.setVisibility(View.VISIBLE);
    }

    /** Where the logo's centre is on the screen. */
    public int[] getLogoCenterLocation() {
        int[] location = new int[2];
        mLogoLayout.getLocationOnScreen(location);
        // getLocationOnScreen gives the top-left corner, and half the size moves it to the centre.
        // A 48 px logo at (100, 200) gives (124, 224). Before layout the size is 0, so the result
        // is the top-left corner.
        location[0] += mLogoLayout.getWidth() / 2;
        location[1] += mLogoLayout.getHeight() / 2;
        return location;
    }

    /** The logo's width; its set size while it isn't laid out yet. */
    public int getLogoWidth() {
        int width = mLogoLayout.getWidth();
        // Before layout getWidth is 0, so this falls back to the logoSize pixels set in the
        // constructor.
        return width > 0 ? width : mLogoLayout.getLayoutParams().width;
    }

    /** The card grows from the logo's centre, from startScale to endScale; the content shows first. */
    public Animator getTransitionAnimation(float startScale, float endScale) {
        setPivotToLogo();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mCard, View.SCALE_X, startScale, endScale),
                ObjectAnimator.ofFloat(mCard, View.SCALE_Y, startScale, endScale));
        set.setDuration(ANIMATION_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The root is shown only when the growth starts, so a dialog hidden with
                // setVisibility stays hidden until then and first appears at startScale.
                mRoot.setVisibility(View.VISIBLE);
            }
        });
        return set;
    }

    /** The card fades in. */
    public Animator getShowAnimation() {
        // The fade starts fully transparent. reset puts the alpha back to 1.
        Animator animator = ObjectAnimator.ofFloat(mCard, View.ALPHA, 0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    /** The card shrinks from startScale to endScale while its logo's centre moves to endLocation. */
    public Animator getTransformAnimation(int[] endLocation, float startScale, float endScale) {
        setPivotToLogo();
        // The start is read in screen coordinates, including any translation the card already has,
        // while the animation's translation starts at 0. The card should therefore be reset, and
        // endLocation be in screen coordinates. Example: start (540, 600) and end (60, 1800) give
        // translations of -480 and 1200.
        int[] start = getLogoCenterLocation();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mCard, View.SCALE_X, startScale, endScale),
                ObjectAnimator.ofFloat(mCard, View.SCALE_Y, startScale, endScale),
                ObjectAnimator.ofFloat(mCard, View.TRANSLATION_X, 0, endLocation[0] - start[0]),
                ObjectAnimator.ofFloat(mCard, View.TRANSLATION_Y, 0, endLocation[1] - start[1]));
        set.setDuration(ANIMATION_DURATION);
        return set;
    }

    private void setPivotToLogo() {
        // The pivot is in the card's own coordinates: the logo's offset in the card plus half its
        // size. Scaling about it keeps the logo's centre still, so the translation alone carries
        // that centre to its target.
        mCard.setPivotX(mLogoLayout.getLeft() + mLogoLayout.getWidth() / 2f);
        mCard.setPivotY(mLogoLayout.getTop() + mLogoLayout.getHeight() / 2f);
    }
}

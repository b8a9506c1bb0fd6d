/*
 * A one-line warning banner that slides down from one bar height above its rest position and
 * slides back up. show and dismiss only post a message, which carries the bar, to a static Handler
 * on the main looper. Callers on any thread therefore queue work that runs on the main thread in
 * posting order. On API 14 and up the bar animates translationY with ViewPropertyAnimatorCompat
 * and fades its text; older versions play slide animation resources instead. After sliding out the
 * bar becomes GONE, and hiding a bar that is already GONE does nothing.
 */
package com.nd.module_redenvelope.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_redenvelope.ui.common.AccessibilityAnnouncer;
import com.nd.sdp.imapp.fix.Hack;

public final class TopWarningBar extends LinearLayout {

    /**
     * Text fade length; it is shorter than ANIMATION_DURATION so the fade-in can be delayed to end
     * with the slide (250 - 180 = 70 ms delay).
     */
    private static final int ANIMATION_FADE_DURATION = 180;

    private static final int ANIMATION_DURATION = 250;

    private static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;

    /**
     * Shared by every bar; each queued Message holds its bar until the message is handled.
     */
    private static final Handler sHandler;

    static {
        sHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_SHOW: {
                        // show and dismiss post with obtainMessage(what, this), so obj is the bar
                        // itself.
                        TopWarningBar view = (TopWarningBar) message.obj;
                        view.showView();
                        return true;
                    }

                    case MSG_DISMISS: {
                        TopWarningBar view = (TopWarningBar) message.obj;
                        view.hideView();
                        return true;
                    }

                    default: {
                        // Returning false lets the Handler fall back to its own handleMessage for
                        // unknown codes.
                        return false;
                    }
                }
            }

        });
    }

    private final Context mContext;

    private TextView mMessageView;

    /**
     * Non-null only while a slide-in started on API 14+ is pending or running; cleared when it
     * ends or when the bar is detached.
     */
    private ViewPropertyAnimatorCompat mInAnim;

    private ViewPropertyAnimatorCompat mOutAnim;

    public TopWarningBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TopWarningBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setClickable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.redenvelope_layout_warning_bar, this);
        mMessageView = (TextView) findViewById(R.id.tv_warning_message);
    }

    /**
     * Alpha is forced to 0 at once, then the text fades to 1 after delay ms over duration ms.
     */
    private void animateChildrenIn(int delay, int duration) {
        // Text
        ViewCompat.setAlpha(mMessageView, 0f);
        ViewCompat.animate(mMessageView)
                .alpha(1f)
                .setDuration(duration)
                .setStartDelay(delay)
                .start();
    }

    private void animateChildrenOut(int delay, int duration) {
        // Text
        ViewCompat.setAlpha(mMessageView, 1f);
        ViewCompat.animate(mMessageView)
                .alpha(0f)
                .setDuration(duration)
                .setStartDelay(delay)
                .start();
    }

    private void animateViewIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Starts one full height above its rest position; for example, a 48 px bar starts at
            // -48 and reaches 0 after 250 ms.
            ViewCompat.setTranslationY(this, -getHeight());
            mInAnim = ViewCompat.animate(this)
                    .translationY(0f)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setDuration(ANIMATION_DURATION);
            mInAnim.setListener(new ViewPropertyAnimatorListenerAdapter() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (mInAnim != null) {
                        // Clearing the listener and the field lets the anonymous listener go and
                        // marks that no slide-in is running.
                        mInAnim.setListener(null);
                        mInAnim = null;
                    }
                }

                @Override
                public void onAnimationStart(View view) {
                    setVisibility(View.VISIBLE);
                    // The text fade starts 70 ms in and lasts 180 ms, so it ends with the 250 ms
                    // slide.
                    animateChildrenIn(ANIMATION_DURATION - ANIMATION_FADE_DURATION, ANIMATION_FADE_DURATION);
                }
            });
            mInAnim.start();
        } else {
            // This path uses an animation resource for the slide and does not fade the text.
            final Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.redenvelope_top_in);
            inAnim.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
            inAnim.setDuration(ANIMATION_DURATION);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(inAnim);
        }
        // The message is read when the queued show is handled, so its text must be set by then to
        // be announced; this runs on both API paths.
        AccessibilityAnnouncer.postAnnouncement(mMessageView, mMessageView.getText().toString(), ANIMATION_DURATION);
    }

    private void animateViewOut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Slides up by the full height while the text fades out over the first 180 ms of the
            // 250 ms move.
            mOutAnim = ViewCompat.animate(this)
                    .translationY(-getHeight())
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setDuration(ANIMATION_DURATION);
            mOutAnim.setListener(new ViewPropertyAnimatorListenerAdapter() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    // GONE marks the bar as hidden, so hideView ignores later dismiss calls until
                    // the bar is shown again.
                    setVisibility(View.GONE);
                    if (mOutAnim != null) {
                        mOutAnim.setListener(null);
                        mOutAnim = null;
                    }
                }

                @Override
                public void onAnimationStart(View view) {
                    animateChildrenOut(0, ANIMATION_FADE_DURATION);
                }
            });
            mOutAnim.start();
        } else {
            final Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.redenvelope_top_out);
            outAnim.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
            outAnim.setDuration(ANIMATION_DURATION);
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same end state as the API 14+ path, so the GONE check in hideView works on
                    // both.
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(outAnim);
        }
    }

    private void hideView() {
        // Repeated dismiss calls do not replay the slide-out; showView has no such check, so show
        // on a visible bar slides it in again.
        if (getVisibility() == GONE) {
            return;
        }

        animateViewOut();
    }

    private void showView() {
        animateViewIn();
    }

    public void dismiss() {
        // Queued behind any earlier show, so show followed by dismiss runs in that order.
        sHandler.sendMessage(sHandler.obtainMessage(MSG_DISMISS, this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listeners means an animation that ends after detach no longer changes this
        // bar's visibility or clears these fields.
        if (mInAnim != null) {
            mInAnim.setListener(null);
            mInAnim = null;
        }
        if (mOutAnim != null) {
            mOutAnim.setListener(null);
            mOutAnim = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mMessageView = (TextView) findViewById(R.id.tv_warning_message);

        // Bars inflated from XML start hidden; a bar built only through the constructors keeps
        // LinearLayout's default visibility.
        setVisibility(View.GONE);
    }

    public void setText(int resId) {
        // Resolves the resource through the context saved in the constructor.
        setText(mContext.getText(resId));
    }

    public void setText(CharSequence message) {
        mMessageView.setText(message);
    }

    public void show() {
        sHandler.sendMessage(sHandler.obtainMessage(MSG_SHOW, this));
    }

}

package com.nd.android.im.im_email.ui.forward.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.basic.presenter.richtext.RichTextPresenter;
import com.nd.android.im.im_email.ui.basic.view.MessageHost;

/**
 * A forwarded rich-text message, shown through RichTextPresenter.
 */
public class EmailImForwardItemView_Rich extends EmailImForwardItemView_Base implements MessageHost {
    private final TextView textView;
    /**
     * Null until the first bind, and again after the view leaves the window.
     */
    private RichTextPresenter presenter;

    public EmailImForwardItemView_Rich(Context context) {
        super(context);
        textView = new TextView(context);
        // Size is in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentLayout.addView(textView);
    }

    @Override
    protected void bindContent(BaseMessage message) {
        // Made on first bind. After a detach it is null, so the next bind makes a fresh one.
        if (presenter == null) {
            presenter = new RichTextPresenter(this);
        }
        presenter.setHtml(message.getRawContent());
    }

    @Override
    public void setMessage(Spanned sp) {
        textView.setText(sp);
        // Without this movement method, link spans in the text show but do not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public CharSequence getMessageText() {
        return textView.getText();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Drawable.Callback: drawables inside the spanned text redraw by redrawing the whole TextView.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        textView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // `when` is an absolute uptimeMillis time and postDelayed wants a delay. Example: when =
        // now + 100 gives a 100 ms delay; a time already past runs at once.
        textView.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        textView.removeCallbacks(what);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is detached and dropped so it no longer works on this view; a later bind
        // creates a new one.
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}

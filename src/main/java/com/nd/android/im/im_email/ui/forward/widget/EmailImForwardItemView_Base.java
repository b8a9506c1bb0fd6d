package com.nd.android.im.im_email.ui.forward.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.forward.callback.SenderNameCallback;
import com.nd.android.im.im_email.ui.forward.presenter.SenderNamePresenter;
import com.nd.android.im.im_email.util.EmailUtils;

import java.util.Date;

/**
 * One forwarded chat message: an optional date line, the sender's name, the content (filled by
 * the subclass) and, on the last row, a signature line.
 */
public abstract class EmailImForwardItemView_Base extends LinearLayout implements SenderNameCallback {
    protected final TextView dateView;
    protected final TextView senderView;
    protected final FrameLayout contentLayout;
    protected final TextView signatureView;
    protected BaseMessage message;
    private SenderNamePresenter senderNamePresenter;

    public EmailImForwardItemView_Base(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(8);
        // 16dp left and right, 8dp top and bottom.
        setPadding(pad * 2, pad, pad * 2, pad);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(dateView);
        senderView = new TextView(context);
        senderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(senderView);
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        signatureView = new TextView(context);
        signatureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        signatureView.setVisibility(GONE);
        addView(signatureView);
    }

    /**
     * dp to whole pixels, rounded down, e.g. 8dp at density 2.75 is 22 px.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setShowSignature(boolean show) {
        signatureView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // The signature line is "-- " followed by the app's name.
            signatureView.setText("-- " + EmailUtils.getAppName(getContext()));
        }
    }

    /** The message time's high 32 bits are seconds. */
    public void bind(BaseMessage message, boolean showDate) {
        this.message = message;
        dateView.setVisibility(showDate ? VISIBLE : GONE);
        // E.g. a time of (1000L << 32) | 7 gives 1000 s, i.e. 1,000,000 ms. The low bits are
        // dropped.
        long millis = (message.getTime() >> 32) * 1000L;
        if (showDate) {
            dateView.setText(DateFormat.getDateFormat(getContext()).format(new Date(millis)));
        }
        // The raw sender shows first; setSenderName replaces it once a name is resolved.
        senderView.setText(message.getSender());
        // One presenter per view, reused across binds.
        if (senderNamePresenter == null) {
            senderNamePresenter = new SenderNamePresenter(this);
        }
        senderNamePresenter.onSenderNameResolved(message.getSender(), message.getPrivacy());
        // Content is bound last, after the shared parts.
        bindContent(message);
    }

    /**
     * Fills contentLayout with the message's own content.
     */
    protected abstract void bindContent(BaseMessage message);

    @Override
    public void setSenderName(String name) {
        senderView.setText(name);
    }
}

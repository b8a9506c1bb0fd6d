package com.nd.android.im.im_email.ui.contact.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.contact.helper.ContactItemHelper;
import com.nd.android.im.im_email.ui.content.activity.EmailContentActivity;

/**
 * One contact row built in code: name (remark name or address), address and summary, and the
 * unread count. A click opens the conversation with the contact.
 */
public class EmailContactListItemView extends LinearLayout {
    protected final TextView nameView;
    protected final TextView emailView;
    protected final TextView summaryView;
    protected final TextView unreadView;
    protected EmailContact contact;

    public EmailContactListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp in pixels for this screen, e.g. 36 px at density 3. The cast rounds down.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // RecyclerView layout params let the row be used directly as a full-width list item.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Views are added in call order, which is their top-to-bottom order in the row.
        nameView = addText(16);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        emailView = addText(13);
        summaryView = addText(13);
        unreadView = addText(12);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until bindData has set a contact with a non-empty address.
                if (contact != null && !TextUtils.isEmpty(contact.getEmail())) {
                    // getContactType(0) is TYPE_EMAIL, so every row opens the conversation as a
                    // plain email contact.
                    EmailContentActivity.start(getContext(), contact.getEmail(), ContactItemHelper.getContactType(0));
                }
            }
        });
    }

    /**
     * Size is in sp. Text stays on one line, cut with an ellipsis at the end.
     */
    private TextView addText(float sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        addView(tv);
        return tv;
    }

    /**
     * contact must not be null: its fields are read directly. Only STYLE_ODD gets the gray
     * background; any other style is white.
     */
    public void bindData(EmailContact contact, int style) {
        this.contact = contact;
        // An empty remark name falls back to the address, so the name line is never blank while
        // the address is set.
        String name = TextUtils.isEmpty(contact.getRemarkName()) ? contact.getEmail() : contact.getRemarkName();
        nameView.setText(name);
        emailView.setText(contact.getEmail());
        summaryView.setText(contact.getSummary());
        // An empty summary is hidden so it takes no space.
        summaryView.setVisibility(TextUtils.isEmpty(contact.getSummary()) ? GONE : VISIBLE);
        int unread = contact.getUnreadCount();
        // A zero or negative count hides the badge.
        unreadView.setText(unread > 0 ? String.valueOf(unread) : "");
        unreadView.setVisibility(unread > 0 ? VISIBLE : GONE);
        setBackgroundColor(style == ContactItemHelper.STYLE_ODD ? 0xFFF7F7F7 : 0xFFFFFFFF);
    }

    public EmailContact getContact() {
        return contact;
    }
}

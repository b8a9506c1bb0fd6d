package com.nd.android.im.im_email.ui.contact.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nd.android.im.im_email.contact.model.EmailContact;

import java.util.Locale;

/**
 * A contact search row: like a list row, with the query marked in the name and address.
 */
public class EmailContactSearchItemView extends EmailContactListItemView {

    public EmailContactSearchItemView(Context context) {
        super(context);
    }

    /**
     * Marking runs after super.bindData because mark reads the text the view already shows.
     */
    public void bindData(EmailContact contact, int style, String query) {
        super.bindData(contact, style);
        mark(nameView, query);
        mark(emailView, query);
    }

    private static void mark(TextView view, String query) {
        CharSequence text = view.getText();
        // An empty text or query leaves the view unmarked.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
            return;
        }
        // Only the first occurrence is colored. Case is ignored, using the default locale.
        int start = text.toString().toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault()));
        if (start >= 0) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#3A8EE6")), start, start + query.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(span);
        }
    }
}

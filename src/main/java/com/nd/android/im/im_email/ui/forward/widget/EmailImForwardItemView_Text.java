package com.nd.android.im.im_email.ui.forward.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.forward.converter.ContentConverterRegistry;

/**
 * A forwarded plain-text message.
 */
public class EmailImForwardItemView_Text extends EmailImForwardItemView_Base {
    private final TextView textView;

    public EmailImForwardItemView_Text(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentLayout.addView(textView);
    }

    @Override
    protected void bindContent(BaseMessage message) {
        // The converter registry turns the message into the text shown; no presenter is kept here.
        textView.setText(ContentConverterRegistry.getInstance().convert(getContext(), message));
    }
}

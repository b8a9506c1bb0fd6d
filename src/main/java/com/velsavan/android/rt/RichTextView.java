package com.velsavan.android.rt;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows rich text given as HTML (a quiz's or an exam's description).
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the HTML as styled text; null shows nothing. */
    public void setHtmlFromString(String html) {
        // Html.fromHtml turns the markup into styled spans; a null html shows as empty text.
        setText(html == null ? "" : Html.fromHtml(html));
    }
}

// Stand-in for the collections UI's obfuscated typeface span "e" (outside code, shipped
// compiled): draws the spanned text in the given typeface.
package com.nd.module_collections.ui.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class e extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public e(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(mTypeface);
    }
}

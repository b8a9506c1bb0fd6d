/*
 * A ReplacementSpan that draws its text range inside a filled rounded rectangle, using its own
 * text size, colours and horizontal padding. getSize and draw both get the width from measureText,
 * which applies the span's text size first, so the reserved width matches the drawn box. A
 * positive boxHeight smaller than the line height shrinks the box and centres it vertically;
 * otherwise the box fills the line from top to bottom.
 */
package com.nd.bookreview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int cornerRadius = 0;
    private int backgroundColor = 0;
    private int textColor = 0;
    private int hPadding = 0;
    private int textSize = 0;
    private int boxHeight = 0; // 可以强制指定圆角矩形的高度

    public RoundedBackgroundSpan(int bgColor, int textColor, int textSize, int cornerRadius, int hPadding, int boxHeight) {
        super();
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.hPadding = hPadding;
        this.textSize = textSize;
        this.boxHeight = boxHeight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // 圆角矩形高度，背景圆角矩形形状
        int heightDefault = bottom - top;
        int heightFinal = 0;
        RectF rect = null;
        // Example: line height 40 and boxHeight 24 give offset round(20 - 12) = 8, so the box runs
        // from top+8 to top+32.
        if (boxHeight > 0 && boxHeight < heightDefault) {
            // 居中圆角矩形
            int offset = Math.round(heightDefault / 2.f - boxHeight / 2.f);
            int topNew = top + offset;

            int bottomNew = topNew + boxHeight;
            rect = new RectF(x, topNew, x +
                    measureText(paint, text, start, end), bottomNew);

            heightFinal = boxHeight;
        }
        else {
            // 沿用文本区域
            rect = new RectF(x, top, x +
                    measureText(paint, text, start, end), bottom);

            heightFinal = heightDefault;
        }

        // 画圆角矩形
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // 画文本
        Rect textBounds = new Rect();//drawText的y是指基线的位置
        // Bounds of the glyphs relative to the baseline; textBounds.top is negative for glyphs
        // that rise above it.
        paint.getTextBounds(text.toString(), start, end, textBounds);
        float height = Math.abs(textBounds.height());

        // yy is the gap above the glyphs that centres them in the box; subtracting the negative
        // textBounds.top then moves from the glyph top down to the baseline. For example, box 24,
        // glyph height 14 and top -11 give yy = 5 and a baseline at rect.top + 16.
        float yy = heightFinal / 2f - height / 2f;

        //then caculate the text
        float yNew = rect.top + yy - textBounds.top;
        paint.setColor(textColor);
        // Text starts hPadding in from the box's left edge, matching the padding added on both
        // sides in measureText.
        canvas.drawText(text, start, end, x + hPadding, yNew, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Width reserved in the line is twice the padding plus the text width at the span's size,
        // rounded to whole pixels.
        return Math.round(measureText(paint, text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        // Sets the size on the shared paint, so drawText in draw also uses this size.
        paint.setTextSize(textSize);
        return hPadding * 2 + paint.measureText(text, start, end);
    }

}

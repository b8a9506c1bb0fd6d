package com.nd.sdp.android.common.ui.avatar.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Crops a bitmap to the largest centred circle. */
public class CircleTransformation {
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the shader so the square's centre meets the source's centre: a 200x100 source
        // gives size 100, dx 50, dy 0.
        float dx = (source.getWidth() - size) / 2f;
        float dy = (source.getHeight() - size) / 2f;
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-dx, -dy);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // Only the circle is painted; the corners stay transparent in the ARGB_8888 bitmap.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}

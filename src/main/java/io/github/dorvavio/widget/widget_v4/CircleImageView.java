package io.github.dorvavio.widget.widget_v4;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/** An ImageView on a filled circle (the pull-to-refresh spinner's disc). */
public class CircleImageView extends ImageView {
    public CircleImageView(Context context, int backgroundColor) {
        super(context);
        // OvalShape fills the view's bounds, so the disc is a circle only when the view is square.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(backgroundColor);
        setBackgroundDrawable(circle);
    }
}

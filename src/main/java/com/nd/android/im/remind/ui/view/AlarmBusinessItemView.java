/*
 * One entry of the remind business list (icon and title); a click runs the business's own action.
 */
package com.nd.android.im.remind.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AlarmBusinessItemView extends LinearLayout {

    public AlarmBusinessItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels. Example: density 2.0 gives 24 px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        // These abstract methods run inside the superclass constructor, before subclass fields are
        // set. Their results must not depend on subclass instance fields.
        int iconRes = getIconResId();
        // 0 means no icon; the icon view is hidden and takes no space.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(GONE);
        }
        addView(icon);
        TextView title = new TextView(context);
        title.setText(getItemTitle());
        // Left padding only, as the gap between icon and title.
        title.setPadding(pad, 0, 0, 0);
        addView(title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnClick();
            }
        });
    }

    protected abstract int getIconResId();

    @NonNull
    protected abstract String getItemTitle();

    protected abstract void doOnClick();
}

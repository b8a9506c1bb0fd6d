package com.nd.bookreview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with an icon above its text, shown in the middle of the screen.
 */
public class TipsToast extends Toast {

    private final ImageView mIcon;
    private final TextView mText;

    public TipsToast(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // The padding is 16 dp and the corner radius half that. At density 2.0 that is 32 px of
        // padding and a 16 px radius.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackgroundDrawable(bg);
        mIcon = new ImageView(context);
        // The icon stays hidden until setIcon gets a non-zero id.
        mIcon.setVisibility(ImageView.GONE);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER);
        box.addView(mIcon);
        box.addView(mText);
        setView(box);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public static TipsToast makeText(Context context, CharSequence text, int duration) {
        TipsToast toast = new TipsToast(context);
        toast.mText.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static TipsToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void setIcon(int iconResId) {
        mIcon.clearAnimation();
        mIcon.setImageResource(iconResId);
        // Resource id 0 hides the icon. Any running animation on it is stopped first.
        mIcon.setVisibility(iconResId == 0 ? ImageView.GONE : ImageView.VISIBLE);
    }

    /** Shows a (loading) icon. */
    public void setIconLoading(int iconResId) {
        // No animation is started here. It sets the icon just as setIcon does.
        setIcon(iconResId);
    }

    /**
     * The text goes to this toast's own TextView. Toast.setText only works on toasts built by
     * Toast.makeText and throws otherwise.
     */
    @Override
    public void setText(int resId) {
        mText.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        mText.setText(s);
    }

    /**
     * Strings land in the same TextView as the other overloads.
     */
    public void setText(String s) {
        mText.setText(s);
    }
}

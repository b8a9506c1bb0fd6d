/*
 * Toast subclass whose view is an inflated layout with a text view stretched to the full screen
 * width, anchored to the top centre of the screen. Text goes into that view through overridden
 * setText methods, and setPosition moves it by an offset from the top.
 */
package com.nd.common.widget.snacktoast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.ScreenUtils;

public class SnackToast extends Toast {

    private TextView autoScaleTextView;

    public SnackToast(Context context) {
        this(context, "", 0);
    }

    public SnackToast(Context context, String msg) {
        this(context, msg, 0);
    }

    /**
     * y is the pixel offset from the top edge; the view must be set before show() is called.
     */
    public SnackToast(Context context, String msg, int y) {
        super(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View v = inflate.inflate(R.layout.conf_snack_toast, null);
        autoScaleTextView = (TextView) v.findViewById(R.id.textview);
        autoScaleTextView.setLayoutParams(lp);
        setText(msg);
        setPosition(0, y);
        super.setView(v);
    }

    /**
     * Overridden because Toast's own setText works only on toasts built by makeText; here text
     * goes to the inflated view.
     */
    @Override
    public void setText(int resid) {
        if (autoScaleTextView != null) {
            autoScaleTextView.setText(resid);
        }
    }

    @Override
    public void setText(CharSequence s) {
        if (autoScaleTextView != null) {
            autoScaleTextView.setText(s);
        }
    }

    public void setPosition(int x, int y) {
        super.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
    }

}

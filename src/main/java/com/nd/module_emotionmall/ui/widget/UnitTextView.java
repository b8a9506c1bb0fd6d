/*
 * Compound view that shows a value text followed by a unit text, inflated from a layout into this
 * LinearLayout. The setters write both texts, and the color methods switch both text colors and
 * the background of the inner view with id ll between two styles. onTouchEvent drops a press that
 * comes within 800 ms of the last accepted one.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 显示单位的textview
 */
public class UnitTextView extends LinearLayout {

    private TextView mTvContent;
    private TextView mTvContentUnit;

    /**
     * Time in ms of the last accepted ACTION_DOWN; it starts at 0, so the first press always
     * passes.
     */
    private long mLastDownTime = 0;

    public UnitTextView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UnitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's views as its children, so the
        // lookups below find them.
        View view = View.inflate(context, R.layout.emotionmall_layout_unit_textview, this);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvContentUnit = (TextView) view.findViewById(R.id.tv_content_unit);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // swallow a second press within 800 ms
                long downTime = System.currentTimeMillis();
                // For example, with the last accepted press at 10000 ms, a press at 10500 is
                // cancelled and consumed, while one at 10900 is accepted and becomes the new
                // reference. Rejected presses don't update the time, so fast repeated taps don't
                // make the block last longer.
                if (downTime - mLastDownTime > 800) {
                    mLastDownTime = downTime;
                } else {
                    // The event is changed to CANCEL and consumed without calling super, so no
                    // click starts from this press.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return true;
                }
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns only the value, trimmed of surrounding spaces; the unit is never included.
     */
    public String getText() {
        return mTvContent.getText().toString().trim();
    }

    public void setText(String content) {
        // Clears any unit set before.
        setText(content, "");
    }

    public void setText(String content, String unit) {
        mTvContent.setText(content);
        mTvContentUnit.setText(unit);
    }

    /**
     * Both color styles change the two texts and the border together and need the inflated layout
     * to contain a view with id ll; this one uses color3, and setViewGray uses color5.
     */
    public void setViewBlue() {
        mTvContent.setTextColor(getResources().getColor(R.color.color3));
        mTvContentUnit.setTextColor(getResources().getColor(R.color.color3));
        findViewById(R.id.ll).setBackgroundDrawable(getResources().getDrawable(R.drawable.emotionmall_shape_blue_border));
    }

    public void setViewGray() {
        mTvContent.setTextColor(getResources().getColor(R.color.color5));
        mTvContentUnit.setTextColor(getResources().getColor(R.color.color5));
        findViewById(R.id.ll).setBackgroundDrawable(getResources().getDrawable(R.drawable.emotionmall_shape_gray_border));
    }
}

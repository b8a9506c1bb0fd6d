/*
 * Draws the time-line marker for one row, a circle image with a line running down from it; taps on
 * it do nothing. Both setters do nothing while their view fields are still null, that is, before
 * init has looked the views up.
 */
package com.nd.android.reminderui.widget.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;

public class TimeLineView extends ReminderItemBaseView
{

    private ImageView mIvCicle;
    private View mVDownLine;

    public TimeLineView(Context context) {
        super(context);
    }

    @Override
    protected void init()
    {
        mIvCicle = (ImageView) findViewById(R.id.ivCircle);
        mVDownLine = findViewById(R.id.vDownLine);
    }

    @Override
    protected int getlayoutId() {
        return R.layout.reminder_time_line;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sets the circle's background resource, not its image source.
     */
    public void setCicleImageViewBackground(@DrawableRes int drawableId) {
        if (null != mIvCicle) {
            mIvCicle.setBackgroundResource(drawableId);
        }
    }

    public void setVDownLineVisible(boolean visible)
    {
        if (null != mVDownLine) {
            if (visible) {
                mVDownLine.setVisibility(VISIBLE);
            }else{
                // GONE rather than INVISIBLE, so the line gives up its space in the layout.
                mVDownLine.setVisibility(GONE);
            }
        }
    }
}

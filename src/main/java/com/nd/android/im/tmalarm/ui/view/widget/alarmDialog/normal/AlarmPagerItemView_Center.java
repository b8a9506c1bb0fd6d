/*
 * Centered variant of the alarm pager item: it inflates the center layout and then scales the
 * content panel's width to the screen width.
 */
package com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.normal;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;

public class AlarmPagerItemView_Center extends AlarmPagerItemView_NormalBase {

    public AlarmPagerItemView_Center(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alarm_pager_item_view_center;
    }

    @Override
    protected void initView() {
        super.initView();

        //设置宽度为720px时对应的像素大小
        LinearLayout ll_content = ((LinearLayout) findViewById(R.id.ll_content));
        if(ll_content!=null){
            // The cast requires the content panel's parent to be a RelativeLayout; any other
            // parent layout throws a ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_content
                    .getLayoutParams();
            if (layoutParams != null) {
                float width = getResources().getDimensionPixelSize(R.dimen.alarm_dialog_content_width_px);
                // The dimension is treated as a pixel width for a 720px-wide screen and scaled up
                // or down; e.g. a 600px dimension on a 1080px screen gives 1080 / 720 * 600 =
                // 900px.
                layoutParams.width = (int)(getResources().getDisplayMetrics().widthPixels / 720f * width);
                ll_content.setLayoutParams(layoutParams);
            }
        }

    }
}

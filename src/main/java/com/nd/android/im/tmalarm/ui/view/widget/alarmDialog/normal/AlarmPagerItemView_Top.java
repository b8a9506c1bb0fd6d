/*
 * Top-anchored variant of the alarm pager item: it only supplies the top layout and keeps all
 * shared behavior unchanged.
 */
package com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.normal;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;

public class AlarmPagerItemView_Top extends AlarmPagerItemView_NormalBase {

    public AlarmPagerItemView_Top(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alarm_pager_item_view_top;
    }
}

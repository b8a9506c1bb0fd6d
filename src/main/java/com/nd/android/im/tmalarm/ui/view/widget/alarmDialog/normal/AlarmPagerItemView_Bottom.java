/*
 * Bottom-anchored variant of the alarm pager item: it inflates the bottom layout and, once the
 * shared setup has looked up the views, hides the detail button.
 */
package com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.normal;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

public class AlarmPagerItemView_Bottom extends AlarmPagerItemView_NormalBase {

    public AlarmPagerItemView_Bottom(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alarm_pager_item_view_bottom;
    }

    @Override
    protected void initView() {
        super.initView();

        // The check matters because the bottom layout may not contain a detail button, in which
        // case the lookup leaves the field null.
        if (mBtn_detail != null) {
            mBtn_detail.setVisibility(View.GONE);
        }
    }
}

/*
 * A test alarm pager item that changes only the layout resource it returns; all views, clicks and
 * data binding come from the shared test base class.
 */
package com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class AlarmPagerItemView_TopTest extends AlarmPagerItemView_TestBase
{
	public AlarmPagerItemView_TopTest(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.alarm_pager_item_view_toptest;
	}
}

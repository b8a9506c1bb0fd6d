/*
 * A test alarm pager item that supplies its own layout resource and hides the detail button once
 * the base class has looked up the shared views.
 */
package com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class AlarmPagerItemView_BottomTest extends AlarmPagerItemView_TestBase
{
	public AlarmPagerItemView_BottomTest(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.alarm_pager_item_view_bottomtest;
	}
	
	@Override
	protected void initView(){
		super.initView();
		// findViewById returns null when the layout has no view with that id, so the hide is
		// skipped in that case.
		if(mBtn_detail != null){
			mBtn_detail.setVisibility(View.GONE);
		}
	}
}

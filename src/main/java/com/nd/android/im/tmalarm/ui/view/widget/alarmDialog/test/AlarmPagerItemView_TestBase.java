/*
 * Base for the test alarm pager items, where each subclass supplies a layout through getLayoutId.
 * initView looks up the title, creator, time and content text views and the three buttons, and
 * initEvent attaches one shared click listener to whichever buttons were found. setData fills only
 * the title, with the alarm's biz code and its position in the group. The roger and remind-later
 * buttons both hide the view.
 */
package com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class AlarmPagerItemView_TestBase extends AlarmPagerItemView_Base
{
	private TextView mTv_title;
	private TextView mTv_creator;
	private TextView mTv_create_time;
	private TextView mTv_content;
	
	/**
	 * Package-private so that subclasses in this package can change the detail button after
	 * lookup.
	 */
	TextView mBtn_detail;
	private TextView mBtn_roger;
	private TextView mBtn_remind_later;
	
	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			// Clicks on the roger or remind-later button hide the view, and clicks on any other
			// id, including the detail button, do nothing.
			int id = v.getId();
			
			// the detail button has no action here
			if(id != R.id.btn_detail){
				if(id == R.id.btn_roger){
					doHide();
				}else if(id == R.id.btn_remind_later){
					doHide();
				}
			}
		}
	};
	
	public AlarmPagerItemView_TestBase(Context context) {
		super(context);
		
		// This runs after the field initialisers, so mClickListener is already set when it is
		// attached. Any button still null at this point gets no listener.
		initEvent();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void initView(){		
		super.initView();
		
		mTv_title = (TextView) findViewById(R.id.tv_title);
		mTv_creator = (TextView) findViewById(R.id.tv_creator);
		mTv_create_time = (TextView) findViewById(R.id.tv_create_time);
		mTv_content = (TextView) findViewById(R.id.tv_content);
		
		mBtn_detail = (TextView) findViewById(R.id.btn_detail);
		mBtn_roger = (TextView) findViewById(R.id.btn_roger);
		mBtn_remind_later = (TextView) findViewById(R.id.btn_remind_later);
	}
	
	protected void initEvent(){
		if(mBtn_detail != null){
			mBtn_detail.setOnClickListener(mClickListener);
		}
		
		if(mBtn_roger != null){
			mBtn_roger.setOnClickListener(mClickListener);
		}
		
		if(mBtn_remind_later != null){
			mBtn_remind_later.setOnClickListener(mClickListener);
		}
	}
	
	@Override
	public void setData(BaseReceiveAlarm $receiveAlarm, int $groupSize, int $index) {
		super.setData($receiveAlarm, $groupSize, $index);
		
		// $index is zero-based, so a biz code "X" at index 0 in a group of 3 shows "X(1/3)". This
		// relies on initView having already found tv_title.
		mTv_title.setText($receiveAlarm.getBizCode() + "(" + ($index + 1 ) + "/" + $groupSize + ")");
	}
}

/*
 * Bottom-anchored dialog that lets the user pick a year and month from a MonthView and reports the
 * choice to a caller's listener on confirm. The dialog registers itself with the MonthView, keeps
 * the latest choice in mSelectYear and mSelectMonth, and forwards that pair only when the confirm
 * button is pressed; either button closes it. setYearRange must be called before the dialog is
 * first shown, since onCreate reads the range.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.cloud.base.view.datetime.MonthView;
import com.nd.sdp.imapp.fix.Hack;

public class MonthDialog extends AlertDialog implements View.OnClickListener, MonthView.OnMonthSelectListener
{
	private final String mTitle;
	/**
	 * These hold the last values the MonthView reported. Both stay 0 until its first
	 * onMonthSelected call, and confirm forwards them as they are.
	 */
	private int mSelectYear;
	private int mSelectMonth;
	private int mBeginYear;
	private int mEndYear;
	private final MonthView.OnMonthSelectListener mOnMonthSelectListener;
	
	public MonthDialog(Context context, String title, MonthView.OnMonthSelectListener listener) 
	{
		super(context);
		mTitle = title;
		mOnMonthSelectListener = listener;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public void setYearRange(int beginYear, int endYear)
	{
		mBeginYear = beginYear;
		mEndYear = endYear;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int height = getContext().getResources().getDisplayMetrics().heightPixels;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_month, null);
		Button cancel = (Button)view.findViewById(R.id.btn_cancel);
		Button confirm = (Button)view.findViewById(R.id.btn_confirm);
		TextView title = (TextView)view.findViewById(R.id.tv_title);
		MonthView monthView = (MonthView)view.findViewById(R.id.mv_month);
		
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		title.setText(mTitle);
		monthView.setOnMonthSelectedListener(this);
		// The range is passed on only when the start is positive and strictly before the end, so
		// setYearRange(2010, 2010), or never calling it, leaves the MonthView's own range in
		// place.
		if (mBeginYear > 0 && mBeginYear < mEndYear)
		{
			monthView.setYearRange(mBeginYear, mEndYear);
		}
		
		
		// full width at the bottom, at most three quarters of the screen height
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(height * 3 / 4, View.MeasureSpec.AT_MOST);
		view.measure(widthSpec, heightSpec);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = width;
		wl.height = Math.min(height * 3 / 4, view.getMeasuredHeight());
		getWindow().setAttributes(wl);
		super.onCreate(savedInstanceState);
		
		setContentView(view);
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.btn_cancel)
		{
			
		}
		else if (v.getId() == R.id.btn_confirm)
		{
			if (mOnMonthSelectListener != null)
			{
				// The listener is called before dismiss, so it runs while the dialog is still
				// showing.
				mOnMonthSelectListener.onMonthSelected(mSelectYear, mSelectMonth);
			}
		}
		dismiss();
	}

	@Override
	public void onMonthSelected(int year, int month) 
	{
		mSelectYear = year;
		mSelectMonth = month;
	}

}

/*
 * Shows a radio "chosen" icon at the end edge of the text while checked, and removes all compound
 * drawables when unchecked, so the check state is visible without a separate button.
 */
package com.nd.sdp.android.alarmclock.component.widget;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 单选项
 *
 */
public class MyCheckTextView extends AppCompatCheckedTextView {

	public MyCheckTextView(Context context) {
		super(context);
	}

	public MyCheckTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean t) {
		super.setChecked(t);
		if(t){
			// Relative placement puts the icon on the right in left-to-right layouts and on the
			// left in right-to-left ones.
			TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this,0,0, R.drawable.general_list_radio_icon_chose,0);
		}else{
			TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this,0,0,0,0);
		}
	}
}

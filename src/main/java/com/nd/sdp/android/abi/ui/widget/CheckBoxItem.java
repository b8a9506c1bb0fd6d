/*
 * Turns ImageTextItem into a check box whose icon swaps between the on and off images. A press
 * toggles the state, and setChecked sets it directly.
 */
package com.nd.sdp.android.abi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class CheckBoxItem extends ImageTextItem {
	private boolean checked;

	public CheckBoxItem(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CheckBoxItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBoxItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Runs from the superclass constructor while checked is still false, so the box starts
		// unchecked.
		mIvIcon.setImageResource(checked ? R.mipmap.abi_checkbox_on : R.mipmap.abi_checkbox);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Toggles on ACTION_DOWN, before the superclass handles the event.
				checked = !checked;
				mIvIcon.setImageResource(checked ? R.mipmap.abi_checkbox_on : R.mipmap.abi_checkbox);
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return super.onTouchEvent(event);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		mIvIcon.setImageResource(checked ? R.mipmap.abi_checkbox_on : R.mipmap.abi_checkbox);
	}

	public boolean isChecked() {
		return checked;
	}
}

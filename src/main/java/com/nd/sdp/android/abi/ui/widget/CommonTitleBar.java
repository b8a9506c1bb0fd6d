/*
 * Builds a title bar by inflating its layout into this RelativeLayout, with a title and tappable
 * left and right areas. Clicks on either area go through onClick to the one registered
 * TitleBarCallback as EVENT_LEFT_PRESSED or EVENT_RIGHT_PRESSED. The XML constructors apply styled
 * attributes after init, because setDefVal writes into the views that init looks up.
 */
package com.nd.sdp.android.abi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import unnamed.R$styleable;

public class CommonTitleBar extends RelativeLayout implements View
		.OnClickListener {

	private View mLayoutLeft;
	private View mLayoutRight;
	private TextView mTitle;
	private TextView mTvLeft;
	private TextView mTvRight;
	/**
	 * This is the only receiver of button clicks; while it is null, clicks are ignored.
	 */
	private TitleBarCallback mCallback;

	public static final int EVENT_LEFT_PRESSED = 0;
	public static final int EVENT_RIGHT_PRESSED = 1;

	public interface TitleBarCallback {
		void onButtonClick(int eventId);
	}

	public CommonTitleBar(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setDefVal(attrs);
	}

	public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
		setDefVal(attrs);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.abi_common_title_bar, this);
		// The superclass constructor has already applied any XML background, so the blue default
		// applies only when none was given.
		if (getBackground() == null) {
			setBackgroundColor(getResources().getColor(R.color.abi_base_blue_bg));
		}

		mTitle = (TextView) findViewById(R.id.text_title);

		mLayoutLeft = findViewById(R.id.layout_back);
		mLayoutLeft.setOnClickListener(this);
		mTvLeft = (TextView) findViewById(R.id.tv_back);

		mLayoutRight = findViewById(R.id.layout_edit);
		mLayoutRight.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tv_edit);
	}

	private void setDefVal(AttributeSet attrs) {
		Context context = getContext();
		final TypedArray array = context.obtainStyledAttributes(attrs, R$styleable
				.AbiCommonTitleBar);
		// index 1: title text color, white by default
		int color = array.getColor(1, -1);
		if (mTitle != null) {
			mTitle.setTextColor(color);
			String value;
			// index 0: title text
			if (!TextUtils.isEmpty(value = array.
					getString(0))) {
				mTitle.setText(value);
			}
		}

		// index 2: left button background
		int resourceId = array.getResourceId(2, -1);
		// The left and right backgrounds are replaced only when the attribute is present;
		// otherwise the layout's own background stays.
		if (resourceId != -1) {
			mTvLeft.setBackgroundResource(array.getResourceId(2, R.mipmap.abi_default_icon));
		}

		// index 3: right button background
		resourceId = array.getResourceId(3, -1);
		if (resourceId != -1) {
			mTvRight.setBackgroundResource(array.getResourceId(3, R.mipmap.abi_default_icon));
		}
		// The TypedArray must be recycled after its last read.
		array.recycle();
	}

	@Override
	public void onClick(View v) {
		if (v == mLayoutLeft) {
			if (mCallback != null) {
				mCallback.onButtonClick(EVENT_LEFT_PRESSED);
			}
		} else if (v == mLayoutRight) {
			if (mCallback != null) {
				mCallback.onButtonClick(EVENT_RIGHT_PRESSED);
			}
		}
	}

	public void setLeftBtnVisible(boolean visible) {
		// GONE, not INVISIBLE, so the hidden area no longer takes space in the layout.
		mLayoutLeft.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setTitle(String title) {
		// Null becomes an empty string, which clears the title.
		mTitle.setText(TextUtils.isEmpty(title) ? "" : title);
	}

	public void setRightBtnVisible(boolean visible) {
		mLayoutRight.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRightText(String text) {
		mTvRight.setText(TextUtils.isEmpty(text) ? "" : text);
	}

	public void registerTitleBarCallback(TitleBarCallback callbck) {
		// Replaces any earlier callback; passing null stops click reports.
		mCallback = callbck;
	}

}

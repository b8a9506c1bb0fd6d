/*
 * Combines an icon and a line of text from an inflated layout, with styled XML attributes setting
 * the text, its color and the icon background. init is protected and runs from every constructor,
 * so a subclass such as CheckBoxItem can extend it. setDefVal runs only in the XML constructors,
 * after init has found the views.
 */
package com.nd.sdp.android.abi.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import unnamed.R$styleable;

public class ImageTextItem extends LinearLayout {
	protected ImageView mIvIcon;
	protected TextView mTvContent;

	public ImageTextItem(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ImageTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setDefVal(attrs);
	}

	public ImageTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
		setDefVal(attrs);
	}

	protected void init(Context context) {
		// With attachToRoot true, the returned view is this item, so the lookups search the
		// inflated children.
		View view = LayoutInflater.from(context).inflate(R.layout.abi_item_image_text, this, true);
		mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
		mTvContent = (TextView) view.findViewById(R.id.tv_content);
	}

	private void setDefVal(AttributeSet attrs) {
		Context context = getContext();
		final TypedArray array = context.obtainStyledAttributes(attrs, R$styleable
				.AbiImageTextItem);
		// index 1: content text color
		int textColor = array.getColor(1, getResources()
				.getColor(R.color.abi_common_text_color_black));
		mTvContent.setTextColor(textColor);

		String value;
		// index 0: content text
		if (!TextUtils.isEmpty(value = array
				.getString(0))) {
			mTvContent.setText(value);
		}

		// index 2: icon background
		int resourceId = array.getResourceId(2, -1);
		if (resourceId != -1) {
			mIvIcon.setBackgroundResource(array.getResourceId(2, R.mipmap.abi_default_icon));
		}
		array.recycle();
	}

	public void setImageResId(int resId) {
		mIvIcon.setImageResource(resId);
	}

	public Resources getImageRes() {
		return mIvIcon.getResources();
	}

	public void setTextCharSequence(CharSequence txt) {
		// A null argument leaves the current text in place.
		if (txt != null) {
			mTvContent.setText(txt);
		}
	}

	public CharSequence getTextCharSequence() {
		return mTvContent.getText();
	}

	public void setTextSize(int textSize) {
		// TextView.setTextSize(float) treats the value as scaled pixels (sp).
		mTvContent.setTextSize(textSize);
	}

	public void setTextColor(int textColor) {
		mTvContent.setTextColor(textColor);
	}
}

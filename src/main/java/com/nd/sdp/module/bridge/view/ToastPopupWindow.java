/*
 * A toast built on the popup window: a single TextView with white text on a rounded background,
 * set to dismiss itself and shown with no window background of its own. Setters change that text
 * view directly, and checkGravity swaps its background according to where the popup is placed.
 */
package com.nd.sdp.module.bridge.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Popup style toast
 * 
 */
public class ToastPopupWindow extends ExpandPopupWindow {
	private TextView mMessageView;

	public ToastPopupWindow(Context context) {
		super(context);
		setAutoDismiss(true);
		setBackgroundDrawable(null);

		Resources res = context.getResources();

		mMessageView = new TextView(context);

		// The dimension resolves to pixels, so the size is given in pixel units.
		mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				res.getDimensionPixelSize(R.dimen.module_bridge_toast_style_dialog_text_size));
		mMessageView.setTextColor(0xFFFFFFFF);
		mMessageView.setBackgroundResource(R.drawable.module_bridge_shape_round_toast_background);

		final int paddingH = res
				.getDimensionPixelSize(R.dimen.module_bridge_toast_style_dialog_padding_horizontal);
		final int paddingV = res
				.getDimensionPixelSize(R.dimen.module_bridge_toast_style_dialog_padding_vertical);
		setPadding4Title(paddingH, paddingV, paddingH, paddingV);

		setContentView(mMessageView);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setPadding4Title(int left, int top, int right, int bottom) {
		mMessageView.setPadding(left, top, right, bottom);
	}

	public void setTitle(String message) {
		mMessageView.setText(message);
	}

	public void setBackground(int resId) {
		mMessageView.setBackgroundResource(resId);
	}

	/**
	 * The one-argument setTextSize treats the value as sp, unlike the pixel size the constructor
	 * sets.
	 */
	public void setTextSize(int dp) {
		mMessageView.setTextSize(dp);
	}

	@Override
	protected void checkGravity(int gravity) {
		super.checkGravity(gravity);
		// For these non-overlapping flags, adding them equals OR-ing them. Only this exact
		// bottom-end combination gets the tip drawable; any other gravity restores the rounded
		// background.
		if (gravity == Gravity.END + Gravity.BOTTOM) {
			mMessageView.setBackgroundResource(R.drawable.module_bridge_tip);
		} else {
			mMessageView.setBackgroundResource(R.drawable.module_bridge_shape_round_toast_background);
		}
	}
}

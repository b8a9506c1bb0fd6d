/*
 * Shows a modal dialog with a message, an optional image and up to three buttons, set up through
 * chained setters that each return the dialog. The constructor loads either the default layout or
 * one the caller supplies, finds the views by fixed ids, and makes the dialog itself the click
 * handler of every button. onClick then routes each click by view id to the listener stored for
 * that button. A supplied layout must contain the message, image and three button ids, because
 * those views are used with no null check; only the main-width container may be absent.
 */
package com.nd.sdp.module.bridge.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.utils.ImageCacheUtil;

public class ExpandDialog extends Dialog implements android.view.View.OnClickListener {

	private RelativeLayout rlMainWidth;
	private TextView mMessageTextView;
	private ImageView mMessageImage;

	private Button mButton1;
	private Button mButton2;
	private Button mButton3;

	private View.OnClickListener mButton1ClickListener;
	private View.OnClickListener mButton2ClickListener;
	private View.OnClickListener mButton3ClickListener;

	public ExpandDialog(Context context) {
		this(context, R.style.module_bridge_ExpandDialog);
		// Boolean.FALSE unboxes to false, so this body never runs; the statement only references
		// the Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ExpandDialog(Context context, int style) {
		this(context, style, 0);
	}

	public ExpandDialog(Context context, int style, int layoutId) {
		super(context, style);

		// A layoutId of zero or below selects the default layout, so the two shorter constructors
		// always use it.
		if (layoutId <= 0) {
			setContentView(R.layout.module_bridge_dialog_icr_general);
		} else {
			setContentView(layoutId);
		}

		// The dialog does not close when the user touches outside it.
		setCanceledOnTouchOutside(false);

		mMessageTextView = (TextView) findViewById(R.id.dialog_message);
		mMessageImage = (ImageView) findViewById(R.id.dialog_image);

		mButton1 = (Button) findViewById(R.id.dialog_button_1);
		// The dialog is registered here rather than the caller's listener, so a listener set or
		// replaced later takes effect without binding the button again.
		mButton1.setOnClickListener(this);

		mButton2 = (Button) findViewById(R.id.dialog_button_2);
		mButton2.setOnClickListener(this);

		mButton3 = (Button) findViewById(R.id.dialog_button_3);
		mButton3.setOnClickListener(this);

		rlMainWidth = (RelativeLayout) findViewById(R.id.rl_exit_main);
	}

	public ExpandDialog setText4Message(String text) {
		mMessageTextView.setText(text);
		return this;
	}

	/**
	 * The one-argument TextView.setTextSize reads the value as scaled pixels (sp).
	 */
	public ExpandDialog setTextSize4Message(int dp) {
		mMessageTextView.setTextSize(dp);
		return this;
	}

	public ExpandDialog setTextColor4Message(int color) {
		mMessageTextView.setTextColor(color);
		return this;
	}

	public ExpandDialog setTextGravity4Message(int gravity) {
		mMessageTextView.setGravity(gravity);
		return this;
	}

	/**
	 * 
	 * @param imgUrl
	 *            网络图片路径:"http://..."<br>
	 *            asset图片路径:"file:///android_asset/..."和"assets://..."<br>
	 *            sd卡中图片路径:"file:///sdcard..."和"/sdcard..."或则以file://开头
	 */
	public ExpandDialog setImageUrl(String imgUrl) {
		// A null or blank URL makes the image INVISIBLE, not GONE, so it keeps its slot in the
		// layout, while its height drops to the smaller no-image dimension.
		if (imgUrl == null || imgUrl.trim().isEmpty()) {
			mMessageImage.setVisibility(View.INVISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams = mMessageImage.getLayoutParams();
			layoutParams.height = getContext().getResources()
					.getDimensionPixelSize(R.dimen.module_bridge_exit_app_main_img_no_exit_height);
			mMessageImage.setLayoutParams(layoutParams);
		} else {
			if (imgUrl.contains("file:///android_asset/")) {
				imgUrl = imgUrl.replace("file:///android_asset/", "assets://");
			}
			if (imgUrl.startsWith("/sdcard")) {
				// 将/sdcard路径替换为file:///sdcard
				imgUrl = imgUrl.replace("/sdcard", "file:///sdcard");
			}
			mMessageImage.setVisibility(View.VISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams = mMessageImage.getLayoutParams();
			layoutParams.height = getContext().getResources()
					.getDimensionPixelSize(R.dimen.module_bridge_exit_app_main_img_height);
			mMessageImage.setLayoutParams(layoutParams);
			// The height is set before loading starts, so the slot is already at full size when
			// the image arrives.
			ImageCacheUtil.displayImage(imgUrl, mMessageImage);
		}
		return this;
	}

	/**
	 * Setting the text also shows the button. This is how a button reappears after reset has
	 * hidden it.
	 */
	public ExpandDialog setText4Button1(String text, int color) {
		mButton1.setText(text);
		mButton1.setTextColor(color);
		mButton1.setVisibility(View.VISIBLE);
		return this;
	}

	public ExpandDialog setText4Button2(String text, int color) {
		mButton2.setText(text);
		mButton2.setTextColor(color);
		mButton2.setVisibility(View.VISIBLE);
		return this;
	}

	@Deprecated
	public ExpandDialog setText4Button3(String text, int color) {
		mButton3.setText(text);
		mButton3.setTextColor(color);
		mButton3.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Enabling or disabling leaves the button's visibility and text as they are.
	 */
	public void setButton1Enabled(boolean enabled) {
		mButton1.setEnabled(enabled);
	}

	public void setButton2Enabled(boolean enabled) {
		mButton2.setEnabled(enabled);
	}

	public ExpandDialog setOnClickListener4Button1(android.view.View.OnClickListener listener) {
		mButton1ClickListener = listener;
		return this;
	}

	public ExpandDialog setOnClickListener4Button2(android.view.View.OnClickListener listener) {
		mButton2ClickListener = listener;
		return this;
	}

	public ExpandDialog setOnClickListener4Button3(android.view.View.OnClickListener listener) {
		mButton3ClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.dialog_button_1) {
			if (mButton1ClickListener != null) {
				mButton1ClickListener.onClick(v);
			}
		} else if (id == R.id.dialog_button_2) {
			if (mButton2ClickListener != null) {
				mButton2ClickListener.onClick(v);
			}
		} else if (id == R.id.dialog_button_3) {
			if (mButton3ClickListener != null) {
				mButton3ClickListener.onClick(v);
			}
		}
	}

	/**
	 * Only buttons 1 and 2 and the message are cleared; button 3, the image and the stored
	 * listeners keep their current state.
	 */
	public void reset() {
		mButton2.setVisibility(View.GONE);
		mButton2.setText("");
		mButton1.setVisibility(View.GONE);
		mButton1.setText("");
		mMessageTextView.setText("");
	}

	public void setButton2Visibility(int visibility) {
		mButton2.setVisibility(visibility);
	}

	public void setButton1Visibility(int visibility) {
		mButton1.setVisibility(visibility);
	}

	/**
	 * The width is in pixels. The cast requires the container's layout params to be
	 * RelativeLayout.LayoutParams, which means its parent must be a RelativeLayout.
	 */
	public void setWidth(int pixel) {
		if (rlMainWidth != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlMainWidth
					.getLayoutParams();
			layoutParams.width = pixel;
			rlMainWidth.setLayoutParams(layoutParams);
		}
	}
}

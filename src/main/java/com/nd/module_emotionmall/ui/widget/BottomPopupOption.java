/*
 * A full-screen, focusable popup with a translucent background that shows a bottom menu with send,
 * add and cancel entries. The caller's listener handles send and add, while cancel and any touch
 * on the root view dismiss it. buildMenuItems hides the add entry and its divider line when the
 * current user has already collected the given code in the current environment. showAtLocation
 * also sends an accessibility focus event to the menu content.
 */
package com.nd.module_emotionmall.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.ChildVisibilityDelegate;
import com.nd.module_emotionmall.util.CurrentUserUtils;

/**
 * 自定义弹出的底部菜单
 */
public class BottomPopupOption extends PopupWindow {

	private final TextView mLine;
	private final TextView mAdd;
	private final LinearLayout mLlContent;

	/**
	 * Send and add share the caller's single listener, which has to tell them apart by the clicked
	 * view.
	 */
	public BottomPopupOption(final Activity context,
							 View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(
				R.layout.emotionmall_popup_bottom_selected, null);
		TextView mSend = (TextView) mMenuView.findViewById(R.id.btn_popup_send);
		TextView mCancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
		mLlContent = (LinearLayout) mMenuView.findViewById(R.id.ll_content);
		LinearLayout parent = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		mLine = (TextView) mMenuView.findViewById(R.id.tv_line);
		mAdd = (TextView) mMenuView.findViewById(R.id.btn_popup_add);

		// 取消
		mCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		//发送
		mSend.setOnClickListener(itemsOnClick);
		//收藏
		mAdd.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的内容视图
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Both sizes are MATCH_PARENT, so the translucent background covers the screen and a touch
		// outside the menu lands on the root view.
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0CCCCCC);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 触摸弹出窗体任意位置即销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Returning true consumes the touch; touches that the child views handle themselves
			// don't reach here.
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		// The content container gets a delegate built around itself for accessibility.
		mLlContent.setAccessibilityDelegate(new ChildVisibilityDelegate(mLlContent));
	}

	/**
	 * The add entry is shown only if the collector service reports that the code is not yet
	 * collected for this user and environment.
	 */
	public void buildMenuItems(Context context, String code) {
		long userId = CurrentUserUtils.getCurrentUid();
		String env = LocalPathManager.getInstance().getEnvironment2();
		boolean hasAdd = !SmileyManager.getInstance().getCollectorSerivce().hasCollectedEmotCode(context, code, userId, env);
		setmAdd(hasAdd);
	}

	/**
	 * The add entry and its divider line are always shown or hidden together.
	 */
	public void setmAdd(boolean visible) {
		if (visible) {
			mAdd.setVisibility(View.VISIBLE);
			mLine.setVisibility(View.VISIBLE);
		} else {
			mAdd.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		if(mLlContent != null) {
			AccessibilityUtils2.sendFocusEvent(mLlContent);
		}
	}
}

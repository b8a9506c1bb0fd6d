/*
 * Base for decorators that restyle a chat item according to its message's importance flag.
 * decorate first strips what an earlier call added, then reads the level from the flag. Normal
 * messages get the subclass's plain layout. Other levels hide the progress bar, replace the
 * bubble, and add a tip icon and tip text using layout params the subclass supplies. Subclasses
 * decide bubble handling and params, and may override the container getters.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.subscriptions.CompositeSubscription;

/**
 * Important ViewDecorator
 */

@SuppressWarnings("MagicNumber")
public abstract class BaseImportantViewDecorator<T extends IChatItemContext> implements IImportantViewDecorator {

	private static final String TAG = "ImportantMsg";

	/**
	 * onRecycled clears this rather than unsubscribing it, so it can still accept subscriptions
	 * afterwards.
	 */
	protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	/**
	 * Important view helper
	 */
	protected ImportantViewHelper mImportantViewHelper;

	/**
	 *  ChatAdapterContext necessary
	 */
	protected T mChatItemContext;

	/**
	 * Constructor,use {@link #decorate()} with it.
	 * @param chatItemContext necessary when decorating
	 */
	public BaseImportantViewDecorator(T chatItemContext) {
		// The helper is built from the item context's Context, so chatItemContext must be non-null
		// when constructing.
		this.mChatItemContext = chatItemContext;
		this.mImportantViewHelper = new ImportantViewHelper(mChatItemContext.getContext());
	}

	@Override
	public void decorate() {

		// This runs first because adding views is not idempotent. Without it, a second decorate
		// call would add a second icon and a second tip text.
		removeDecorators();

		ISDPMessage message = mChatItemContext.getMessage();
		ImportantLevel importantLevel = MessageFlagUtil.getImportantLevel(message.getFlag());
		if (ImportantLevel.NORMAL == importantLevel) {
			showNormalLayout();

		} else {
			// Status is read only for non-normal levels. The base showImportantLayout ignores it,
			// but overriding subclasses receive it.
			ImportantStatus importantStatus = MessageFlagUtil.getImportantStatus(message.getFlag());
			showImportantLayout(importantLevel, importantStatus);
		}
	}

	/**
	 * Remove IImportantViewDecorator
	 */
	protected void removeDecorators() {

		// 清除动画佐证图标
		mImportantViewHelper.removeTipIconDecorator(getTipIconContainer());

		// 清除下方提示文字
		mImportantViewHelper.removeTipTextDecorator(getTipTextContainer());

		// 清除需要下载的提示按钮
		mImportantViewHelper.removeTriggerButtonDecorator(getTriggerButtonContainer());

		// 清除Menu
		mImportantViewHelper.removeMenuLayout(getMenuLayoutContainer());

		// 重置气泡背景
		resetBubbleBackground();

	}

	/**
	 * 重置气泡背景
	 */
	protected abstract void resetBubbleBackground();

	/**
	 * 获取动画佐证图标的容器
	 * @return {@link ViewGroup} 默认为{@link IChatItemContext#getContentParentView()}的父布局
	 */
	protected ViewGroup getTipIconContainer() {
		// This returns the content view's parent and assumes it is a ViewGroup. By default the tip
		// icon, tip text and trigger button share this container, while the menu goes inside the
		// content view itself.
		ViewGroup contentParentView = mChatItemContext.getContentParentView();
		return (ViewGroup) contentParentView.getParent();
	}

	/**
	 * 获取下方提示文字的容器
	 * @return {@link ViewGroup} 默认为{@link IChatItemContext#getContentParentView()}的父布局
	 */
	protected ViewGroup getTipTextContainer() {
		ViewGroup contentParentView = mChatItemContext.getContentParentView();
		return (ViewGroup) contentParentView.getParent();
	}

	/**
	 * 获取需要下载的提示按钮的容器
	 * @return {@link ViewGroup} 默认为{@link IChatItemContext#getContentParentView()}的父布局
	 */
	protected ViewGroup getTriggerButtonContainer() {
		ViewGroup contentParentView = mChatItemContext.getContentParentView();
		return (ViewGroup) contentParentView.getParent();
	}

	/**
	 * 获取重要信息Menu的容器
	 * @return {@link ViewGroup} 默认为{@link IChatItemContext#getContentParentView()}
	 */
	protected ViewGroup getMenuLayoutContainer() {
		return mChatItemContext.getContentParentView();
	}

	/**
	 * Show important Layout
	 */
	protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {

		// 默认情况下隐藏菊花
		mChatItemContext.getProgressBarView().setVisibility(View.GONE);

		// 替换气泡
		replaceBubble();

		// 添加动画佐证图标
		addTipIcon(importantLevel);

		// 添加底部提示文字
		addTipTextView(importantLevel);
	}


	/**
	 * 替换显示气泡
	 */
	protected abstract void replaceBubble();

	/**
	 * 添加动画的提示图标
	 * @param importantLevel 重要程度
	 * @see ImportantViewHelper#getTipIconView(ImportantLevel)
	 */
	private void addTipIcon(ImportantLevel importantLevel) {

		// The helper supplies an icon view matching the level, and it is added with the subclass's
		// layout params.
		ImageView iconView = mImportantViewHelper.getTipIconView(importantLevel);

		// 配置布局文件
		ViewGroup.LayoutParams iconLayoutParams = getTipIconViewLayoutParams();

		// 添加到根布局上
		getTipIconContainer().addView(iconView, iconLayoutParams);
	}

	/**
	 * 获取代表图标的布局文件
	 * @return 布局
	 */
	protected abstract ViewGroup.LayoutParams getTipIconViewLayoutParams();

	/**
	 * 添加下方文字提示
	 * @param importantLevel IM重要程度
	 * @see ImportantViewHelper#getTipView(ImportantLevel)
	 */
	private void addTipTextView(ImportantLevel importantLevel) {
		// The helper supplies a text view matching the level, and it is placed in the tip text
		// container.
		TextView tipView = mImportantViewHelper.getTipView(importantLevel);

		// 配置布局文件
		ViewGroup.LayoutParams tipLayoutParams = getTipTextViewLayoutParams();

		// 添加到根布局下方
		getTipTextContainer().addView(tipView, tipLayoutParams);

	}

	/**
	 * 获取下方提示的布局文件
	 * @return 布局
	 */
	protected abstract ViewGroup.LayoutParams getTipTextViewLayoutParams();

	/**
	 * 显示正常的普通的消息
	 */
	protected abstract void showNormalLayout();

	@Override
	public void onRecycled() {

		Log.i(TAG, getClass().getSimpleName() + " onRecycled");
		// Contained subscriptions are unsubscribed and dropped, but the composite stays usable for
		// the next bind.
		mCompositeSubscription.clear();
	}
}

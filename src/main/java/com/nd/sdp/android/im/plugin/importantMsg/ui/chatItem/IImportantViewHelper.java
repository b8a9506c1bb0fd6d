package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantFlashView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantMenuView;

/**
 * 重要信息View辅助类
 */

public interface IImportantViewHelper {

	/**
	 * 获取提示的布局，根据重要等级不同，显示的图片不同
	 * @param importantLevel 重要等级
	 * @return 提示的布局ImageView
	 */
	ImageView getTipIconView(ImportantLevel importantLevel);

	/**
	 * 获取下方提示的布局，根据重要等级不同，显示的文本和文字颜色不同
	 * @param importantLevel 重要等级
	 * @return 下方提示的布局
	 */
	TextView getTipView(ImportantLevel importantLevel);

	/**
	 * 获取出发按钮
	 * @return 出发按钮
	 */
	ImportantFlashView getTriggerButton();

	/**
	 * 获取菜单布局
	 * @return 菜单布局
	 */
	ImportantMenuView getMenuLayout(ImportantMenuView.MenuItemClickListener onItemClickListener);

	/**
	 * 移除布局中，显示的动画图标
	 * @param content 该图标所在的父布局
	 */
	void removeTipIconDecorator(ViewGroup content);

	/**
	 * 移除布局中，显示的说明文字
	 * @param content 该说明文字所在的父布局
	 */
	void removeTipTextDecorator(ViewGroup content);

	/**
	 * 移除布局中，显示的按钮
	 * @param content 当前按钮所在的父布局
	 */
	void removeTriggerButtonDecorator(ViewGroup content);

	/**
	 * 移除布局，显示的菜单布局
	 * @param content 当前菜单布局所在的父布局
	 */
	void removeMenuLayout(ViewGroup content);
}

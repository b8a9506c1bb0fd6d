/*
 * Holds the permission codes for the donate component's UI points, plus a grant request that
 * answers through a listener.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.Set;

public class RBACHelper {

	{
		if (Boolean.FALSE) System.out.println(Hack.class);
	}

	/**
	 * Each UICODE constant below starts with this component name, followed by a dot and a page or
	 * action key.
	 */
	public static final String COMPONENT_NAME = "com.nd.social.donatecomponent";

	public static Map<String, Set<String>> map = new ArrayMap<>();

	/**
	 * donate 我要捐款权限
	 */
	public static final String UICODE_DONATE_DONATE_PROJECT = "com.nd.social.donatecomponent.personalmerit_donate_project";

	public static final String UICODE_DONATE_ENTRY_DETAIL = "com.nd.social.donatecomponent.main_entry_detail";

	/**
	 * donate 公德榜权限
	 */
	public static final String UICODE_DONATE_MERIT = "com.nd.social.donatecomponent.main_personal_merit";

	/**
	 * donate 随喜捐权限
	 */
	public static final String UICODE_DONATE_SUIXI = "com.nd.social.donatecomponent.main_donate_suixi";

	/**
	 * donate 查看捐款列表权限
	 */
	public static final String UICODE_DONATE_ENTRY_DONATE_DETAIL = "com.nd.social.donatecomponent.donatelist_entry_donate_detail";


	public static final String UICODE_DONATE_PERSONALMERIT_LIST = "com.nd.social.donatecomponent.personalmerit_donate_list";

	/**
	 * 公德榜榜排行
	 */
	public static final String UICODE_DONATE_MERIT_RANK = "com.nd.social.donatecomponent.merit_rank";

	/**
	 * '捐款详情页"分享按钮" 是否可以点击'
	 */
	public static final String UICODE_DONATE_PROJECTDETAIL_SHARE = "com.nd.social.donatecomponent.projectdetail_share";

	/**
	 * 捐款反馈
	 */
	public static final String UICODE_DONATE_FEEDBACK = "com.nd.social.donatecomponent.projectdetail_feedback";

	/**
	 * 支付
	 */
	public static final String UICODE_DONATE_PAY = "com.nd.social.donatecomponent.input_donateinfo_page";

	public static final String UICODE_DONATE_RIGHT = "com.nd.social.donatecomponent.donate_right";

	private IRBACListener listener;

	/**
	 * 验证权限（当前总是授权）
	 * @param context 上下文
	 * @param uicode 权限code
	 * @param listener 验证后的回调方法
	 */
	public static void requestRBACGrant(final Context context, final String uicode, IRBACListener listener) {
		// Neither context nor uicode is read here. The listener gets ennable() at once on the
		// caller's thread, and a null listener gets no call.
		if (listener != null) listener.ennable();
	}

	/**
	 * Callback for a grant decision; of its two methods, requestRBACGrant calls only ennable().
	 */
	public interface IRBACListener {

		void ennable();

		void disable();
	}
}

/*
 * Plugs the group-ad module into the app framework. afterInit copies the webp and RBAC flags from
 * the component config, sets up the shared image loader and, unless lazy init is configured,
 * registers two events. Those events reach receiveEvent, which dispatches by method name to
 * getGroupAdView or getGroupAdViewEx; each returns a map holding a banner view for the gid in the
 * params. goPage and getPage map page names to activities. loginInEvent starts an RBAC resource
 * fetch when afterInit left RBAC enabled.
 */
package com.nd.module_groupad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_groupad.sdk.http.GroupAdConfig;
import com.nd.module_groupad.sdk.rbac.RbacHelper;
import com.nd.module_groupad.ui.activity.GroupAdListActivity;
import com.nd.module_groupad.ui.activity.debug.GroupAdTestActivity;
import com.nd.module_groupad.ui.cache.GroupAdResultEvent;
import com.nd.module_groupad.ui.util.GroupAdLoader;
import com.nd.module_groupad.ui.widget.Banner.GroupAdTopView;
import com.nd.module_groupad.ui.widget.Banner.GroupAdViewContainer;
import com.nd.module_groupad.ui.widget.Banner.GroupadLoopView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Map;

public class GroupAdComponent extends ComponentBase{

	private static final String TAG = "GroupAdComponent";

	/**
	 * The same id string is passed to the RBAC manager in RbacHelper to look up this component's
	 * resources.
	 */
	public static final String GROUP_AD_COMPONENT_ID = "com.nd.social.group-advertise";

	/**
	 * Event names other components trigger to get a banner view; registerComponentEvents binds
	 * each to a method name that receiveEvent dispatches on.
	 */
	public static final String EVENT_GET_GROUPAD_AD_VIEW = "groupad_event_ad_view";

	public static final String EVENT_GET_GROUPAD_AD_VIEW_EX = "groupad_event_ad_view_ex";

	private static final String PAGE_GROUPAD_AD_LIST = "groupad_ad_list";
	private static final String PAGE_GROUPAD_TEST = "groupad_ad_test";

	//外部传入群id，打开群广告列表页面
	private static final String PAGE_GROUPAD_MAIN = "groupad_main_page";

	/**
	 * Keys read from this component's config bean; a key that is absent reads as false.
	 */
	private static final String PROPERTY_WEBP_ENABLE = "webp_enable";
	private static final String PROPERTY_RBAC_SUPPORT_ENABLE = "rbac_support_enable";
	private static final String PROPERTY_LAZY_INIT = "lazy_init";
	private static final String PROPERTY_LAZY_INIT_ANDROID = "lazy_init_android";

	public GroupAdComponent() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 通知关闭指定群的广告条
	 * @param context
	 * @param gid
	 */
	public static void closeGroupAdView(Context context, String gid){
		// Static, so callers need no component instance; the gid travels in the event payload
		// under the key gid.
		Log.i(TAG, "###Close GroupAd#### gid = " + gid);
		MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
		mapScriptable.put("gid", gid);
		AppFactory.instance().triggerEvent(context, "im_event_group_ad_close", mapScriptable);
	}

	private void initImageLoader() {

		// ImageLoader is a process-wide singleton, so whoever initialises it first fixes its
		// configuration and this setup is skipped afterwards.
		if (!ImageLoader.getInstance().isInited()) {
			// The memory cache is 4 * 1024 * 1024 = 4 MiB. LIFO ordering loads the most recently
			// requested image first. The thread priority is NORM_PRIORITY - 2 = 3.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext().getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();

			ImageLoader.getInstance().init(config);
		}
	}

	private void registerComponentEvents(Context ctx, String componentId) {

		boolean isLazyInit = false;

		IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
		if (iConfigManager != null) {
			IConfigBean configBean = iConfigManager.getComponentConfigBean(componentId);
			// Either key set to true turns on lazy init; a missing config manager or bean leaves
			// it false, so the events get registered.
			isLazyInit = (configBean != null
					&& (configBean.getPropertyBool(PROPERTY_LAZY_INIT, false)
					|| configBean.getPropertyBool(PROPERTY_LAZY_INIT_ANDROID, false)));
		}

		Log.i("CompLoad", "群广告 组件 :: 是否开启延迟加载-->" + isLazyInit);

		// With lazy init the events are not registered here, and getGroupAdView and
		// getGroupAdViewEx are not reachable through them from this method.
		if (!isLazyInit) {
			AppFactory.instance().registerEvent(ctx, EVENT_GET_GROUPAD_AD_VIEW, componentId, "getGroupAdView", false);
			AppFactory.instance().registerEvent(ctx, EVENT_GET_GROUPAD_AD_VIEW_EX, componentId, "getGroupAdViewEx", false);
		}
	}

	@Override
	public void afterInit() {
		long t = System.currentTimeMillis();
		Log.i("CompLoad", "群广告 组件 afterInit :: START-->" + t);

		// The base class runs first, before this component reads its config and registers events.
		super.afterInit();

		final Context ctx = getContext();
		final String componentId = getId();

		IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
		if (iConfigManager != null) {
			IConfigBean configBean = iConfigManager.getComponentConfigBean(componentId);
			// Like registerComponentEvents, a component without a config bean leaves the flags
			// as they are.
			if (configBean != null) {
				// Once a bean exists, a missing rbac key sets RBAC off, overriding RbacHelper's
				// default of true.
				GroupAdConfig.setWebpEnable(configBean.getPropertyBool(PROPERTY_WEBP_ENABLE, false));
				RbacHelper.setEnabled(configBean.getPropertyBool(PROPERTY_RBAC_SUPPORT_ENABLE, false));
			}
		}

		initImageLoader();

		registerComponentEvents(ctx, componentId);

		// Elapsed milliseconds for the whole afterInit, logged for load-time tracking.
		long cost = System.currentTimeMillis() - t;
		Log.i("CompLoad", "群广告 组件 afterInit :: END :: 耗时-->" + cost);

	}

	/**
	 * 获取广告条
	 *
	 * @return
	 *      keys:
	 *              groupad_view : View,
	 *              groupad_type : (0 or 1)
	 */
	public MapScriptable getGroupAdView(final Context activity, MapScriptable params) {

		// A missing gid or any exception returns this map empty, with neither key present.
		MapScriptable mapScriptable = new MapScriptable<>();

		try {
			Object oGid = params.get("gid");
			if (oGid != null) {
				final String groupId = oGid.toString();
				// Ads are loaded with the component's own context, while the views below are built
				// with the caller's context.
				GroupAdResultEvent event = GroupAdLoader.loadHomeAd(getContext(), groupId);

				// The view depends on the event. Type 0 with a non-empty top list gives a top
				// view. Type 1 with a non-null loop result gives a loop view. Anything else, such
				// as type 0 with an empty list, stores a null view with type 0.
				if (event.getType() == 0 && event.getTopResult() != null && !event.getTopResult().isEmpty()) {
					mapScriptable.put("groupad_view", new GroupAdTopView(activity, groupId, event.getTopResult()));
					mapScriptable.put("groupad_type", 0);
				} else if (event.getType() == 1 && event.getLoopResult() != null) {
					mapScriptable.put("groupad_view", new GroupadLoopView(activity, groupId, event.getLoopResult()));
					mapScriptable.put("groupad_type", 1);
				} else {
					mapScriptable.put("groupad_view", null);
					mapScriptable.put("groupad_type", 0);
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "getGroupAdView Exception", e);
		}

		return mapScriptable;
	}

	public MapScriptable getGroupAdViewEx(final Context activity, MapScriptable params) {

		MapScriptable mapScriptable = new MapScriptable<>();
		try {
			Object oGid = params.get("gid");
			if (oGid != null) {
				final String groupId = oGid.toString();
				// No ads are loaded here; the container only receives the gid.
				GroupAdViewContainer adViewContainer = new GroupAdViewContainer(activity);
				adViewContainer.setGroupId(groupId);
				mapScriptable.put("groupad_view", adViewContainer);

			}
		} catch (Exception e) {
			Log.w(TAG, "getGroupAdViewEx Exception", e);
		}

		return mapScriptable;
	}

	/**
	 * getPage
	 * Get the page wrapper from the given pageUri
	 * @param context
	 * @param pageUri, pageUri
	 * @return PageWrapper
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		// Only the test page resolves to an activity; every other page name gets null.
		Class ActivityClass = null;

		if(pageUri != null && context != null){
			if(PAGE_GROUPAD_TEST.equalsIgnoreCase(pageUri.getPageName())){
				ActivityClass = GroupAdTestActivity.class;
			}
		}

		if (ActivityClass != null) {
			// The wrapper carries the activity's canonical class name plus the URI's params
			// unchanged.
			return new PageWrapper(ActivityClass.getCanonicalName(), pageUri.getParam());
		}
		return null;
	}

	/**
	 * goPage
	 * Launch a page by given pageUri
	 * @param context
	 * @param pageUri
	 */
	@Override
	public void goPage(Context context, PageUri pageUri) {
		if(pageUri != null && context != null){
			String pageName = pageUri.getPageName();
			// Page names match case-insensitively.
			if (PAGE_GROUPAD_MAIN.equalsIgnoreCase(pageName)) {
				//打开群广告列表页面
				Map<String, String> param = pageUri.getParam();
				String gid = null;

				Object oGid = param.get("gid");
				if (oGid != null) {
					gid = String.valueOf(oGid);
				}

				// The main page opens only with a non-empty gid; otherwise the call does nothing.
				if (!TextUtils.isEmpty(gid)) {
					GroupAdListActivity.start(context, gid);
				}
			} else if (PAGE_GROUPAD_AD_LIST.equalsIgnoreCase(pageName)) {
				// The list page always opens with an empty gid.
				GroupAdListActivity.start(context, "");
			} else {
				// Unknown page names fall through to the base class.
				super.goPage(context, pageUri);
			}
		}
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

	}

	/**
	 * Fetches the RBAC configuration after login when RBAC support is enabled.
	 *
	 * @param userInfo
	 */
	@Override
	public void loginInEvent(MapScriptable userInfo) {
		super.loginInEvent(userInfo);
		// The flag here is whatever afterInit set from config.
		if (RbacHelper.isEnabled()) {
			RbacHelper.fetchResources();
		}
	}

	@Override
	public void onInit() {

	}

	@Override
	public void onDestroy() {

	}

	/** Hands each registered event to the method that registerComponentEvents named for it. */
	@Override
	protected MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
		// These strings must equal the method names passed to registerEvent, or the call falls
		// through to the base class.
		if ("getGroupAdView".equals(method)) {
			return getGroupAdView(context, param);
		} else if ("getGroupAdViewEx".equals(method)) {
			return getGroupAdViewEx(context, param);
		}
		return super.receiveEvent(context, method, param);
	}
}

/*
 * Registers the app box as an app-factory component. After init it points the app list and page
 * services at configured server URLs, copies three component settings into static fields and
 * registers a search provider. Page requests named appboxList open or wrap AppboxActivity, passing
 * an optional code parameter. The two events registered in afterInitByAsyn come back through
 * receiveEvent: one returns the image cache directory as JSON, the other reloads the app list and
 * broadcasts it locally. Login events notify login listeners, and logout events close open
 * activities.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.cmtirt.CmtIrtForJs;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.impl.AppSearchProviderImpl;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AfWebViewUtils;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class AppboxComponent extends ComponentBase {

	private static final boolean isDebug = true;
	private static final String TAG = "AppboxComponent";

	private static final String APPBOX_LIST_PAGE_NAME = "appboxList";
	
	private static final String EVENT_APP_UPDATE_DATA = "EVENT_APP_UPDATE_DATA";
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	/**
	 * Type code reported for the image cache entry in the cache-info reply.
	 */
	private static final int TYPE_IMAGE = 2;

	public static final String APPBOX_COMPONENT_ID = "com.nd.social.appbox";
	/**
	 * These defaults hold until afterInit overwrites them from the component configuration.
	 */
	private static boolean sShowSearchBar = true;
	private static String sGetRolesUrl = "";
	private static String APPLIST_EXTERN_WEBVIEWPAGE = "";
	public static final String LOGIN_LISTENER_KEY = "appbox_login_listener";

	public AppboxComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onInit() {

	}

	@Override
	public void afterInit() {
		super.afterInit();

		//初始化网络组件
		AppManager.getInstance().initConfig(getContext(), getServerUrl("applist_url"));
		// When a setting is missing, the search bar is shown and the two URLs below become empty
		// strings.
		setShowSearchBar(getComponentConfigBean().getPropertyBool("showSearchBar", true));
		setAppistExternWebviewPage(getComponentConfigBean().getProperty("applist_extern_webviewpage", ""));
		setRolesUrl(getComponentConfigBean().getProperty("get_rolelist_url", ""));
		
		//初始化 PageManager
		PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));
		
		//初始化监听类
		SocialLoginListenerUtils.getInstance();
		SearchManager.INSTANCE.registerSearchProvider("social_applist", AppSearchProviderImpl.class);
	}

	/**
	 * The setters write under the class lock, while the public getters read the fields without it.
	 */
	private static void setRolesUrl(String pRolesUrl){
		synchronized (AppboxComponent.class) {
			sGetRolesUrl = pRolesUrl;
		}
	}
	
	public static String getRolesUrl(){
		return sGetRolesUrl;
	}
	
	private static void setShowSearchBar(boolean pIsShowSearchBar) {
		synchronized (AppboxComponent.class) {
			sShowSearchBar = pIsShowSearchBar;
		}
	}

	public static boolean isShowSearchBar() {
		return sShowSearchBar;
	}
	
	private static void setAppistExternWebviewPage(String pApplistExternWebviewPage){
		synchronized (AppboxComponent.class) {
			APPLIST_EXTERN_WEBVIEWPAGE = pApplistExternWebviewPage;
		}
	}
	
	public static String getAppistExternWebviewPage(){
		return APPLIST_EXTERN_WEBVIEWPAGE;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		Logger.i(TAG, "goPage: " + pageName);
		// Only the appboxList page is handled; any other name starts nothing. When the URI carries
		// params, the code entry is forwarded as an extra and may be null.
		if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
			Intent intent = new Intent(context, AppboxActivity.class);
			intent.putExtra("show_back_button", true);
			if (pageUri.getParam() != null) {
				String taskCode = (String) pageUri.getParam().get("code");
				intent.putExtra("code", taskCode);
			}
			context.startActivity(intent);
		}
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		Logger.i(TAG, "getPage: " + pageName);
		PageWrapper pageWrapper = null;
		// Returns null for any page other than appboxList.
		if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
			pageWrapper = new PageWrapper(AppboxActivity.class.getName());
			if (pageUri.getParam() != null) {
				String taskCode = (String) pageUri.getParam().get("code");
				pageWrapper.setParam("code", taskCode);
			}
		}

		return pageWrapper;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
		Logger.i(TAG, "receiveEvent: " + "methodName:" + methodName);
		try {
			// Builds a reply such as {"cache_info":[{"type":2,"paths":[dir]}]}, with one entry for
			// the image cache directory, and returns it instead of the super result.
			if (EVENT_GET_CACHE_INFO.equals(methodName)) {
				// 获取缓存信息
				CacheItem imageCacheItem = new CacheItem(TYPE_IMAGE, ImageCache.getCacheDirectory().toString());

				final List<CacheItem> cacheItemList = new ArrayList<CacheItem>();
				cacheItemList.add(imageCacheItem);
				
				final JSONArray cacheItemArray = new JSONArray();
				int len = cacheItemList.size();
				for (int i = 0; i < len; i++) {
					final JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", cacheItemList.get(i).type);
					final JSONArray paths = new JSONArray();
					final List<String> pathList = cacheItemList.get(i).paths;
					final int jSize = pathList.size();
					for (int j = 0; j < jSize; j++) {
						paths.put(pathList.get(j));
					}
					jsonObject.put("paths", paths);
					cacheItemArray.put(jsonObject);
				}
				
				MapScriptable cacheInfoScriptable = new MapScriptable<String, JSONArray>();
				cacheInfoScriptable.put("cache_info", cacheItemArray);
				return cacheInfoScriptable;
			} else if (EVENT_APP_UPDATE_DATA.equals(methodName)) {
				//更新数据
				handleAppUpdateDataEvent(param);
			}
		} catch (JSONException e) {
			// A JSON failure is only logged and falls through to the super result, as the
			// update-data event does after starting its reload.
			Logger.e(TAG, e.getMessage());
		}
		return super.receiveEvent(context, methodName, param);
	}
	
	/**
	 * Reloads the app list for the given code, which is empty when the event has no params. Only
	 * onAppListCached reacts; all other callbacks are no-ops. Each event creates a new
	 * AppListController.
	 */
	private void handleAppUpdateDataEvent(MapScriptable param) {
		String code = param != null ? (String)param.get("code") : "";
		new AppListController(new AppDataCallback(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Handler getLooperHandler() {
				return null;
			}

			@Override
			public void onAppListLoaded(AppList appList) { }

			@Override
			public void onVersionNoteLoaded(AppCategoryItem category, String versionNote) { }

			@Override
			public void onAppClicked(AppCategoryItem category) { }

			@Override
			public void onLoadStart() { }

			@Override
			public void onError(Throwable error) { }

			@Override
			public void onAppListCached(AppList appList) {
				//发广播消息通知APP刷新
				Intent intent = new Intent();
				// Receivers registered with LocalBroadcastManager for BROADCAST_ACTION_UPDATE_DATA
				// get the cached list under PARAM_APPLIST and the requested code under code.
				intent.putExtra("PARAM_APPLIST", appList);
				intent.putExtra("code", code);
				intent.setAction("BROADCAST_ACTION_UPDATE_DATA");
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
			}
			
		}).loadAppList(true, code);
	}

	/**
	 * One cache category: a type code with its directory paths, starting with the single path
	 * passed in.
	 */
	private static class CacheItem {
		public final int type;
		public final List<String> paths;
		public CacheItem(int type, String path) {
			this.type = type;
			paths = new ArrayList<String>();
			paths.add(path);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * Runs after the synchronous init. It registers both event names under this component id, so
	 * the app factory routes them to receiveEvent. It also exposes a CmtIrtForJs object to web
	 * views as social.interaction, which reads the current user's uid and the interaction_url
	 * setting each time it asks.
	 */
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		AppFactory.instance()
				  .registerEvent(getContext(), EVENT_GET_CACHE_INFO, APPBOX_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);
		AppFactory.instance()
		  		  .registerEvent(getContext(), EVENT_APP_UPDATE_DATA, APPBOX_COMPONENT_ID, EVENT_APP_UPDATE_DATA, true);
		
		//注册给js使用的类
		AfWebViewUtils.injectToJS(AppFactory.instance().getApplicationContext(), "social.interaction", new CmtIrtForJs(new ICmtIrtConfigInterface() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public long getCurrentUid() {
				return UserAdapterHelper.getCurrentUserUid();
			}

			@Override
			public String getCmtIrtUrl() {
				return getServerUrl("interaction_url");
			}
			
		}));
	}
	
	@Override
	public void logOutEvent(MapScriptable param) {
		// Calls the base handling first, then closes the open activities through StackManager.
		super.logOutEvent(param);
		
		//当退出登录时，关闭所有打开的Activity
		StackManager.closeActivities();
	}
	
	/**
	 * Listeners under LOGIN_LISTENER_KEY are notified before the base handling runs.
	 */
	@Override
	public void loginInEvent(MapScriptable param) {
		//登录成功时，通知监听者
		SocialLoginListenerUtils.getInstance().notifyLoginSuccess(LOGIN_LISTENER_KEY);
		super.loginInEvent(param);
	}
	
	/**
	 * Reads a key from this component's service config bean. An empty key, a missing config
	 * manager or a missing bean gives an empty string. A key absent from an existing bean gives
	 * null, the default passed below; for example, a bean without interaction_url returns null.
	 */
	private String getServerUrl(String serverKey){
		if(TextUtils.isEmpty(serverKey)){
			return "";
		}
		
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager != null){
			IConfigBean configBean = configManager.getServiceBean(getId());
			if(configBean != null){
				return configBean.getProperty(serverKey, null);	
			}
		}
		
		return "";
	}
}

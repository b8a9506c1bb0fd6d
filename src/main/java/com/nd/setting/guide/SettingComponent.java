/*
 * Sets up the settings component inside the app framework: onInit stores the singleton and
 * registers the switch-status event, afterInit wires the data provider, event buses,
 * configuration, upload URL, cloud storage, page SDK and cache cleaning, and onDestroy undoes most
 * of that. Configuration read in afterInit lands in static fields, so other code reads it through
 * static getters without needing the instance. Cache cleaning has two triggers: a periodic
 * schedule whose interval is configured in hours, and a screen-off receiver that passes the
 * configured trigger value to the scheduler. Page requests go to ComponentPageFactory and badge
 * queries to BadgeManager.
 */
package com.nd.setting.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.contentService.ContentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.event.BadgeManager;
import com.nd.setting.event.EventManager;
import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.setting.event.entity.LoginEvent;
import com.nd.setting.event.entity.LogoutEvent;
import com.nd.setting.module.cache.CacheCleanScheduler;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.helper.SettingPageHelper;
import com.nd.setting.utils.SwitchStatusStore;
import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.elnerel.nd.social.settingui.SettingKvDataProvider;

import de.greenrobot.event.EventBus;

public class SettingComponent extends ComponentBase implements IBadget {
	
    /**
     * Assigned in onInit, so instance() returns null until the framework has initialised the
     * component.
     */
    private static SettingComponent sInstance;

	private static final String TAG = "SettingComponent";

	private ScreenBroadcastReceiver mScreenReceiver;
	/**
	 * Static values written by afterInit from the component config; the interval is kept in hours
	 * and converted to milliseconds where it is used.
	 */
	private static long mMaxClearCacheTriggerValue ;
	private static long mClearCacheTimeInterval;
	/**
	 * Empty until afterInit runs; once set and non-empty it always ends with a slash.
	 */
	private static String BASE_UPLOADING_URL = "";
	
	public SettingComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static SettingComponent instance() {
        return sInstance;
    }
	
	@Override
	public void onInit() {
        // The tag "switchStatus" registered next is the one receiveEvent matches to persist switch
        // states.
        sInstance = this;

		// 注册开关状态变更事件
		AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_appsettting_common_switch_status_change", getId(), "switchStatus", true);
	}
	
	@Override
	public void afterInit() {
		
		initProvider();//初始化KvProvider
		ToastHelper.getInstance().init(); // ToastHelper 初始化
		
		// 事件初始化
		EventHelper.INSTANCE.register();

		// 注册EventBus事件
		if (!EventBus.getDefault().isRegistered(this)) {
			// The isRegistered check keeps a repeated afterInit from registering twice, which
			// greenrobot EventBus rejects with an exception.
			EventBus.getDefault().register(this);
		}

		// Must run before PageManager.initConfig below, which reads the page SDK URL from
		// ComponentConfig.
		initPropertyConfig();//配置项初始化
		setBaseUploadingUrl(getServerUrl("maflogcollection_url"));
		if(!TextUtils.isEmpty(BASE_UPLOADING_URL) && !BASE_UPLOADING_URL.endsWith("/")){
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append(BASE_UPLOADING_URL).append("/");
			setBaseUploadingUrl(urlBuilder.toString());
		}
		
		//云空间初始化
		ContentService.instance.initDentry(
				AppFactory.instance().getUiHandler(),
				AppFactory.instance().getApplicationContext());
		
		//page&页面集锦初始化
		PageManager.getInstance().initConfig(
				getContext(),
				ComponentConfig.INSTANCE.getPageSdkServerUrl(),
				AppFactory.instance().getConfigManager().getEnvironment());
		
		//注册事件
		EventManager.INSTANCE.registerEvent(getContext(), getId());
		
		// 清除缓存
		// 注册到清理缓存实例
		mScreenReceiver = new ScreenBroadcastReceiver();
		
		// Falls back to 5 and 6 hours when the properties are absent.
		setMaxClearCacheTriggerValue(getComponentConfigBean().getPropertyInt("smartCleanCacheTriggerValue",5));
        setClearCacheTimeInterval(getComponentConfigBean().getPropertyInt("smartCleanCacheTimeInterval", 6));
        
        // A zero or negative configured interval is replaced by 6 hours, so the periodic schedule
        // never gets a non-positive period.
        if (mClearCacheTimeInterval <= 0 ) {
        	setClearCacheTimeInterval(6);
        }
		
		// The receiver was created above and must exist before registration; the schedule that
		// follows starts with no delay and repeats every interval, e.g. 6 hours gives 6*60*60*1000
		// = 21,600,000 ms, computed in long because the field is long.
		registerScreenListener();

		// 间隔以小时配置，换算为毫秒
		CacheCleanScheduler.schedule(AppFactory.instance().getApplicationContext(), 0, mClearCacheTimeInterval*60*60 * 1000);
	}
	
	/**
	 * 组件配置项初始化
	 */
	public void initPropertyConfig(){
		// Also called on language changes, so the config-derived values are rebuilt from the same
		// config bean.
		ComponentConfig.INSTANCE.init(this.getComponentConfigBean());
		SettingPageHelper.INSTANCE.init(ComponentConfig.INSTANCE);
	}
	
	@Override
	public void onDestroy() {
		ToastHelper.getInstance().release();
		// Teardown mirrors afterInit: toast helper, both event registrations, the screen receiver
		// and the periodic cache job.
		EventBus.getDefault().unregister(this);
		EventHelper.INSTANCE.unRegister();
		// Leaves mScreenReceiver null, so a second unregister would pass null to the context.
		unregisterScreenListener();
		CacheCleanScheduler.cancel(AppFactory.instance().getApplicationContext());
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		ComponentPageFactory.INSTANCE.goPage(context, uri);
	}

	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		return ComponentPageFactory.INSTANCE.getPage(context, uri);
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener l) {

	}

	@Override
	public void loginEvent(MapScriptable params) {
		// The base handling runs first; subscribers registered on EventBus then receive a
		// LoginEvent.
		super.loginEvent(params);
		// 广播登录事件
		EventBus.getDefault().post(new LoginEvent());
	}

	@Override
	public void logOutEvent(MapScriptable params) {
		super.logOutEvent(params);
		// 广播注销事件
		EventBus.getDefault().post(new LogoutEvent());

	}

	

	@Override
	protected MapScriptable receiveEvent(SmcContext context, String tag,
			MapScriptable data) {
		
		// Only the switch-status tag is persisted here; every tag, including this one, is still
		// forwarded to EventManager below.
		if ("switchStatus".equals(tag)) { //保存开关状态
			String badgeId = (String) data.get("badge");
			String status = (String) data.get("status");
			// The key joins the badge id with the current uid, so each user keeps their own switch
			// state for the same badge.
			SwitchStatusStore.saveStatus(getContext(), badgeId+""+AppFactory.instance().getUid(), status);
		}
		
		return EventManager.INSTANCE.receiveEvent(context, tag, data);

	}

	/**
	 * 处理事务语言更变
	 * 注: 自已定义接收类型, 跟据EventBus文档
	 * @param event
	 */
	public void onEventMainThread(LanguageChangeEvent event) {
		// Delivered on the main thread by EventBus's naming convention for onEventMainThread.
		initPropertyConfig();
	}
	
	private void registerScreenListener() {
		// 注册一个监听熄屏事件的广播
		IntentFilter screenFilter = new IntentFilter();
		// Only the screen-off action is filtered, so onReceive sees no other broadcasts.
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		AppFactory.instance().getApplicationContext()
				.registerReceiver(mScreenReceiver, screenFilter);
	}

	private void unregisterScreenListener() {
		AppFactory.instance().getApplicationContext()
				.unregisterReceiver(mScreenReceiver);
		// Cleared so the released receiver is not held after teardown.
		mScreenReceiver = null;
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		private ScreenBroadcastReceiver() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			// 熄灭屏幕后，自动清理缓存
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// Reads the static trigger value set in afterInit.
				CacheCleanScheduler.cleanIfNeeded(context,mMaxClearCacheTriggerValue);
			}

		}
	}


	@Override
	public BadgetStatus queryBadget(String modelId) {
		// 云空间badget处理
		return BadgeManager.queryBadget(modelId);
	}

	@Override
	public void registerBadgetChange(String arg0, IBadgetChangeListener arg1) {
		
	}

	@Override
	public void unRegisterBadgetChange(String arg0, IBadgetChangeListener arg1) {
		
	}

	
	/**
	 * 获取服务配置项url
	 * 
	 * @param key 配置项key
	 * @return 配置项值，未配置时为空串
	 */
	private String getServerUrl(String key) {
		// Returns "" for an empty key, a missing config manager or a missing service bean.
		String url = "";
		if (TextUtils.isEmpty(key))
			return url;
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			// The service bean is looked up by this component's id.
			IConfigBean bean = configManager.getServiceBean(getId());
			if (bean != null) {
				url = bean.getProperty(key, "");
			}
		}
		return url;
	}

	public static long getmMaxClearCacheTriggerValue() {
		return mMaxClearCacheTriggerValue;
	}

	private static void setMaxClearCacheTriggerValue(int pMaxClearCacheTriggerValue) {
		SettingComponent.mMaxClearCacheTriggerValue = pMaxClearCacheTriggerValue;
	}

	private static  void setBaseUploadingUrl(String pBaseUploadingUrl) {
		// Writes go through the class lock.
		synchronized (SettingComponent.class) {
			BASE_UPLOADING_URL = pBaseUploadingUrl;
		}
	}
	
	public static String getBaseUploadingUrl(){
		return BASE_UPLOADING_URL;
	}

	public static long getClearCacheTimeInterval() {
		// Converts the stored hours to milliseconds, matching the period passed to the scheduler.
		return mClearCacheTimeInterval*60*60 * 1000;
	}

	private static void setClearCacheTimeInterval(int pClearCacheTimeInterval) {
		SettingComponent.mClearCacheTimeInterval = pClearCacheTimeInterval;
	}
	
	private void initProvider(){
		// Registers the settings key-value provider with the framework's data center.
		AppFactory.instance().getDataCenter().addKvDataProvider(new SettingKvDataProvider());
	}
}

/*
 * Registers the backpack feature with the app framework and routes its page requests. onInit and
 * afterInitByAsyn set up shared helpers, event subscriptions and the image loader. afterInit then
 * points the backpack SDK at the server address from this component's configuration. The page name
 * of a PageUri decides what goPage, getPage, getFragment and goPageForResult do: open the present
 * or main backpack screen, open a gift bag, or copy a coupon code to the clipboard. Framework
 * events come in through receiveEvent, which returns cache folder lists or clears the gift type
 * cache. Logout clears cached data and login starts an expiry check.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.ComponentPropertyHelper;
import com.nd.android.backpacksystem.helper.OpenGiftBagTask;
import com.nd.android.backpacksystem.helper.SdCardUtils;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.helper.Utils;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonSdCardUtils;
import utils.StackManager;

public class BackpackComponent extends ComponentBase {
	/**sdk version*/
	public final static String SDK_VERSION = "v0.3";
    /** 启动背包界面 */
    public static final String PAGE_PRESENT_GIFT = "myPack";
    /** 拆礼包 */
    public static final String PAGE_OPEN_GIFT_BAG = "openGiftBag";
    /** 拷贝礼品兑换码 */
    public static final String PAGE_COPY_GIFT_VOUCHER = "copyGiftCouponCode";
    /** 启动背包主页面 */
    public static final String PAGE_BACKPACK_MAIN = "backpackMain";
    /**
     * Property key that getServerUrl reads from this component's service configuration.
     */
    private static final String SERVER_URL_KEY = "backpack_url";
    
    /**
     * When it reaches the lazy handler, this event is turned into a "event_bp_gift_pack_opened"
     * post on the default EventBus.
     */
    private static final String EVENT_BACKPACK_REFRESH = "event_backpack_my_itemlist_refresh";
    /**
     * The SmcContext overload of receiveEvent dispatches by event name only when the method equals
     * this name; any other method goes to the base class.
     */
    private static final String LAZY_HANDLE_METHOD_NAME = "backPackHandler";
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

	@Override
	public void onInit() {
		Logger.d("backpack", "backpageComponent onInit");
		EmotionManager.getInstance().initData(getContext());
		ComponentPropertyHelper.init(getId());
        CommonSkinUtils.init(getContext());
        // The application context is cast to Application, so the component's context must return a
        // real Application here or the cast throws.
        CommonActivityLifeCycleMananger.INSTANCE.init((Application) getContext().getApplicationContext());

    }
	
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
        // Both events come back through receiveEvent under the same names that are registered
        // here.
        registerEvent(EVENT_GET_CACHE_INFO);
        registerEvent(EVENT_APP_LANGUAGE_CHANGED);
		
		// The shared ImageLoader singleton is configured here only if nothing has initialized it
		// yet, so an existing setup is left as it is.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(getContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4*1024*1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		     ImageLoader.getInstance().init(imageLoaderConfig);
		}
	}

    /**
     * 注册事件
     * @param eventName
     */
    private void registerEvent(String eventName) {
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), eventName, getId(), eventName, true);
    }

	@Override
	public void afterInit() {
		super.afterInit();
		// The address may be null when the configuration is missing, and it is passed to
		// setEnvironment as it is.
		BackpackSdkConfig.setEnvironment(getServerUrl(SERVER_URL_KEY));
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
	}

	/**
	 * 获取Server url
	 * @param key
	 * @return
	 */
	private String getServerUrl(String key) {
		// Starts as null and is returned as null at the first missing piece: an empty key, no
		// config manager, or no service bean for this component id.
		String serverUrl = null;
		if (TextUtils.isEmpty(key)) {
			return serverUrl;
		}
		
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (null == configManager) {
			return serverUrl;
		}
		
		IConfigBean configBean = configManager.getServiceBean(getId());
		if (null == configBean) {
			return serverUrl;
		}
		
		// A missing property gives the null default.
		serverUrl = configBean.getProperty(key, null);
		if (!TextUtils.isEmpty(serverUrl)) {
			// Removes only one trailing slash, so "host/api/" becomes "host/api" while
			// "host/api//" keeps one slash.
			if (serverUrl.endsWith("/")) {
				serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
			}
		}
		
		return serverUrl;
	}
	
	@Override
	protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable params) {
		MapScriptable result = null;
		if (LAZY_HANDLE_METHOD_NAME.equals(method)) {
			// String.valueOf turns a null event name into the text "null", which falls to the
			// default case instead of making the string switch throw.
			String eventName = String.valueOf(context.getEventName());
			switch (eventName) {
			case EVENT_BACKPACK_REFRESH:
				EventBus.getDefault().post("event_bp_gift_pack_opened");
				break;
                case EVENT_GET_CACHE_INFO:
                case EVENT_APP_LANGUAGE_CHANGED:
                    // Forwards to the Context overload using the Context wrapped by the
                    // SmcContext, so both events are handled in one place.
                    result = receiveEvent(context.getContext(), eventName, params);
                    break;
			default:
				break;
			}
		}else {
			// Calls with any other method name get the base class behavior.
			result = super.receiveEvent(context, method, params);
		}
		
		return result;
	}
	
	@Override
	protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable params) {
		MapScriptable result = null;
		
        // Builds a JSON array with three entries, each holding a numeric type and a paths array:
        // type 4 with the SD card cache folder, type 2 with the "chat" individual cache directory,
        // and type 3 with the internal and SD card common cache directories.
        if (EVENT_GET_CACHE_INFO.equals(eventName)) {
            
            // The map is created before the try block, so if a JSONException occurs the caller
            // still gets an empty map without cache_info.
            result = new MapScriptable();
            try {
                JSONArray cacheInfoArray = new JSONArray();
                
                JSONObject externalCache = new JSONObject();
                externalCache.put("type", 4);
                JSONArray externalCacheInfo = new JSONArray();
                File cacheFolder = SdCardUtils.getCacheFolder(context);
                externalCacheInfo.put(cacheFolder.getAbsolutePath());
                externalCache.put("paths", externalCacheInfo);
                cacheInfoArray.put(externalCache);
                
                JSONObject chatCache = new JSONObject();
                chatCache.put("type", 2);
                JSONArray chatCacheInfo = new JSONArray();
                File chatFile = StorageUtils.getIndividualCacheDirectory(context, "chat");
                chatCacheInfo.put(chatFile.getAbsolutePath());
                chatCache.put("paths", chatCacheInfo);
                cacheInfoArray.put(chatCache);
                
                JSONObject commonCache = new JSONObject();
                commonCache.put("type", 3);
                JSONArray commonCacheInfo = new JSONArray();
                commonCacheInfo.put(CommonSdCardUtils.getInternalStoreCacheDir(context));
                commonCacheInfo.put(CommonSdCardUtils.getSDCardCacheDir(context));
                commonCache.put("paths", commonCacheInfo);
                cacheInfoArray.put(commonCache);
                
                result.put("cache_info", cacheInfoArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (EVENT_APP_LANGUAGE_CHANGED.equals(eventName)) {
            // 语言切换后，清理gift type的缓存
            Utils.clearGiftItemTypeCache(context);
        } else {
            // Events this component does not handle fall through to the base class.
            result = super.receiveEvent(context, eventName, params);
        }
		return result;
	}	
	
	@Override
	public void onDestroy() {
		Logger.d("@@", "@@ ...BackpackComponent.onDestroy()");
		Logger.d("backpack", "backpageComponent onDestroy");
        // Clearing the gift item type cache on destroy means stale type data does not outlive the
        // component.
        Utils.clearGiftItemTypeCache(getContext());
	}
	
	@Override
	public void goPage(Context context, PageUri pageUri) {

		// Page names that match none of the branches are ignored without any feedback.
		if(PAGE_PRESENT_GIFT.equals(pageUri.getPageName())){
			myPack(context, pageUri);
		}
		else if(PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())){
			Intent intent = new Intent(context,BackpackActivity.class);
			context.startActivity(intent);
		}else if (PAGE_OPEN_GIFT_BAG.equals(pageUri.getPageName())) {
			openGiftBag(context, pageUri);
		} else if(PAGE_COPY_GIFT_VOUCHER.equals(pageUri.getPageName())){
			copyGiftCouponCode(context, pageUri);
		}
    }
    
    /**
     * The annotation asks for an asynchronous RBAC check with the send_item code before this page
     * opens.
     */
    @RbacCheckAsyn(code = "com.nd.social.backpack.send_item", componentId = "com.nd.social.backpack")
    private void myPack(Context context, PageUri pageUri) {
        // With no params nothing happens. The uid must be non-blank and numeric, otherwise the
        // method returns without opening anything.
        if (pageUri.getParam() == null) {

        } else {
            String toUid = pageUri.getParam().get("uid");
            if (toUid == null || "".equals(toUid.trim())) {
                return;
            }
            if (!CommUtil.isNumeric(toUid)) {
                return;
            }
            Intent intent = new Intent(context, MybagActivity.class);
            intent.putExtra("isPresentMode", true);
            // The uid is passed as a long, with 0 as the parse fallback.
            intent.putExtra("uid", StringUtils.parseStringToLong(toUid, 0L));
            // extend is URL-decoded before it is handed to the activity.
            intent.putExtra("extend", Uri.decode(pageUri.getParam().get("extend")));
            intent.putExtra("showSuccessTip", pageUri.getParam().get("showSuccessTip"));
			context.startActivity(intent);
		}
	}

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        Fragment fragment = null;
        // Only the main page gives a fragment, with key_need_back_button set to "noneed"; any
        // other name returns null.
        if (PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())) {
            fragment = new BackpackFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_need_back_button", "noneed");
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    
	@RbacCheckAsyn(code = "com.nd.social.backpack.open_gift_bag", componentId = "com.nd.social.backpack")
	private void openGiftBag(Context context, PageUri pageUri) {
		// The permission check is on this private wrapper only, while openGiftBagStatic carries
		// none and can be called directly.
		openGiftBagStatic(context, pageUri);
	}
    
    /**
	 * 打开礼包
	 * @param context
	 * @param pageUri
	 */
	public static void openGiftBagStatic(Context context, PageUri pageUri) {
		if (pageUri.getParam() == null) {
			Logger.w("BackpackComponent", "error! cmp url params can not be null!");
		} else {
			// itemid must be non-blank and numeric, otherwise the request is dropped without
			// logging.
			String bpItemId = pageUri.getParam().get("itemid");
			if (bpItemId == null || "".equals(bpItemId.trim())) {
				return;
			}
			if (!CommUtil.isNumeric(bpItemId)) {
				return;
			}
			// Gets the Activity behind a possibly wrapped context; a null result selects the path
			// below that launches an activity.
			Activity activity = StyleUtils.contextWrapperToActivity(context);
			
			// -1 is the fallback if parsing fails.
			int itemId = StringUtils.parseStringToInt(bpItemId, -1);
			Map<String, Integer> params = new HashMap<>();
			params.put("itemId", itemId);
			// The custom event with the parsed id is sent before either opening path runs.
			CommUtil.sendCustomEvent(context, "social_backpack_item_list_open_gift_bag", params);
			
			if (activity != null) {
				// Looks the component up by id so that the task gets the component's own context
				// along with the caller's activity.
				ComponentBase component = (ComponentBase) AppFactory.instance().getComponent(
						"com.nd.social.backpack");
				OpenGiftBagTask task = new OpenGiftBagTask(activity, component.getContext(), itemId, null);
				task.execute();
			} else {
				// Without an Activity to run the task on, a dedicated activity is started and
				// given the same parsed item id.
				Intent intent = new Intent(context, OpenGiftbagActivity.class);
				intent.putExtra("itemid", StringUtils.parseStringToInt(bpItemId, -1));
				context.startActivity(intent);
			}
		}
	}
	
	@RbacCheckAsyn(code = "com.nd.social.backpack.copy_gift_coupon", componentId = "com.nd.social.backpack")
	private void copyGiftCouponCode(Context context, PageUri pageUri) {
		if (pageUri.getParam() == null) {
			Logger.w("BackpackComponent", "error! cmp url params can not be null!");
		} else {
			String itemCode = pageUri.getParam().get("itemcode");
			// A blank or missing itemcode is only logged, and the clipboard is left unchanged.
			if (itemCode == null || "".equals(itemCode.trim())) {
				Logger.w("BackpackComponent", "error! cmp url param ITEM_CODE can not be null!");
			} else {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
				// The code is used as both the label and the text of the clip.
				ClipData clip = ClipData.newPlainText(itemCode, itemCode);
				clipboard.setPrimaryClip(clip);

                // The success toast is shown only after the clip has been set.
                ToastUtils.displayTimeLong(context, context.getString(R.string.bp_copy_gift_voucher_succ));

				// 发送自定义事件
				Map<String, String> map = new HashMap<>();
				map.put("itemcode", itemCode);
				// The custom event is sent with the component's own context, not the caller's.
				CommUtil.sendCustomEvent(getContext(), "social_backpack_item_list_copy_gift_coupon", map);
			}
		}
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		// Builds a page descriptor instead of launching. For the present page, uid is checked only
		// for being blank, not for being numeric, and it is passed as a string.
		PageWrapper wrapper = null;
		if(PAGE_PRESENT_GIFT.equals(pageUri.getPageName())){
			
			if (pageUri.getParam() == null) {
				
			} else {
				String toUid = pageUri.getParam().get("uid");
				if (toUid == null || "".equals(toUid.trim())) {
	                return wrapper;
	            }
				wrapper = new PageWrapper(MybagActivity.class.getName());
				// Descriptor params are strings, so the boolean flag is given as the text "true".
				wrapper.setParam("isPresentMode", "true");
				wrapper.setParam("uid", toUid);
                wrapper.setParam("extend", Uri.decode(pageUri.getParam().get("extend")));
                wrapper.setParam("showSuccessTip", pageUri.getParam().get("showSuccessTip"));
			}
		}else if(PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())){
			wrapper = new PageWrapper(BackpackActivity.class.getName());
			wrapper.setParam("key_need_back_button", "noneed");
		}
		return wrapper;
	}


    @Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		// Needs a listener with an activity context, because the result comes back through
		// startActivityForResult on that activity with the listener's request code.
		if(listener !=null && listener.getActivityContext()!=null)
		{
			if(PAGE_PRESENT_GIFT.equals(pageUri.getPageName())){
				Map<String,String>  param = pageUri.getParam();
				if(param !=null )
				{
					String  toUid = param.get("uid");
					// TextUtils.isEmpty rejects a null or empty uid, and isNumeric rejects
					// non-numeric text.
					if (TextUtils.isEmpty(toUid)|| !CommUtil.isNumeric(toUid)) {
						return;
					}
					Intent intent = new Intent(listener.getActivityContext(), MybagActivity.class);
					intent.putExtra("isPresentMode", true);
					intent.putExtra("uid", StringUtils.toLong(toUid));
					intent.putExtra("extend", Uri.decode(pageUri.getParam().get("extend")));
					intent.putExtra("showSuccessTip", pageUri.getParam().get("showSuccessTip"));
					listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
				}
			}
		}
	}

	@Override
	public void logOutEvent(MapScriptable params) {
		super.logOutEvent(params);
		// Logout closes the activities tracked by StackManager and clears the gift item type
		// cache.
		StackManager.closeActivities();
		Utils.clearGiftItemTypeCache(getContext());
	}

	@Override
	public void loginInEvent(MapScriptable params) {
		super.loginInEvent(params);
		// Each login starts a cache expiry check.
		runCheckingDataExpireTask(getContext());
	}

	private void runCheckingDataExpireTask(final Context context) {
		// Starts a new thread for each call, so the expiry check does not run on the caller's
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CacheManager.getInstance().checkCacheExpire(context);
			}
		}).start();
	}
}

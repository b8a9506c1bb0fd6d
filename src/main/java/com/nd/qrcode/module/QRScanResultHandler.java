/*
 * Routes a scanned QR string to whatever should open it. handleScanResult first offers the string
 * to the handlers list, then checks RBAC prefix and keyword maps, and picks one of these: a
 * registered-app launch, a dynamic-code lookup, a webview, a native page, or a plain-text screen.
 * openScannedUrl and launchRegisteredApp open the chosen target, and the ScanListener callbacks
 * bring ScanLoader results back into launchRegisteredApp or the webview. The one shared instance
 * keeps a lazily created ScanLoader, which onComplete releases. Outcomes are reported through
 * EventBus events.
 */
package com.nd.qrcode.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_qrcode_lib.webview.QRWebViewManager;
import com.nd.qrcode.config.RbacConfigStore;
import com.nd.qrcode.data.QrCodeCache;
import com.nd.qrcode.loader.CodeLoadCallback;
import com.nd.qrcode.loader.impl.DynamicCodeLoader;
import com.nd.qrcode.loader.impl.ScanLoader;
import com.nd.qrcode.loader.ScanCallback.ScanListener;
import com.nd.qrcode.model.PlatformConfig;
import com.nd.qrcode.rbac.RbacCallback2;
import com.nd.qrcode.rbac.RbacGuard;
import com.nd.qrcode.util.AppContextHelper;
import com.nd.qrcode.zxing.activity.ShowScanTextActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QRScanResultHandler implements ScanListener {

	private static QRScanResultHandler instance = null;
	/**
	 * Consulted in order at the start of handleScanResult; the first listener returning true ends
	 * handling and an empty map is returned.
	 */
	private List<OnLoadMoreListener> handlers = new ArrayList<OnLoadMoreListener>();
	/**
	 * Created on first use and reused across scans until onComplete unsubscribes it and sets it to
	 * null.
	 */
	private ScanLoader dynamicsHandler;
	private static final String TAG = QRScanResultHandler.class.getSimpleName();
	
	private QRScanResultHandler(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Lazy singleton, synchronized so concurrent first calls cannot create two instances with
	 * separate dynamicsHandler state.
	 */
	public static synchronized QRScanResultHandler getInstance() {
		if(instance == null) {
			instance = new QRScanResultHandler();
		}
		return instance;
	}


	/**
	 * A dynamic-code result goes back through handleScanResult with hasLauncher true, so it
	 * reaches launchRegisteredApp unless an RBAC map matches. Other URLs are looked up
	 * asynchronously through ScanLoader when the cache is enabled. EVENT_SCAN_HANDLED is posted at
	 * once, before any asynchronous load finishes.
	 */
	private void openScannedUrl(Context context, String url, boolean bDynamicCode,String appName,RbacCallback2 callback) {

		if (bDynamicCode) {
			handleScanResult(context, url, true,appName,true,callback);
		} else {
			if (QrCodeCache.isEnabled()) {
				if (dynamicsHandler == null) {
					dynamicsHandler = new ScanLoader(this);
				}
				try {
					// Encoding makes the URL travel as a single value; for example "a b&c" becomes
					// "a+b%26c". The result arrives later in onSuccess or onFailure.
					dynamicsHandler.load(context, URLEncoder.encode(url,"UTF-8"));
				}
				catch(UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this fallback only
					// opens the raw URL in the webview.
					QRWebViewManager.openUrl(context, url);
					Log.d(TAG, e.getMessage());
				}
			}
			else {
				QRWebViewManager.openUrl(context, url);
			}
		}

		EventBus.postEvent("EVENT_SCAN_HANDLED");
	}

	/**
	 * Passes only when an app id is configured and the URI either has no com_nd_appId parameter or
	 * one equal to it. For example, configured "x" with parameter "y" fails, and so does an empty
	 * configured id.
	 */
	private boolean checkDynamicAppId(PageUri pageUri) {
		if( !TextUtils.isEmpty(AppContextHelper.getAppId()) ){
			Map<String,String> mapParam = pageUri.getParam();
			if(mapParam == null || !mapParam.containsKey("com_nd_appId")) {
				return true;
			}
			if (!TextUtils.isEmpty(mapParam.get("com_nd_appId")) &&
					mapParam.get("com_nd_appId").equals(AppContextHelper.getAppId())) {
				return true;
			}
		}
		EventBus.postEvent("EVENT_DYNAMICS_CODE_ILLEGAL_APPID");
		return false;
	}

	/**
	 * More lenient than checkDynamicAppId: an empty configured id or no parameters passes. Only a
	 * present com_nd_appId that is empty or different fails and posts the illegal-appid event.
	 */
	private boolean checkUriAppId(PageUri pageUri) {
		if( !TextUtils.isEmpty(AppContextHelper.getAppId()) ){
			Map<String,String> mapParam = pageUri.getParam();
			if( mapParam != null) {
				if (mapParam.containsKey("com_nd_appId")) {

					if (TextUtils.isEmpty(mapParam.get("com_nd_appId")) ||
							!mapParam.get("com_nd_appId").equals(AppContextHelper.getAppId())) {
						EventBus.postEvent("EVENT_DYNAMICS_CODE_ILLEGAL_APPID");
						return false;
					}
				}
			}
		}
		return true;
	}

	private void showScanText(Context context, String scanUrl) {
		Intent intent = new Intent(context, ShowScanTextActivity.class);
		intent.putExtra("bundlekey_scanurl", scanUrl);
		context.startActivity(intent);
	}

	// 通过webview或者原生打开一个URL
	public MapScriptable handleScanResult(final Context context,final String url,final boolean bDynamicCode,final String appName, boolean hasLauncher, final RbacCallback2 callback) {
		// Stays empty unless the RBAC component branch replaces it.
		MapScriptable scriptableMap = new MapScriptable();
		for (OnLoadMoreListener listener : handlers) {
			if (listener.handle(context, url)) {
				return scriptableMap;
			}
		}

		// A null or empty url does nothing here: it returns the empty map and posts no event.
		if(!TextUtils.isEmpty(url)) {
            final AppFactory appFactory = AppFactory.instance();
            final boolean interceptRBAC = RbacGuard.isInterceptUrl(url);
            // 17: matched by URL prefix, 18: matched by URL keyword, -1: no match
            int matchType = -1;
            String[] uids = null;
            Map<String,String[]> mapStartWith = RbacConfigStore.getInstance().getStartWithMap();
            // Prefix keys are tried first. If several match, the map's iteration order decides
            // which uids are used.
            for (String s : mapStartWith.keySet()) {
                if (url.startsWith(s)) {
                    matchType = 17;
                    uids = mapStartWith.get(s);
                    break;
                }
            }
            // Keyword matching is tried only when no prefix matched.
            if (matchType == -1) {
                Map<String,String[]> mapContains = RbacConfigStore.getInstance().getContainsMap();
                for (String s : mapContains.keySet()) {
                    if (url.contains(s)) {
                        matchType = 18;
                        uids = mapContains.get(s);
                        break;
                    }
                }
            }
            // Copied into a final local so the anonymous Runnable below can read the match type.
            final int check1 = matchType;
            if ( check1 != 17 && check1 != 18) {
                // With a launcher, the RBAC gate and the app-id checks are skipped, and the
                // registered-app lookup decides the target.
                if (hasLauncher) {
                    launchRegisteredApp(context, url);
                }
                else {
                    RbacGuard.runIfAllowed(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            PageUri pageUri = new PageUri(url);
                            // Without an initialised AppFactory or a page URL it recognises, the
                            // scan is shown as raw text.
                            if (!appFactory.isInited() || !appFactory.isValidPageUrl(pageUri)) {
                                showScanText(context, url);
                                EventBus.postEvent("EVENT_SCAN_HANDLED");
                            } else {
                                // Dynamic codes are resolved asynchronously; the resolved URL then
                                // re-enters through openScannedUrl as a dynamic result.
                                if (url.startsWith("http://im.scan.example/s/dynamic/")) {
                                    if (!checkDynamicAppId(pageUri)) {
                                        // Stops without EVENT_SCAN_HANDLED, because
                                        // checkDynamicAppId has already posted the illegal-appid
                                        // event.
                                        return;
                                    }
                                    new DynamicCodeLoader(new CodeLoadCallback.Listener() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Context context, String url) {
                                            openScannedUrl(context, url, true, appName, callback);
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            // The error is attached to the failure event so
                                            // subscribers can inspect it.
                                            EventBus.postEvent("EVENT_DYNAMICS_CODE_FAILURE", error);
                                        }
                                    }).load(context, url);
                                } else {
                                    if (!checkUriAppId(pageUri)) {
                                        // As above, a mismatching app id ends handling with only
                                        // the illegal-appid event.
                                        return;
                                    }
                                    openScannedUrl(context, url, false, appName, callback);
                                }
                            }
                        }
                    }, interceptRBAC, callback);
                }
            }
            else {
                //RBAC 命中
                if (AppContextHelper.isComponentValid(uids)) {
                    Log.i("Morgan","二维码 组件 URL拦截处理-->" + url + " , 组件有效");
                    // A valid component takes over handling, and its returned map becomes this
                    // method's result.
                    scriptableMap = QRCodeComponent.handleScanResultWithRBAC(context, url, bDynamicCode, appName, interceptRBAC, callback);
                } else {
                    RbacGuard.runIfAllowed(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            // When the component is invalid, a start-with match only shows the raw
                            // text, while a contains match opens the URL in a webview.
                            // This reuses the captured matchType (check1).
                            switch (check1) {
                                case 17:
                                    Log.i("Morgan", "二维码 组件 URL拦截处理-->" + url + " , Host匹配 组件无效");
                                    showScanText(context, url);
                                    break;
                                case 18:
                                    Log.i("Morgan", "二维码 组件 URL拦截处理-->" + url + " , URL关键字 组件无效");
                                    QRWebViewManager.openUrl(context, url);
                                    break;
                            }
                        }
                    }, interceptRBAC, callback);
                }

                // Posted right after dispatch, whether or not runIfAllowed ends up running the
                // Runnable.
                EventBus.postEvent("EVENT_SCAN_HANDLED");
            }
		}
		return scriptableMap;

	}

	@Override
	public void onSuccess(Context context, String url) {
		// ScanLoader found the URL, so the registered-app lookup decides between a native app and
		// the webview.
		launchRegisteredApp(context, url);		
	}
	
	@Override
	public void onComplete() {
		// Releasing the loader here means the next non-dynamic scan builds a fresh ScanLoader.
		if (dynamicsHandler != null) {
			dynamicsHandler.unsubscribe();
			dynamicsHandler = null;
		}
	}

	/**
	 * Falls back to the webview at each step: no cached config, an empty package name, or no
	 * launch intent because the package is not installed.
	 */
	public void launchRegisteredApp(Context context, String url) {
		PlatformConfig config = QrCodeCache.getInstance().get(url);
		if (config == null) {
			Log.d(TAG, "Url is not registered, open with webview. url --> " + url);
			QRWebViewManager.openUrl(context, url);
		} 
		else {
			String packageName = config.getPackageName();
			if (TextUtils.isEmpty(packageName)) {
				Log.d(TAG, "Package is empty, open with webview. url --> " + url);
				QRWebViewManager.openUrl(context, url);
			} else {
				PackageManager pm = context.getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				if (intent == null) {
					Log.d(TAG, "Application is not installed yet, open with webview. package --> " + packageName);
					QRWebViewManager.openUrl(context, url);
				} 
				else {
					Log.d(TAG, "Application is installed. name --> " + config.getName());
					// NEW_TASK lets startActivity work when the context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onFailure(Context context, String errorMessage, String url) {
		// If the app config cannot be fetched, the URL still opens in the webview.
		QRWebViewManager.openUrl(context, url);
		Log.d(TAG, "getAppInfoConfig error --> " + errorMessage);
	}


}

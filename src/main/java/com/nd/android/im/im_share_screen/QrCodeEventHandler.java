/*
 * Handles the QR-scan event. When the action is the QR-content one and the scan succeeded, content
 * containing the screen-share marker URL is parsed, and its addrs parameter becomes the share
 * code. startScreenShare checks overlay permission and OS level, then fetches the plugin binder
 * asynchronously and calls startShare on it. Every path returns null to the event framework, and
 * failures are only logged or printed.
 */
package com.nd.android.im.im_share_screen;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;
import android.util.Log;

import com.nd.android.im.screenshare.IScreenShare;
import com.nd.android.im.im_share_screen.permission.OverlayPermission;
import com.nd.android.im.im_share_screen.activity.RequestFloatViewActivity;
import com.nd.android.im.im_share_screen.activity.TipDialogActivity;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.plugin.BinderFetcher;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

/**
 * 二维码识别后，投屏事件处理类
 * 
 */
@Keep
public class QrCodeEventHandler implements IEventHandler {

	private static final String TAG = "screenshare";
	
	private static final String PARAM_ADDRS = "addrs";
	
	private static final String PROVIDER_NAME = "com.nd.android.im.im_screen_share.ScreenShareBinderProvider";
	
	private static final String PLUGIN_NAME = "com.nd.sdp.android.plugin.screenshare";
	
	private IScreenShare screenShareBinder;
	
	// 接收二维码识别后内容的事件
	private static final String DISPOSE_QR = "disposeQrcodeContent";
	
	private static final String SCREEN_SHARE_URL = "http://qrcode.example/s/screenShare";

	@Override
	@SuppressWarnings("unchecked")
	public MapScriptable receiveEvent(SmcContext context, String actionName, MapScriptable param) {
		
		if (DISPOSE_QR.equals(actionName)) {
			Context myContext = context.getContext();
			// 处理二维码内容
			disposeQrcodeContent(myContext, param);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private MapScriptable disposeQrcodeContent(Context context, MapScriptable param) {

		if (null == param || param.isEmpty())
			return null;
		
		// Only a scan whose result flag is true goes on; content without the marker is ignored
		// silently.
		if((Boolean) param.get("result")){
			String qrString = (String) param.get("content");
			if(qrString.contains(SCREEN_SHARE_URL)){// 投屏二维码
				Map<String, String> map = ProtocolUtils.parseParam(qrString);
				// A null map means the parameters could not be parsed, so nothing starts; a
				// missing addrs key passes null as the code.
				if (map != null) {// 成功解析协议参数
					startScreenShare(context, map.get(PARAM_ADDRS));
				}
			}
		}
		return null;
	}

	private void startScreenShare(Context context, final String code) {
		Log.d(TAG, "start screen share with code:" + code);
		// 动态权限判断
		if (OverlayPermission
				.getOverlayStatus(context) == OverlayPermission.OverlayStatus.NO_OVERLAY
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On Android 6.0 or later without overlay permission, the request screen opens and
			// this share is dropped, so the code must be scanned again after permission is
			// granted.
			RequestFloatViewActivity.launch(context);
			Log.d(TAG, "permission denine");
			return;
		}
		// Android 5.0 以下不支持
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			TipDialogActivity.launch(context, context.getString(R.string.im_screen_share_not_support));
			Log.d(TAG, "android version invalid");
			return;
		}
		
		BinderInfo info = new BinderInfo(PLUGIN_NAME, PROVIDER_NAME);
		info.pluginDesc = context.getString(R.string.screen_share);
		// The fetch is asynchronous: this method returns at once, and startShare runs only when
		// the callback reports success.
		BinderFetcher.fetchBinder(context.getApplicationContext(), info, new IFetchBinderCallback() {
			
			@Override
			public void onSuccess(IBinder binder) {
				screenShareBinder = IScreenShare.ScreenShareStub.asInterface(binder);
				Log.d(TAG, "fetch binder success");
				try {
					screenShareBinder.startShare(code);
				} catch (RemoteException e) {
					// Remote failures of startShare go to the same handler as fetch failures,
					// which only prints the stack trace.
					onFailed(e);
				}
				
			}
			
			@Override
			public void onFailed(Exception e) {
				e.printStackTrace();
			}
		});
		
	}
}

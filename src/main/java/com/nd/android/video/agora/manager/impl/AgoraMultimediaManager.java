/*
 * Entry point for the Agora backend: initSDK creates one RtcEngine with a MessageHandler and
 * builds the conference and call managers around it, and login stores the user id that
 * AgoraConfManager reads through getUserId. Context, user id and the front camera flag are static,
 * so the managers can read them without a reference to this object. The juscallinit flag lets
 * initSDK run its setup only once until loginout clears it.
 */
package com.nd.android.video.agora.manager.impl;

import android.content.Context;

import com.nd.android.video.agora.event.impl.MessageHandler;
import com.nd.android.video.sdk.event.IMultimediaEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.IMultimediaManager;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraMultimediaManager implements IMultimediaManager{

	private static Context																mCxt;
	public static final String 														vendorKey = "YOUR_AGORA_APP_ID";
	private static String       															userId = "";
 	private RtcEngine																		rtcEngine;
	private IMultimediaEvent                            loginEvent;

	private IInitListener                                               mInitListener;
	private IConfManager 																mConfManager;
	private ITelCallManager 															mTelCallManager;
	/**
	 * True once initSDK has built the engine and managers; only loginout sets it back to false.
	 */
	private AtomicBoolean																	juscallinit = new AtomicBoolean(false);
	/**
	 * Shared with AgoraConfManager, which flips it on a camera switch and reads it after a join to
	 * decide whether to switch to the rear camera.
	 */
	public static boolean																	sFrontCamera = true;
	
	/**
	 * 设置登陆监听接口
	 */
	@Override
	public void setLoginListener(IMultimediaEvent loginEvent) {
		this.loginEvent = loginEvent;
	}

	/**
	 * 初始化时设置AppKey和服务器地址用
	 */
	@Override
	public void setAppKeyAndServerAddress(String mAppKey, String mServerAddress) {
		return ;
	}

	@Override
	public JSONObject getSdkInfo() {
		JSONObject sdkinfo = new JSONObject();
		try {
			sdkinfo.put("sdk", "agora");
			sdkinfo.put("version", "2.0.2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sdkinfo;
		
	}

	@Override
	public void initSDK(Context cxt, IInitListener mInitListener) {
		// A repeated call while initialized only sends the login event with 200 again.
		if (!juscallinit.get()) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "initSDK:");

            this.mInitListener = mInitListener;

			// Storing the application context keeps the static field from holding the component
			// that was passed in.
			AgoraMultimediaManager.mCxt = cxt.getApplicationContext();
			
			MessageHandler messageHandler = new MessageHandler();
			try {
				rtcEngine = RtcEngine.create(AgoraMultimediaManager.mCxt, vendorKey, messageHandler);
				AgoraMultimediaManager.sFrontCamera = true;
				if (!DebugUtils.isCloseLog()) {
					rtcEngine.setLogFile(AgoraMultimediaManager.mCxt.getExternalFilesDir(null).toString() + "/agorasdk.log");
				}
				mConfManager = new AgoraConfManager(messageHandler, rtcEngine);
				mTelCallManager = new AgoraTelCallManager(rtcEngine);
				messageHandler.setAgoraTelCallManager((AgoraTelCallManager) mTelCallManager);
				synchronized (juscallinit) {
					juscallinit.set(true);
				}
				if (mInitListener != null)
					mInitListener.result(IInitListener.Result.OK, "");
				if (loginEvent != null)
					loginEvent.onLoginEvent(200);
			} catch (Exception e) {
				// If engine creation throws, juscallinit stays false, so a later initSDK retries
				// the whole setup.
				e.printStackTrace();
				if (mInitListener != null)
					mInitListener.result(IInitListener.Result.FAIL, e.getMessage());
			}
			
		} else {
			if (loginEvent != null)
				loginEvent.onLoginEvent(200);
		}
	}

	@Override
	public void uninitSDK() {
		if (juscallinit.get() && mConfManager != null) {
			// uninit runs on a new thread, so this method returns before the channel has been
			// left.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					mConfManager.uninit();
				}
			}).start();
		}
		mInitListener = null;
	}

	/* (non-Javadoc)
	 * @see com.nd.android.video.sdk.manager.IMultimediaManager#setLogAndProfDir(java.lang.String)
	 */
	@Override
	public void setLogAndProfDir(String logDirectory) {
	}

	@Override
	public boolean login(String userId, String password) {		
		// Stored statically so AgoraConfManager can turn it into the Agora uid when joining.
		AgoraMultimediaManager.userId = userId;
		if(loginEvent != null)
			loginEvent.onLoginEvent(200);
		return true;
	}

	@Override
	public boolean reLogin() {
		return true;
	}

	@Override
	public boolean isLogin() {
		return true;
	}

	@Override
	public void loginout() {
		uninitSDK();
		if(loginEvent != null)
			loginEvent.onloginoutEvent(200);
		// Cleared after uninitSDK has started its thread, so the next initSDK builds a new engine
		// and managers.
		juscallinit.set(false);
	}

	@Override
	public ITelCallManager getmTelCallManager() {
		return mTelCallManager;
	}
	@Override
	public IConfManager getmConfManager() {
		return this.mConfManager;
	}

	@Override
	public void setUserId(String userId) {
		AgoraMultimediaManager.userId = userId;
	}
	public static Context getContext() {
		return mCxt;
	}
	public static String getUserId() {
		return userId;
	}
}

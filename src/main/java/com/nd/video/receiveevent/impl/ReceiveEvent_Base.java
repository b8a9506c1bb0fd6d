/*
 * Base for the event receivers. The constructor stores the event name and the synchronous flag,
 * and stores the method name with the "android_" prefix, so "foo" becomes "android_foo". The
 * getters return these values unchanged. receiveEvent is final, so subclasses are reached only
 * through onReceiveEvent. That call gets the Android Context taken from the SmcContext, and the
 * incoming methodName argument is ignored.
 */
package com.nd.video.receiveevent.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.receiveevent.IReceiveEvent;

public abstract class ReceiveEvent_Base implements IReceiveEvent {

	protected static final String METHON_HEAD = "android_";

	private String mEventName;
	private String mMethodName;
	private boolean mIsSyn;

	public ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
		mEventName = eventName;
		mMethodName = METHON_HEAD + methodName;
		mIsSyn = isSyn;
		Log.d(this.getClass().getSimpleName(), "start ReceiveEvent eventName = " + mEventName + ",methodName = "
				+ mMethodName);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for a null table or a missing key. A present value that is not a String throws
	 * ClassCastException.
	 */
	protected static String getMapString(MapScriptable table, String key) {
		if (table != null) {
			if (table.containsKey(key)) {
				return (String) table.get(key);
			}
		}
		return null;
	}

	@Override
	public String getEventName() {
		return mEventName;
	}

	@Override
	public String getMethodName() {
		return mMethodName;
	}

	@Override
	public boolean isSyn() {
		return mIsSyn;
	}

	@Override
	public final MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable scriptable) {
		return onReceiveEvent(smcContext.getContext(), scriptable);
	}
}

/*
 * Requests a user's mobile number from the app and fans out the reply to registered observers.
 * doQueryIMStatus triggers the request event with the uid under "workId". The app's answer arrives
 * through the singleton's onReceiveEvent, is packed into a PhoneNumber, and is pushed to every
 * Observer added with addObserver. Callers must register with the getInstance() object, since the
 * observers live only in that instance.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.PhoneNumber;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Observable;
import java.util.Observer;

/**
 * 接收app端返回的手机号码的事件处理
 */
public class ReceiveEvent_PhoneNumber extends ReceiveEvent_Base {

	public static final String TAG = "StrongRemindDialog";

	private static final String PHONE_NUMBER_RES = "event_receive_erp_mobile_number";
	private static final String PHONE_NUMBER_REQ = "com.nd.social.ERP/getUserPhoneNubmerEvent";
	/**
	 * setChanged runs before each notify because java.util.Observable otherwise skips the
	 * notification. This way every reply reaches the observers, even one identical to the last.
	 */
	private Observable mObservable = new Observable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void notifyObservers(Object data) {
			setChanged();
			super.notifyObservers(data);
		}
	};

	private static ReceiveEvent_PhoneNumber sInstance = null;

	private ReceiveEvent_PhoneNumber() {
		super(PHONE_NUMBER_RES, PHONE_NUMBER_RES, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Creates the single instance lazily under the class lock, so concurrent first calls end up
	 * sharing one object.
	 */
	public static ReceiveEvent_PhoneNumber getInstance() {
		if (sInstance == null) {
			synchronized (ReceiveEvent_PhoneNumber.class) {
				if (sInstance == null) {
					sInstance = new ReceiveEvent_PhoneNumber();
				}
			}
		}
		return sInstance;
	}

	public static MapScriptable doQueryIMStatus(Context context, String uid) {
		MapScriptable data = new MapScriptable();
		data.put("workId", uid);
		AppFactory.instance().triggerEvent(context, PHONE_NUMBER_REQ, data);
		DebugUtils.logd(TAG, "doQueryIMStatus uid is " + uid);
		return null;
	}

	@SuppressWarnings("unchecked")
	public MapScriptable rcv_NumberEvent(final Context context, MapScriptable scriptable) {
		// A missing key leaves the matching field unset. A null scriptable throws
		// NullPointerException at containsKey.
		PhoneNumber mPhoneNumber = new PhoneNumber();
		if (scriptable.containsKey("workId"))
			mPhoneNumber.uid = (String) scriptable.get("workId");

		if (scriptable.containsKey("mobile"))
			mPhoneNumber.mobile = (String) scriptable.get("mobile");

		DebugUtils.logd(TAG, "rcv_NumberEvent uid is " + mPhoneNumber.uid + "   " + mPhoneNumber.mobile);

		mObservable.notifyObservers(mPhoneNumber);

		return scriptable;
	}

	public void addObserver(Observer observer) {
		mObservable.addObserver(observer);
	}

	public void removeObserver(Observer observer) {
		mObservable.deleteObserver(observer);
	}

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {
		return rcv_NumberEvent(context, scriptable);
	}

}

/*
 * Holds one process-wide multimedia manager and permission checker, and coordinates calls,
 * conferences and the media SDK's login around them. connect chains a user-name lookup, a local
 * telephone-number cache query, and SDK init plus login on the io scheduler. It hands the result
 * to an IConnectionListener on the main thread, and the connecting and loginState flags keep
 * repeat attempts from starting. The admitAccess methods read those flags and the manager's call
 * and conference state to decide whether a call or conference page may open. destroy and
 * logOutEvent cancel the pending connect subscription and reset both flags, and logOutEvent also
 * removes the event listeners that a successful login registered.
 */
package com.nd.video;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.appload.AppMenuBody;
import com.nd.android.conf.appload.AppPermission;
import com.nd.android.conf.utils.SPUtils;
import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.ConfException;
import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.event.IMultimediaEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.IMultimediaManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.CalleeActivity;
import com.nd.conference.activity.MyConferenceActivity;
import com.nd.conference.activity.PrepareJoinConferenceActivity;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.activity.P2PNetCheckActivity;
import com.nd.video.rxcenter.exception.SdkInitFailException;
import com.nd.video.rxcenter.exception.SdkLoginFailException;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All members are static, so the manager, the listeners, the cached server values and the flags
 * are shared by every caller in the process.
 */
public class VideoCompHelp {

	public static final String TAG = "VideoCompHelp";

	/**
	 * Only the static initializer assigns this, so every method reaches the SDK through the same
	 * instance. isVoipInit and isConferenceInit treat a null sub-manager as not initialized.
	 */
	private static IMultimediaManager iMultimediaManager;
	/**
	 * Re-created lazily by the admitAccess methods if null. They use it first to load the module
	 * config and then to check the call or conference permissions.
	 */
	private static AppPermission mAppPermission;
	/**
	 * Kept so unregisterSimpleListener can remove the same instance it added; null means no call
	 * listener is registered.
	 */
	private static ITelCallEvent iTelCallEvent = null;
	/**
	 * Kept so unregisterSimpleListener can remove the same instance it added; null means no
	 * conference listener is registered.
	 */
	private static IConfEvent iConfEvent = null;
	/**
	 * Handle of the latest connect chain. destroy and logOutEvent unsubscribe it so a late login
	 * result no longer reaches the listener.
	 */
	private static Subscription connSubscription;

	static {
		iMultimediaManager = new AgoraMultimediaManager();
		mAppPermission = new AppPermission();
	}

	/**
	 * 返回引擎对象
	 *
	 * @return
	 */
	public static IMultimediaManager getMultimediaManager() {
		return iMultimediaManager;
	}

	/**
	 * VoIP counts as ready only when the tel-call sub-manager exists. admitAccessVoipPage grants
	 * access at once when it does not, skipping the busy checks that would dereference it.
	 */
	public static boolean isVoipInit() {
		return (iMultimediaManager != null && iMultimediaManager
				.getmTelCallManager() != null);
	}

	/**
	 * Conference counts as ready only when the conference sub-manager exists. admitAccessConfPage
	 * relies on this the same way.
	 */
	public static boolean isConferenceInit() {
		return (iMultimediaManager != null && iMultimediaManager
				.getmConfManager() != null);
	}

	/**
	 * 跳转至我的会议页面
	 */
	public static void goMyConference(Context ctx) {
		MyConferenceActivity.startThisActivity(ctx);
	}

	/**
	 * 退出会议
	 * <p/>
	 * 发广播并关闭会议悬浮窗
	 */
	public static void exitConference(Context ctx) {
		// Any exception from the broadcast or from closing the float window is logged and
		// swallowed, so logOutEvent still reaches its later steps.
		try {
			if (ctx != null) {
				// A local broadcast only reaches receivers inside this app that registered for
				// this action string.
				LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("ACTION_BC_CLOSED_CONFERENCE"));
				JusTalkManager.instance.stopFloatWindow(ctx);
			}
		} catch (Exception e) {
			DebugUtils.loges(TAG,e);
		}
	}

	/**
	 * 退出Voip
	 * <p/>
	 * 销毁小窗口并请求退出接口
	 */
	public static void exitVoip(Context ctx) {
		// Removes the floating call window before asking the telecom link to disconnect.
		// Exceptions are logged so callers such as logOutEvent carry on.
		try {
			if (ctx != null) {
				P2PFloatWindowService.destroy(ctx);
				_SyncDocManager.instance.getTelecomLink().doDisc();
			}
		} catch (Exception e) {
			DebugUtils.loges(TAG,e);
		}
	}

	/**
	 * 直接发起呼叫
	 */
	public static void callWithoutUI(String uid, String selfNickname, String peerNickname,
	                                 boolean mIsVideo, String baiBangUid) {
		DebugUtils.logd(TAG,"callWithoutUI");
		// Precondition: the tel-call sub-manager must exist, as isVoipInit checks. The current
		// telecom session ID goes along with the call.
		String sessionID = _SyncDocManager.instance.getTelecomLink().getSessionID();
		getMultimediaManager().getmTelCallManager().call(uid, selfNickname, peerNickname, mIsVideo, sessionID);
	}

	/**
	 * 直接被呼叫
	 */
	public static void called4Conference(final Context ctx, final String fuser, final String cname, final int cid, final String sessionId) {
		DebugUtils.logd(TAG,"calledConferenceWithUI");
		// The callee screen opens only after connect reports the SDK is logged in. If a connect is
		// already running, connect returns without subscribing, so this listener receives nothing.
		VideoCompHelp.connect(ctx, new IConnectionListener() {
			@Override
			public void onNext(String time) {
				DebugUtils.loges(TAG,"calledConferenceWithUI onNext");
				CalleeActivity.startCalleeActivity(ctx, fuser, cname, cid, sessionId);
			}

			@Override
			public void onCompleted() {
				DebugUtils.logd(TAG,"calledConferenceWithUI onNext");
			}

			@Override
			public void onError(Throwable throwable) {
				DebugUtils.logd(TAG,"calledConferenceWithUI onNext");
			}
		});
	}

	/**
	 * 取消主界面上的小弹窗
	 */
	public static void cancelPopLittleWin(Context ctx) {
		// Terminates the current call first, then dismisses and destroys the floating window only
		// if it is showing.
		getMultimediaManager().getmTelCallManager().didTerm();
		if (P2PFloatWindowService.isFloatShow()) {
			P2PFloatWindowService.dismiss(ctx);
			P2PFloatWindowService.destroy(ctx);
		}
	}


	/**
	 * 检测进入语音视频通话页面 权限、当前是否已经处于通话中等状态
	 *
	 * @param ctx
	 * @param isVideo true 需要检测视频通话权限，false：只检测语音通话权限。。
	 * @return Observable
	 */
	public static Observable<Boolean> admitAccessVoipPage(final Context ctx, final boolean isVideo) {
		if (mAppPermission == null) {
			mAppPermission = new AppPermission();
		}
		// The permission checks run only after the module config emits, so an error while loading
		// the config skips them. The checks run on io and their results arrive on the main thread.
		return mAppPermission.getModuleConfigObservable(ctx)
				.flatMap(new Func1<AppMenuBody, Observable<Boolean>>() {
					@Override
					public Observable<Boolean> call(AppMenuBody appMenuBody) {
						return Observable.create(new Observable.OnSubscribe<Boolean>() {
							@Override
							public void call(Subscriber<? super Boolean> subscriber) {
								// Checks run in this order: permission for the requested media
								// type, SDK readiness, connecting, in-conference, then an active
								// call or float window. Example: isVideo true with video
								// permission while a conference is running yields the conference
								// error.
								if (isVideo && !mAppPermission.hasVideoCallPermission(ctx)) {
									subscriber.onError(new Error(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.vch_call_false_detial)));
								} else if (!isVideo && !mAppPermission.hasAudioCallPermission(ctx)) {
									subscriber.onError(new Error(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.vch_call_false_detial)));
								} else if (!isVoipInit()) {
									// Without an initialized VoIP manager there is no call state
									// to inspect. True is emitted and the later branches, which
									// dereference the managers, are skipped.
									subscriber.onNext(true);
								} else if (connecting.get()) {
									/**
									 * 连接建立中
									 */
									subscriber.onError(new Error(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.conf_connecting)));
								} else if (getMultimediaManager().getmConfManager().isInConference()) {
									/**
									 * 正在会议中
									 */
									subscriber.onError(new Error(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.conf_call_untile_finish_conference)));
								} else if (P2PFloatWindowService.isFloatShow() || getMultimediaManager().getmTelCallManager().isCalling()) {
									// A visible float window counts as busy even if the manager
									// reports no active call.
									subscriber.onError(new Error(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.conf_call_untile_finish_voip)));
								} else {
									subscriber.onNext(true);
									subscriber.onCompleted();
								}
							}
						});
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}


	/**
	 * 检测进入会议页面的权限、当前是否已经处于通话、连接中、和会议中等等状态。
	 *
	 * @param ctx
	 * @return Observable
	 */
	public static Observable<Boolean> admitAccessConfPage(final Context ctx) {
		if (mAppPermission == null) {
			mAppPermission = new AppPermission();
		}
		// Same ordering as admitAccessVoipPage, but refusals are ConfException rather than Error.
		// There is no observeOn, so subscribers receive results on the io thread unless they
		// switch themselves.
		return mAppPermission.getModuleConfigObservable(ctx)
				.flatMap(new Func1<AppMenuBody, Observable<Boolean>>() {
					@Override
					public Observable<Boolean> call(AppMenuBody appMenuBody) {
						return Observable.create(new Observable.OnSubscribe<Boolean>() {
							@Override
							public void call(Subscriber<? super Boolean> subscriber) {
								if (!mAppPermission.hasConferencePermission(ctx)) {
									subscriber.onError(new Error(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.vch_join_false_detial)));
								} else if (!isConferenceInit()) {
									// An uninitialized conference manager grants access without
									// the busy checks, which would otherwise dereference it.
									subscriber.onNext(true);
								} else if (connecting.get()) {
									/**
									 * 连接建立中
									 */
									subscriber.onError(new ConfException(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.conf_connecting)));
								} else if (getMultimediaManager().getmConfManager().isInConference()) {
									/**
									 * 正在会议中
									 */
									subscriber.onError(new ConfException(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.conf_joinconference_untile_finish_conference)));
								} else if (P2PFloatWindowService.isFloatShow() || getMultimediaManager().getmTelCallManager().isCalling()) {
									subscriber.onError(new ConfException(ctx.getResources().getString(com.nd.app.factory.ap1538287635133.R.string.conf_joinconference_untile_finish_voip)));
								} else {
									subscriber.onNext(true);
									subscriber.onCompleted();
								}
							}
						});
					}
				}).subscribeOn(Schedulers.io());
	}


	/**
	 * Does nothing for a null context. The network check decides the outcome: ok opens the
	 * prepare-join screen with the conference id and listener, while cancel refuses the invitation
	 * when the context is the callee screen.
	 */
	public static void goJoinConference(final Context ctx, final String cid, final PrepareJoinConferenceActivity.OnJoinListener listener) {
		if (ctx != null) {
			ConfNetworkObserverPresenter mConfNetworkObserverPresenter = new ConfNetworkObserverPresenter(ctx);
			mConfNetworkObserverPresenter.checkNetwork(new ConfNetworkObserverPresenter.ICheckNetWorker() {
				@Override
				public void ok() {
					PrepareJoinConferenceActivity.start(ctx, cid, listener);
				}

				@Override
				public void cancel() {
					if (ctx instanceof CalleeActivity) {
						((CalleeActivity) ctx).onRefuseClick(null);
					}
				}
			});
		}
	}


	/**
	 * Fallbacks for the getters below when shared preferences hold no value for their keys.
	 */
	private static final String DEFAULT_KEY_SERVER_PWD = "YOUR_KEY_SERVER_PWD";
	private static final String DEFAULT_JUSTALK_APPKEY = "YOUR_JUSTALK_APPKEY";
	private static final String DEFAULT_KEY_SERVER_ADDRESS = "sudp:ae.justalkcloud.com:9851";

	/**
	 * Each value is cached after the first non-empty read. A null or empty value makes the next
	 * getter call read preferences again.
	 */
	private static String serverAddress;
	private static String serverKey;
	private static String serverAddPwd;

	/**
	 * Package-visible flag that is true while a connect chain runs. It is read by connect, by the
	 * admitAccess checks and by isEngineConnecting. The success and error handlers, destroy and
	 * logOutEvent set it back to false.
	 */
	static AtomicBoolean connecting = new AtomicBoolean(false);
	/**
	 * True once the SDK reported login result 200. getConnectObservable then skips init and login
	 * and emits success at once. It is cleared by a failed login, destroy and logOutEvent.
	 */
	private static AtomicBoolean loginState = new AtomicBoolean(false);

	/**
	 * 跳转视频通话页面
	 *
	 * @param context
	 * @param mIsVideo
	 * @param params   peerNickname 昵称 peerUid 对方ID
	 */
	public static void goVideoPage(Context context, boolean mIsVideo, Map params) {
		DebugUtils.logd(TAG,"VideoCompHelp goVideoPage");
		// While the telecom link reports a call, a message is shown and no new call page opens.
		if (_SyncDocManager.instance.getTelecomLink().isCalling()) {

			RemindUtils.instance.showMessage(context, context.getString(com.nd.app.factory.ap1538287635133.R.string.conf_now_calling));

		} else {
			// peerUid is required, and a missing or null value leaves uid null so nothing opens.
			// Any object is accepted and turned into text with String.valueOf, e.g. Integer 42
			// becomes "42".
			String uid = null, peerNickname = null;
			if (params.containsKey("peerUid")) {
				Object oid = params.get("peerUid");
				if (oid != null) {
					uid = String.valueOf(oid);
				}
			}
			if (!TextUtils.isEmpty(uid)) {
				if (params.containsKey("peerNickname")) {
					Object cNickName = params.get("peerNickname");
					peerNickname = String.valueOf(cNickName);
				}
				//跳转决定直接跳转视频页面 还是跳转视频设置页
				P2PNetCheckActivity.startThisActivity(context, uid, peerNickname, mIsVideo, true);
			}
		}


	}

	public static boolean isEngineConnecting() {
		return connecting.get();
	}

	/**
	 * 注销时销毁对象
	 */
	public static void destroy() {
		// This cancels a pending connect and clears connecting. Listeners stay registered
		// here; logOutEvent is the path that removes them.
		if (connSubscription != null && !connSubscription.isUnsubscribed()) {
			connSubscription.unsubscribe();
			connSubscription = null;
		}
		// Cleared even when there was no subscription to cancel, so a new connect can start.
		connecting.set(false);
		VoipToneUtils.instance.release();
		// uninitSDK is wrapped so that an SDK failure still lets loginState be reset below.
		try {
			if (getMultimediaManager() != null) {
				getMultimediaManager().uninitSDK();
			}
		} catch (Exception e) {
			DebugUtils.loges(TAG,e);
		}
		// Forces the next connect to run init and login again instead of reporting success
		// straight away.
		loginState.set(false);
	}

	/**
	 * 注销
	 *
	 * @param ctx
	 */
	public static void logOutEvent(Context ctx) {
		// Cancels the connect the same way as destroy. It then removes listeners before closing
		// call and conference UI and logging out of the SDK.
		if (connSubscription != null && !connSubscription.isUnsubscribed()) {
			connSubscription.unsubscribe();
			connSubscription = null;
		}
		connecting.set(false);
		VoipToneUtils.instance.release();
		unregisterSimpleListener();
		exitVoip(ctx);
		exitConference(ctx);
		try {
			if (getMultimediaManager() != null) {
				// Logout failures are logged so loginState is still cleared afterwards.
				getMultimediaManager().loginout();
			}
		} catch (Exception e) {
			DebugUtils.loges(TAG,e);
		}
		loginState.set(false);
	}

	/**
	 * 查询user_uid对应的用户，号是否存在。
	 *
	 * @return
	 */
	private static Observable<ConfTelephoneCache> getConfUnique(final String ndUid) {
		// Reads only the local cache keyed by the user id and "android". A missing or invalid
		// entry errors, which stops the connect chain, and its error handler resets connecting.
		return Observable.create(new Observable.OnSubscribe<ConfTelephoneCache>() {
			@Override
			public void call(Subscriber<? super ConfTelephoneCache> subscriber) {
				// 先判断本地缓存有无
				ConfTelephoneCache confTelephoneCache = ConfTelephoneCacheDao.queryItemByCallID(ndUid, "android");
				if (confTelephoneCache != null && confTelephoneCache.isVaild()) {
					subscriber.onNext(confTelephoneCache);    // 拿到号码
					subscriber.onCompleted();
				} else {
					subscriber.onError(new Exception("@getConfUnique 号码没拿到"));
				}
			}
		}).subscribeOn(Schedulers.io());


	}

	/**
	 * 返回初始化SDK 、登录成功的 Observable
	 *
	 * @param ctx
	 * @param confTelephoneCache
	 * @return
	 */
	private static Observable<String> getConnectObservable(final Context ctx, final ConfTelephoneCache confTelephoneCache) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {
				// For an unsubscribed subscriber the SDK is not touched; a non-null one gets a
				// bare Exception.
				if (subscriber != null && !subscriber.isUnsubscribed()) {
					// The user number, app key and server address are set on every connect, even
					// when the SDK is already logged in.
					getMultimediaManager().setUserId(confTelephoneCache.getUserNum());
					getMultimediaManager().setAppKeyAndServerAddress(getServerKey(ctx), getServerAddress(ctx));
					if (loginState.get()) {
						// sdk 已初始化成功  认为登录成功
						subscriber.onNext("_sdk login success");
					} else {
						// This listener ends the observable. Code 200 emits success, sets
						// loginState, registers the call and conference listeners, then completes.
						// Any other code clears loginState and errors with SdkLoginFailException.
						getMultimediaManager().setLoginListener(new IMultimediaEvent() {
							@Override
							public void onLoginEvent(int result) {
								DebugUtils.logd(TAG,"@connect onLoginEvent:" + (result == 200));
								if (result == 200) {
									DebugUtils.logw(TAG,"@connect success...");
									subscriber.onNext("_sdk login success");
									loginState.set(true);
									// Registered only after a successful login.
									// registerSimpleListener removes earlier listeners first, so
									// repeated logins do not add duplicates.
									registerSimpleListener();
									subscriber.onCompleted();
								} else {
									loginState.set(false);
									subscriber.onError(new SdkLoginFailException());
									DebugUtils.logw(TAG,"@connect fail...");
								}
							}

							@Override
							public void onloginoutEvent(int result) {
								DebugUtils.logw(TAG,"@connect onloginoutEvent:" + result);
							}

							@Override
							public void onNetworkStatChangeEvent(int result) {
								DebugUtils.logw(TAG,"@connect onNetworkStatChangeEvent:" + result);
							}

							@Override
							public void onConnectStatChangedEvent(int result) {
								DebugUtils.logw(TAG,"@connect onConnectStatChangedEvent:" + result);

							}

							@Override
							public void onErrorEvent(int result) {
								DebugUtils.logw(TAG,"@connect onErrorEvent:" + result);
							}
						});
						//初始化引擎
						getMultimediaManager().initSDK(ctx, new IInitListener() {
							@Override
							public void result(Result result, Object o) {
								if (result == Result.OK) {
									DebugUtils.logw(TAG,"initSDK success");
								} else if (result == Result.FAIL) {
									DebugUtils.logw(TAG,"initSDK fail");

									subscriber.onError(new SdkInitFailException());
								}
							}
						});
					}
				} else {
					DebugUtils.loges(TAG,"@connect subscriber fail ， subscriber is null ？" + (subscriber == null));
					if (subscriber != null) {
						subscriber.onError(new Exception());
					}
				}

			}
		}).subscribeOn(Schedulers.io());
	}

	/**
	 * 建立sdk连接
	 * 该接口不能保证结果返回的时间，所以提供回调
	 *
	 * @param ctx
	 * @param iConnectionListener
	 */
	public static void connect(final Context ctx, final IConnectionListener iConnectionListener) {
		// If a connect is already running, this call does nothing and its listener never hears
		// back.
		if (!connecting.get()) {
			connecting.set(true);
			final String ndUid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
			// The subscription is kept so destroy and logOutEvent can cancel a connect that is
			// still running; both also reset connecting.
			connSubscription = NameCache.instance.getUserNameObservable(ndUid)
					.flatMap(new Func1<String, Observable<ConfTelephoneCache>>() {
						@Override
						public Observable<ConfTelephoneCache> call(String s) {
							// The emitted user name is ignored. The lookup only has to emit before
							// the cache query runs.
							return getConfUnique(ndUid);
						}
					})
					.flatMap(new Func1<ConfTelephoneCache, Observable<String>>() {
						@Override
						public Observable<String> call(ConfTelephoneCache confTelephoneCache) {
							// Runs only with a valid cache entry, whose user number becomes the
							// SDK user id.
							return getConnectObservable(ctx, confTelephoneCache);
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<String>() {
						@Override
						public void call(String s) {
							DebugUtils.logw(TAG,"@connect onNext time :" + System.currentTimeMillis());
							// Cleared on the first success so a later connect may start. Only the
							// listener's onNext and onError are driven by this subscription.
							connecting.set(false);
							if (iConnectionListener != null) {
								iConnectionListener.onNext(s);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// Cleared on any failure in the chain, whether the cache lookup, SDK
							// init or login, so a retry is possible.
							connecting.set(false);
							if (iConnectionListener != null) {
								iConnectionListener.onError(throwable);
							}
						}
					});
		}
	}

	/**
	 * unregisterSimpleListener nulls both fields, so the null checks below always find them empty
	 * here and new listener objects are created each time. Both are then added to the current
	 * sub-managers.
	 */
	private static void registerSimpleListener() {
		unregisterSimpleListener();
		if (iTelCallEvent == null) {
			iTelCallEvent = new ITelCallEvent() {
				@Override
				public void onTelCallEvent(String callId) {
				}

				@Override
				public void onIncomingEvent(String callId) {
				}

				@Override
				public void onDidTermEvent(String callId, String pcReason) {
				}

				@Override
				public void onTermedEvent(String callId, int code, String pcReason) {

					// A terminated call disconnects the telecom link's session.
					_SyncDocManager.instance.CommDisconnect();
					DebugUtils.logd(TAG,"callId:" + callId + " , code=" + code + " ,pcReason=" + pcReason);
				}

				@Override
				public void onAnswerEvent(String callId) {

					try{
						// An answered call marks the link connected. Null-pointer and index errors
						// from it are logged instead of escaping into the SDK callback.
						_SyncDocManager.instance.CommConnected();
					}catch (NullPointerException e){
						DebugUtils.loges(TAG, "onAnswerEvent error NullPointerException:" + e.getMessage());
					}catch (IndexOutOfBoundsException e){
						DebugUtils.loges(TAG, "onAnswerEvent error IndexOutOfBoundsException:" + e.getMessage());
					}


				}

				@Override
				public void onConnectEvent(String callId) {
				}

				@Override
				public void onPeerMuteVideoEvent(String s, boolean b) {

				}

				@Override
				public void onNetStaChanged(boolean isInChannel, int status) {

				}
			};
		}
		getMultimediaManager().getmTelCallManager().addTelCallListener(iTelCallEvent);

		if (iConfEvent == null) {
			iConfEvent = new IConfEvent() {
				@Override
				public void onLeaveConfEvent(String curConfId) {
					/*
					* 会议结束后 调用 sendConfDuring 接口sdk自动发消息
					* */
					JusTalkManager.instance.sendConfDuring(curConfId);
				}

				@Override
				public void onPartpJoinedEvent(ParticipantModel participantModel) {
				}


				/**
				 * 收到视频数据时回调
				 * @param participant 包含对应操作的用户信息 包含uid
				 */
				@Override
				public void onFirstRemoteVideoDecoded(ParticipantModel participant) {

				}

				@Override
				public void onPartpLeaveEvent(ParticipantModel participantModel) {

				}

				@Override
				public void onPartpInviteEvent(int i) {

				}

				@Override
				public void onConfModeChangedEvent(int i) {

				}

				@Override
				public void onPartpStatusChangedEvent(ParticipantModel participantModel) {

				}

				/**
				 * 屏蔽用户收到数据回调
				 *
				 * @param participantModel 包含对应用户 uid
				 * @param b                true 屏蔽开 ，false屏蔽关
				 */
				@Override
				public void onPartpMuteVideoEvent(ParticipantModel participantModel, boolean b) {

				}
			};
		}
		getMultimediaManager().getmConfManager().addConfListener(iConfEvent);
	}

	/**
	 * Each listener is removed from the manager it was added to and its field nulled, so a second
	 * call finds nothing to remove.
	 */
	private static void unregisterSimpleListener() {
		if (iTelCallEvent != null) {
			getMultimediaManager().getmTelCallManager().removeTelCallListener(iTelCallEvent);
			iTelCallEvent = null;
		}

		if (iConfEvent != null) {
			getMultimediaManager().getmConfManager().removeConfListener(iConfEvent);
			iConfEvent = null;
		}
	}

	/**
	 * Reads key_server_address through SPUtils, falling back to DEFAULT_KEY_SERVER_ADDRESS, and
	 * keeps a non-empty result for later calls.
	 */
	private static String getServerAddress(Context ctx) {

		if (isNull(serverAddress)) {
			serverAddress = (String) SPUtils.get("key_server_address", DEFAULT_KEY_SERVER_ADDRESS);
		}
		return serverAddress;
	}

	/**
	 * Reads justalk_appkey through SPUtils, falling back to DEFAULT_JUSTALK_APPKEY, and keeps a
	 * non-empty result for later calls.
	 */
	private static String getServerKey(Context ctx) {

		if (isNull(serverKey)) {
			serverKey = (String) SPUtils.get("justalk_appkey", DEFAULT_JUSTALK_APPKEY);
		}
		return serverKey;
	}

	private static String getServerAddPwd(Context ctx) {

		if (isNull(serverAddPwd)) {
			serverAddPwd = (String) SPUtils.get("key_server_pwd", DEFAULT_KEY_SERVER_PWD);
		}
		return serverAddPwd;
	}

	/**
	 * Treats null and empty alike, so a stored empty string is read from preferences again on each
	 * call.
	 */
	private static boolean isNull(String string) {
		return string == null || "".equals(string);
	}

	/**
	 * Callback for connect. onNext and onError arrive on the main thread, because the chain
	 * observes on it before the subscribe actions run.
	 */
	public interface IConnectionListener {
		/**
		 * 连接成功或者 sdk已经连接上。
		 *
		 * @param s
		 */
		void onNext(String s);

		/**
		 * 连接错误回调
		 *
		 * @param throwable
		 */
		void onError(Throwable throwable);

		/**
		 * 连接完成回调
		 */
		void onCompleted();
	}
}

/*
 * Drives the important-message avatar animations from plugin lifecycle events. A
 * "disposeOpenMainActivity" event subscribes once to the service's stream of important-message
 * lists. Each emitted list replaces the holders registered for the previous list in the shared
 * DancingAvatarViewHolderList, keyed by a tag built from each message's local ID. Logout and
 * destroy cancel the subscription and empty that shared list, so a later event can subscribe
 * again.
 */
package com.nd.sdp.android.im.plugin.importantMsg.lifecycle;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.nd.android.im.extend.dancingavatarview.DancingAvatarViewHolderList;
import com.nd.android.im.extend.dancingavatarview.IDancingAvatarViewHolder;
import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.sdp.android.im.plugin.importantMsg.ImportantMessageService;
import com.nd.sdp.android.im.plugin.importantMsg.ui.container.impl.ImportantMessageView;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

@Keep
public class ImportantMessageComponentLifeCycleImpl implements IComponentLifeCycle {
	
	/**
	 * Prefix of every holder tag, and also the log tag, so holder keys take the form
	 * "ImportantMsg" plus a local message ID.
	 */
	public static final String TAG = "ImportantMsg";

	/**
	 * The live subscription to the important-message stream. When it is null or already
	 * unsubscribed, the next disposeOpenMainActivity event may create a new one.
	 */
	private Subscription mSubscription;
	
	@Override
	public void onInit(Context context) {

	}
	
	@Override
	public void afterInit(Context context) {
		
	}
	
	@Override
	public void afterInitByAsyn(Context context) {

	}

	@Override
	public void loginEvent(Context context, MapScriptable map) {

	}

	@Override
	public void logOutEvent(Context context, MapScriptable map) {
		clearSubscription();
	}

	@Override
	public void onDestroy(Context context) {
		clearSubscription();
	}

	@Override
	public void receiveEvent(Context context, String methodName, MapScriptable param) {
		// The event name is compared ignoring case, and every other method name is ignored.
		if ("disposeOpenMainActivity".equalsIgnoreCase(methodName)) {
			disposeOpenMainActivity(context);
		}
	}

	/**
	 * 开启动效
	 * @param context to add view to.
	 */
	private void disposeOpenMainActivity(Context context) {
		// Repeated events do nothing while a subscription is active, so subscriptions never stack.
		if (mSubscription == null || mSubscription.isUnsubscribed()) {

			Observable<List<ISDPMessage>> observable = ImportantMessageService.getInstance()
					.getAllImportantMessageObs();

			// The first list passes through at once. Later lists are sampled every 500 ms, so a
			// burst of changes inside one window delivers only the latest list. Buffering absorbs
			// backpressure, and subscribing happens on the io scheduler.
			mSubscription = observable.first()
					.mergeWith(observable.skip(1).sample(500, TimeUnit.MILLISECONDS))
					.onBackpressureBuffer()
					.subscribeOn(Schedulers.io())
					.subscribe(new Subscriber<List<ISDPMessage>>() {
						// The last list applied, kept so its tags can be removed before the next
						// list is added. It belongs to this subscriber, so every new subscription
						// starts from an empty list.
						private List<ISDPMessage> oldMessageList = new ArrayList<>();

						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							Log.w(TAG, "ImportantMsgComponent getAllImportantMessageObs onError", e);
						}

						@Override
						public void onNext(List<ISDPMessage> newMessageList) {

							// 清除旧的
							DancingAvatarViewHolderList.getInstance()
									.removeAll(getTagList(oldMessageList));

							// 添加新的
							DancingAvatarViewHolderList.getInstance()
									.addAll(getTagMap(newMessageList));

							// The contents are copied into the subscriber's own list, so the next
							// onNext removes exactly the tags added here.
							oldMessageList.clear();
							oldMessageList.addAll(newMessageList);

						}
					});
		}
	}

	/**
	 * Get tag by message.
	 * @param message to parse.
	 * @return tag.
	 */
	private String getTagByMessage(ISDPMessage message) {
		// For example, local ID 42 gives "ImportantMsg42". Both removal and addition build tags
		// here, so the keys always match.
		return TAG + message.getLocalMsgID();
	}

	/**
	 * GetTagList by MessageList.
	 * @param messageList to parse.
	 * @return tag list.
	 */
	private List<String> getTagList(List<ISDPMessage> messageList) {
		List<String> tagList = new ArrayList<>();
		if (messageList != null) {
			for (ISDPMessage message : messageList) {
				tagList.add(getTagByMessage(message));
			}
		}
		return tagList;
	}

	/**
	 * Get TagMap by MessageList.
	 * @param messageList to parse.
	 * @return tag Map.
	 */
	private Map<String, IDancingAvatarViewHolder> getTagMap(List<ISDPMessage> messageList) {
		Map<String, IDancingAvatarViewHolder> tagMap = new HashMap<>();
		if (messageList != null) {
			for (ISDPMessage message : messageList) {
				// Every emission creates a fresh view per message. If two messages produce the
				// same tag, the later one overwrites the earlier entry in the map.
				ImportantMessageView importantMessageView = new ImportantMessageView(message);
				tagMap.put(getTagByMessage(message), importantMessageView);
			}
		}
		return tagMap;
	}

	/**
	 * 清除订阅
	 */
	private void clearSubscription() {
		// The holder list is cleared below even when no subscription existed.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
			// Setting the field to null lets the next disposeOpenMainActivity event subscribe
			// again.
			mSubscription = null;
		}
		DancingAvatarViewHolderList.getInstance().clear();
	}
}

/*
 * Shows a group advertisement in a chat screen, either as a drop-down popup under the toolbar or
 * as an extra item at the bottom of the message list, depending on the type the ad view reports.
 * State is shared with the chat fragment through its key/value store: the shown ad is kept under
 * "popupWindow", the re-show timer under "subscription" and the close-event subscription under
 * "triggerEventObserver". In popup mode each dismissal or user interaction restarts a five-second
 * timer that shows the popup again. A GroupAdCloseEvent for the same group id removes the ad in
 * either mode, and onDestroy cancels the subscriptions.
 */
package com.nd.android.sdp.im_plugin.group_ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.im_plugin_sdk.PluginClass;
import com.nd.android.sdp.im_plugin_sdk.TriggerEventObserverManager;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.app.factory.app.R;
import com.nd.module_groupad.ui.widget.Banner.GroupAdViewContainer;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群广告：由{@link GroupAdViewContainer.GroupAdTypeListener}回调的类型决定是以popup的方式显示，
 * 还是作为一条sdp message添加到消息列表中；收到关闭事件时将其移除。
 */
public class GroupAdFunction implements IGroupAdFunction, ChatFragment.FragmentLifeCycle {

	/**
	 * View type returned for GroupAdMessage items and checked in onCreateViewHolder; any other
	 * message gets 0 from this interface.
	 */
	public static final int GROUP_AD_VIEW_TYPE = -123456;

	private static final String TAG = "GroupAdFunction";

	public GroupAdFunction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void initObserver(PluginClass chatFragment) {
		// Only a ChatFragment gets onResume and onDestroy calls; other hosts still reach
		// afterCheckNoTip but never get the close-event subscription.
		if (chatFragment instanceof ChatFragment) {// 监听fragment生命周期
			((ChatFragment) chatFragment).addFragmentLifeCycle(this);
		}
	}

	@Override
	public void afterCheckNoTip(final Context context, final PluginClass pluginClass, String ucMucId) {

		// Saved so the close handler in onResume can compare an event's gid with this chat.
		pluginClass.put("contact_id", ucMucId);

		MapScriptable<String, Object> queryArgs = new MapScriptable<>();
		queryArgs.put("gid", ucMucId);

		try {
			final Object eventObj;
			MapScriptable[] resultSet = AppFactory.instance().triggerEventSync(context, "groupad_event_ad_view_ex", queryArgs);

			// No result, or a first result that is not a GroupAdViewContainer, leaves the chat
			// without an ad; only the first result is read.
			if (resultSet == null || resultSet.length <= 0) {
				return;
			}

			eventObj = resultSet[0].get("groupad_view");

			if (!(eventObj instanceof GroupAdViewContainer)) {
				return;
			}

			GroupAdViewContainer groupAdViewContainer = (GroupAdViewContainer) eventObj;

			// set type listener，决定是以popup的方式还是消息列表的方式来展示
			groupAdViewContainer.setGroupAdTypeListener(new GroupAdViewContainer.GroupAdTypeListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onGroupAdTypeAcquired(int adType) {

					// Type 0 is popup mode and type 1 is message mode; any other value shows
					// nothing.
					if (adType == 0) {
						final PopupWindow popupWindow = new PopupWindow(groupAdViewContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
						popupWindow.setOutsideTouchable(true);
						popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
						// The popup is focusable and outside-touchable with a background drawable,
						// so a tap outside dismisses it and fires onDismiss.
						popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

						popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onDismiss() {
								// 如果为pop，则再次添加timer来显示
								resetCountDownRunnable(pluginClass);
							}
						});

						final Toolbar toolbar = (Toolbar) pluginClass.get("popDropDownView");
						// Showing is posted to the toolbar so it runs after the current UI work,
						// once the anchor can host a popup; focus is enabled after showing.
						toolbar.post(new Runnable() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void run() {
								popupWindow.showAsDropDown(toolbar);
								popupWindow.setFocusable(true);
							}
						});
						// Stored so resetCountDownRunnable, the close handler and onDestroy can
						// find it.
						pluginClass.put("popupWindow", popupWindow);
					} else if (adType == 1) {
						// 如果为消息类型，则作为一条消息添加到列表底部

						GroupAdMessage groupAdMessage = GroupAdMessage.newGroupAdMessage(_IMManager.instance.getServerTime() << 32);
						groupAdMessage.setPluginExtra(groupAdViewContainer);
						List<ISDPMessage> sdpMessages = (List<ISDPMessage>) pluginClass.get("sdp_message_list");
						SDPMessageAdapter messageAdapter = (SDPMessageAdapter) pluginClass.get("sdp_message_adapter");
						// The adapter gets an interface that gives this message GROUP_AD_VIEW_TYPE
						// and builds its row from the ad container.
						messageAdapter.addISDPAdapterInterface(new GroupAdSdpAdapterInterface(groupAdMessage));
						sdpMessages.add(groupAdMessage);


						// The message, not a popup, is stored under the same key;
						// resetCountDownRunnable skips it and the close handler removes it from
						// the list.
						pluginClass.put("popupWindow", groupAdMessage);
						messageAdapter.notifyDataSetChanged();
						try {
							RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) pluginClass.get("layoutManager");
							// Failures to find the layout manager or to scroll are logged instead
							// of thrown, and the ad stays in the list.
							layoutManager.scrollToPosition(sdpMessages.size());// 移到最底部
						} catch (ClassCastException|NullPointerException|IllegalArgumentException e) {
							Log.e(TAG, "afterCheckNoTip: " + e.getMessage());
						}
					}
				}
			});

			groupAdViewContainer.applyAD();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onUserInteraction(PluginClass pluginClass) {
		// Each interaction pushes the popup's return to five seconds later.
		resetCountDownRunnable(pluginClass);
	}

	private void resetCountDownRunnable(final PluginClass pluginClass) {
		// 当用户与界面交互时，重置定时器
		Object object = pluginClass.get("popupWindow");

		// Only popup mode has a timer; in message mode or with no ad this does nothing.
		if (object != null && object instanceof PopupWindow) {
			final PopupWindow pop = (PopupWindow) object;
			Subscription preSubscription = (Subscription) pluginClass.get("subscription");

			// Cancelling the earlier timer keeps one pending re-show: taps at 0 s and 3 s leave
			// only the one due at 8 s.
			if (preSubscription != null) {
				preSubscription.unsubscribe();
			}
			Subscription subscription = Observable.timer(5, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void call(Long aLong) {
							View popDropDownView = (View) pluginClass.get("popDropDownView");
							PopupWindow popupMenuWindow = (PopupWindow) pluginClass.get("topMenuPopup");

							// Shows the popup again only when the top menu popup is not open, an
							// anchor exists and the ad is not already showing.
							if ((popupMenuWindow == null || !popupMenuWindow.isShowing()) && popDropDownView != null && !pop.isShowing() ) {// 5秒钟后如果弹出式菜单没有显示
								pop.showAsDropDown(popDropDownView);
							}
						}
					}, new Action1<Throwable>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void call(Throwable throwable) {
							ThrowableExtension.printStackTrace(throwable);
						}
					});
			// Kept so the next reset, the close handler and onDestroy can cancel it.
			pluginClass.put("subscription", subscription);
		}
	}

	@Override
	public void onResume(final ChatFragment chatFragment) {
		// 在界面显示时，监听触发事件，关闭广告
		Subscription triggerEventObserver = (Subscription) chatFragment.get("triggerEventObserver");
		// Drops the previous resume's subscription so repeated resumes never leave two close
		// handlers.
		if (triggerEventObserver != null) {
			triggerEventObserver.unsubscribe();
		}

		// observeOn puts the handler on the main thread, where the popup and adapter are changed.
		Subscription subscription = TriggerEventObserverManager.INSTANCE.getActionObservable("GroupAdCloseEvent")
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<Map<String, Object>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Map<String, Object> stringObjectMap) {
						List<ISDPMessage> sdpMessageList = (List<ISDPMessage>) chatFragment.get("sdp_message_list");
						String contactId = (String) chatFragment.get("contact_id");

						// Only events whose gid equals this chat's contact_id take effect.
						if (stringObjectMap != null && stringObjectMap.get("gid") != null && stringObjectMap.get("gid").equals(contactId)) {
							Object object = chatFragment.get("popupWindow");
							// The key is cleared before dismiss: dismiss fires onDismiss, whose
							// resetCountDownRunnable then finds no popup and starts no new timer.
							chatFragment.put("popupWindow", null);
							if (object instanceof PopupWindow) {
								Subscription pendingTimer = (Subscription) chatFragment.get("subscription");
								if (pendingTimer != null) {
									pendingTimer.unsubscribe();
								}
								PopupWindow popupWindow = (PopupWindow) object;
								popupWindow.dismiss();
							} else if (object instanceof ISDPMessage) {
								SDPMessageAdapter messageAdapter = (SDPMessageAdapter) chatFragment.get("sdp_message_adapter");
								GroupAdMessage adMessage = (GroupAdMessage) object;
								// In message mode the ad message is taken out of the list and the
								// adapter refreshed.
								sdpMessageList.remove(adMessage);
								messageAdapter.notifyDataSetChanged();
							}
						}
					}
				}, new Action1<Throwable>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Throwable throwable) {
						ThrowableExtension.printStackTrace(throwable);
					}
				});
		chatFragment.put("triggerEventObserver", subscription);
	}

	@Override
	public void onDestroy(ChatFragment chatFragment) {
		Subscription triggerEventObserver = (Subscription) chatFragment.get("triggerEventObserver");
		if (triggerEventObserver != null) {
			triggerEventObserver.unsubscribe();
		}

		// Only popup mode holds a timer to cancel.
		Object object = chatFragment.get("popupWindow");
		if (object != null && object instanceof PopupWindow) {
			Subscription subscription = (Subscription) chatFragment.get("subscription");
			if (subscription != null) {
				subscription.unsubscribe();
			}
		}
	}

	/**
	 * Adapter hook for one ad message: it gives every GroupAdMessage GROUP_AD_VIEW_TYPE and builds
	 * that row from the ad view held by the message passed in.
	 */
	private static class GroupAdSdpAdapterInterface implements SDPMessageAdapter.ISDPAdapterInterface {

		private GroupAdMessage mGroupAdMessage;

		public GroupAdSdpAdapterInterface(GroupAdMessage message) {
			mGroupAdMessage = message;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getItemViewType(ISDPMessage message) {
			if (message instanceof GroupAdMessage) {
				return GROUP_AD_VIEW_TYPE;
			} else {
				return 0;
			}
		}

		@Override
		public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == GROUP_AD_VIEW_TYPE) {

				FrameLayout group = new FrameLayout(parent.getContext());

				Object pluginExtra = mGroupAdMessage.getPluginExtra();
				if (pluginExtra != null && pluginExtra instanceof View) {

					RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// The same margin from R.dimen.margin_chat_activity is applied on all four
					// sides.
					int margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.margin_chat_activity);
					lp.setMargins(margin, margin, margin, margin);
					group.setLayoutParams(lp);

					View v = (View) pluginExtra;

					// A View can have only one parent, so the ad view is detached from any earlier
					// row before it is added; otherwise addView throws.
					if (v.getParent() != null) {
						((ViewGroup) v.getParent()).removeView(v);
					}

					group.addView(v);
				}

				return new MessageView(group);
			}

			return null;
		}

		@Override
		public boolean onBindViewHolder(MessageView holder, ISDPMessage message) {
			// Returns true only for GroupAdMessage and binds nothing, as the row already holds the
			// ad view.
			return message instanceof GroupAdMessage;
		}
	}

}

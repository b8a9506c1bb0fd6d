/*
 * Drives a red-envelope send screen: it checks amount and envelope count against server-loaded
 * limits, creates the envelope over HTTP, starts a wallet payment, and posts receiver ids once a
 * payment-success event arrives. start() loads the RedEnvelopeSetting that the check methods read.
 * setBlessing fills recipientCount from an IM group-member query run off the main thread.
 * sendRedEnvelope stores the created envelope in sentEnvelope and registers payEventReceiver once.
 * That receiver's success path calls postReceivers, which reads sentEnvelope. stop() unsubscribes
 * the composite and unregisters the receiver.
 */
package com.nd.module_redenvelope.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelope;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.cache.PayOrderCache;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.http.RedEnvelopeHttpRx;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.module_redenvelope.ui.common.ErrorMessageUtils;
import com.nd.module_redenvelope.ui.common.RemainTimeFormatter;
import com.nd.module_redenvelope.ui.contract.SettingContract;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SendPresenterImpl implements SettingContract.SettingPresenter {
	private SettingContract.SettingView view;
	/**
	 * Server limits; null until start()'s fetch delivers one. While null, count and per-envelope
	 * limits fall back to 200 and exceedsGatherLimit reports nothing.
	 */
	private RedEnvelopeSetting setting;
	private RedEnvelopeType type = RedEnvelopeType.NORMAL;
	/**
	 * Group member count from setBlessing or setCount; checkRecipientCount compares the entered
	 * count against it.
	 */
	private int recipientCount;
	/**
	 * Cleared at every send, so a payment event after a failed create finds it null and
	 * postReceivers posts nothing.
	 */
	private RedEnvelope sentEnvelope;
	/**
	 * Keeps payEventReceiver registered at most once across repeated sends; stop() resets it so
	 * the next send registers again.
	 */
	private boolean eventRegistered;
	/**
	 * In RxJava 1, once stop() has unsubscribed this composite, any subscription added later is
	 * unsubscribed at once.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();

	public SendPresenterImpl(SettingContract.SettingView view) {
		this.view = view;
		// keeps a reference to Hack; never executes
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setCount(int count) {
		recipientCount = count;
	}

	@Override
	public void applySetting(RedEnvelopeSetting setting) {
		this.setting = setting;
	}

	@Override
	public void setType(RedEnvelopeType type) {
		this.type = type;
		// The view gets both the chosen type and the other one, as produced by oppositeType.
		RedEnvelopeType oppositeType = oppositeType(type);
		view.showTypeChange(type, oppositeType);
	}

	@Override
	public void sendRedEnvelope(RedEnvelopeType type, final int count, long amount, String blessing, String chainInfo,
	                            ExtInfo extInfo) {
		view.showLoading();
		// Submit ends up disabled while the create request runs; onError re-enables it through
		// showLoading.
		hideLoading();
		sentEnvelope = null; // 重新发送, 清除上次发送生成的RedEnvelope对象
		final Context ctx = view.getContext();
		Subscription subscription = RedEnvelopeHttpRx.createRedEnvelope(type, count, amount, blessing, chainInfo,
				extInfo).subscribe(new Subscriber<RedEnvelope>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted() {
				view.hideCountError();
			}

			@Override
			public void onError(Throwable e) {
				showLoading();
				view.hideCountError();
				showSendError(e);
				Log.e("RedEnvelopeSend", "createRedEnvelope error", e);
				// Only a ResourceException whose extra error code is "BON/INVALID_ARGUMENT"
				// reaches view.onSendFailed; every other error only shows the toast.
				if (e instanceof ResourceException) {
					final ResourceException rExc = (ResourceException) e;
					if (rExc.getExtraErrorInfo() != null && "BON/INVALID_ARGUMENT".equals(
							rExc.getExtraErrorInfo().getCode())) {
						view.onSendFailed();
					}
				}
			}

			@Override
			public void onNext(RedEnvelope redEnvelope) {
				sentEnvelope = redEnvelope;
				if (!eventRegistered) {
					// Registered before the payment starts, so the payment result event can reach
					// payEventReceiver.
					WalletHelper.getInstance().registerPaymentReceiver(payEventReceiver);
					eventRegistered = true;
				}
				WalletHelper.startPayment(ctx, redEnvelope.getTicket());
			}
		});
		subscriptions.add(subscription);
	}

	@Override
	public void setBlessing(final String groupId) {
		// Without the IM component or a group id, nothing is queried and recipientCount keeps its
		// previous value.
		if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
			return;
		}
		if (TextUtils.isEmpty(groupId)) {
			return;
		}

		Observable<Integer> queryMemberCountObservable = Observable.create(new Observable.OnSubscribe<Integer>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				queryMemberCount(subscriber);
			}

			private void queryMemberCount(Subscriber<? super Integer> subscriber) {
				MapScriptable send = new MapScriptable<>();
				send.put("gid", groupId);
				try {
					// This call is synchronous, which is why the observable subscribes on the io
					// scheduler. A null or empty result yields a count of 0.
					MapScriptable[] result = AppFactory.instance().triggerEventSync(view.getContext(),
							"im_event_query_group_member_count", send);
					int count = 0;
					if (result != null && result.length > 0) {
						count = (Integer) result[0].get("count");
					}
					subscriber.onNext(count);
				} catch (NumberFormatException e) {
					// Only NumberFormatException is passed to onError; onCompleted is still called
					// after it.
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		});

		// Results are delivered on the main thread. The empty onError leaves recipientCount
		// unchanged when the query fails.
		Subscription subscription = queryMemberCountObservable.subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(Integer count) {
				setCount(count);
				view.showCount(count);
			}
		});

		subscriptions.add(subscription);
	}

	@Override
	public void start() {
		// With no wallet page, submit is disabled and the setting is never fetched, so setting
		// stays null.
		if (!WalletHelper.isWalletPageAvailable()) {
			// 钱包不可用, 禁用发红包UI, 提示不能发送红包, 并直接返回
			view.setSubmitEnabled(false);

			showToast(view.getContext().getString(R.string.redenvelope_send_not_available_wallet_no_found));
			return;
		}

		view.showAmountError();
		RedEnvelopeHttpRx.fetchRedEnvelopeSetting().subscribe(new Subscriber<RedEnvelopeSetting>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				view.hideCountError();

				showSendError(e);
			}

			@Override
			public void onNext(RedEnvelopeSetting red) {
				// Stored even when null, and onSettingLoaded runs either way. The default remark
				// is shown only for a non-null setting.
				setting = red;
				if (red != null) {
					view.showError(red.getDefault_remark());
				}

				view.onSettingLoaded();
			}
		});
	}

	@Override
	public void stop() {
		// Unregistering before the flag is reset lets a later send register the receiver again.
		subscriptions.unsubscribe();
		WalletHelper.getInstance().unregisterPaymentReceiver(payEventReceiver);
		eventRegistered = false;
	}

	@Override
	public void applyGroupSetting(Context context, int count, long amount) {
		// The count is checked first; the amount is checked only if the count passes. Submit is
		// enabled only with a loaded setting, positive count and amount, and a passing amount
		// check. The total is shown on every path.
		if (checkRecipientCount(context, count, recipientCount)) {
			boolean validated = checkAmount(context, amount, count);
			if (validated) {
				view.clearInput();
				view.showValidationError();
			}
			view.setSubmitEnabled(setting != null && count > 0 && amount > 0 && validated);
			view.openTypePicker();
		} else {
			view.setSubmitEnabled(false);
			view.showSaved();
		}

		view.showAmount(totalAmount(amount, count));
	}

	// 普通红包返回单个金额*红包个数，否则返回当前输入的总金额
	private long totalAmount(long amount, int count) {
		return (type == RedEnvelopeType.NORMAL) ? (amount * count) : amount;
	}

	@Override
	public void applyIndividualSetting(Context context, long amount, int count) {
		// Reverse of applyGroupSetting: the amount is checked first, and the count only when the
		// amount passes.
		if (checkAmount(context, amount, count)) {
			boolean validated = checkRecipientCount(context, count, recipientCount);
			if (validated) {
				view.clearInput();
				view.openTypePicker();
			}
			view.setSubmitEnabled(setting != null && amount > 0 && count > 0 && validated);
			view.showValidationError();
		} else {
			view.setSubmitEnabled(false);
			view.hideKeyboard();
		}

		view.showAmount(totalAmount(amount, count));
	}

	// 校验红包数量设置
	private boolean checkRecipientCount(Context context, int count, int recipientCount) {
		boolean validated = true;
		int limit = 200;
		if (setting != null) {
			limit = setting.getGather_count_limit();
		}

		if (recipientCount >= limit && exceedsCountLimit(count)) {
			// 已经限制红包数量，红包个数超出最大限制
			view.showText(context.getString(R.string.redenvelope_quantity_exceed_maximum_message, limit));
			validated = false;
		} else if (recipientCount < limit && exceedsRecipients(count, recipientCount)) {
			// 未限制红包数量，且当且红包个数超出群成员数量
			view.showText(
					context.getString(R.string.redenvelope_quantity_exceed_recipients_count_message, recipientCount));
			validated = false;
		}

		return validated;
	}

	private boolean exceedsCountLimit(int count) {
		int limit = 200;
		if (setting != null) {
			limit = setting.getGather_count_limit();
		}
		// A negative count also counts as exceeding.
		return count < 0 || count > limit;
	}



	// 校验当前的红包类型和金额是否超过设置
	private boolean checkAmount(Context context, long amount, int count) {
		// The minimum check runs first. LUCKY then checks the total limit before the per-envelope
		// limit, and NORMAL the reverse. Any other type skips both maximum checks.
		boolean validated = true;
		if (amountBelowMinimum(amount, count)) {
			// 单个金额不能小于最小值
			view.showText(context.getString(R.string.redenvelope_amount_for_each_less_than_minimum_message,
					1, WalletHelper.currencyName));
			validated = false;
		} else {
			long limit = 200;
			if (setting != null) {
				limit = setting.getBonus_amount_limit();
			}

			if (type == RedEnvelopeType.LUCKY) {
				// 拼手气红包, 则红包总金额不能超过设置的限制
				if (exceedsGatherLimit(amount, count)) {
					// Reading setting here is reached only when exceedsGatherLimit returned true,
					// which requires a non-null setting.
					view.showText(context.getString(R.string.redenvelope_gather_amount_exceed_maximum_message,
							setting.getGather_amount_limit(), WalletHelper.currencyName));

					validated = false;
				} else if (exceedsBonusLimit(amount, count)) {
					// 如果超过红包单个金额限制，给出提示不保存配置
					view.showText(context.getString(R.string.redenvelope_amount_for_each_exceed_maximum_message,
							limit, WalletHelper.currencyName));

					validated = false;
				}
			} else if (type == RedEnvelopeType.NORMAL) {
				// 普通红包, 则单个红包金额不能超出设置的限制
				if (exceedsBonusLimit(amount, count)) {
					// 如果超过红包单个金额限制，给出提示不保存配置
					view.showText(context.getString(R.string.redenvelope_amount_for_each_exceed_maximum_message,
							limit, WalletHelper.currencyName));

					validated = false;
				} else if (exceedsGatherLimit(amount, count)) {
					view.showText(context.getString(R.string.redenvelope_gather_amount_exceed_maximum_message,
							setting.getGather_amount_limit(), WalletHelper.currencyName));
					validated = false;
				}
			}
		}
		return validated;
	}

	private boolean exceedsGatherLimit(long amount, int count) {
		// NORMAL compares amount times count with the limit, and LUCKY compares amount alone.
		// Other types keep -1, which never exceeds. Example: NORMAL, amount 50, count 4, limit 150
		// gives 200 > 150, so it exceeds.
		boolean exceeds = false;
		if (setting != null) {
			int limit = setting.getGather_amount_limit();
			long multiAmount = -1;
			if (type == RedEnvelopeType.NORMAL) {
				multiAmount = amount * count;
			} else if (type == RedEnvelopeType.LUCKY) {
				multiAmount = amount;
			}

			if (multiAmount > limit) {
				exceeds = true;
			}
		}
		return exceeds;
	}

	private boolean exceedsBonusLimit(long amount, int count) {
		// A negative amount always exceeds.
		boolean exceeds = true;
		if (amount >= 0) {
			long limit = 200;
			if (setting != null) {
				limit = setting.getBonus_amount_limit();
			}

			// NORMAL needs amount <= limit. LUCKY with count > 0 needs amount <= limit * count:
			// limit 200, count 3, amount 500 passes since 500 <= 600. LUCKY with count <= 0 needs
			// amount <= limit. Any other type with count > 0 passes.
			if (((count > 0 && type != RedEnvelopeType.NORMAL) || amount <= limit)
					&& (type != RedEnvelopeType.LUCKY || count <= 0 || amount <= limit * count)) {
				exceeds = false;
			}
		}
		return exceeds;
	}

	// 检查单个金额是否小于最小值
	private boolean amountBelowMinimum(long amount, int count) {
		// The LUCKY example: count 5 and amount 3 is flagged because 3 < 5. An amount of 0 is
		// never flagged.
		return ((count <= 0 || type == RedEnvelopeType.NORMAL) && (amount > 0 && amount < 1)) ||
				(type == RedEnvelopeType.LUCKY && (amount > 0 && (count > 0 && amount < count * 1)));
	}

	@Override
	public void reset() {
		RedEnvelopeType lastType = type;
		// Each call flips between NORMAL and LUCKY, and the view hears both the new and the
		// previous type.
		type = oppositeType(type);

		view.showType(type);
		view.showTypeChange(type, lastType);
	}

	private RedEnvelopeType oppositeType(RedEnvelopeType type) {
		// Any type other than NORMAL maps to NORMAL.
		return type == RedEnvelopeType.NORMAL ? RedEnvelopeType.LUCKY : RedEnvelopeType.NORMAL;
	}

	@Override
	public RedEnvelopeType getType() {
		return type;
	}

	@Override
	public int getCount() {
		return recipientCount;
	}

	@Override
	public RedEnvelopeSetting getSetting() {
		return setting;
	}

	@Override
	public String getBlessing() {
		// Gives the gather id of the last created envelope, or an empty string before any create
		// succeeds or after a resend clears it.
		return sentEnvelope == null ? "" : sentEnvelope.getGather_id();
	}


	private void postReceivers() {
		// 支付成功之后提交receiver ids
		if (sentEnvelope != null) {
			// Does nothing until a create has succeeded.
			final Context ctx = view.getContext();
			view.showBlessing(ctx.getString(R.string.redenvelope_please_wait));
			Subscriber<String> subscriber = new Subscriber<String>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					// The error text embeds the formatted remaining time from expireText.
					String error = String.format(ctx.getString(R.string.redenvelope_error_post_receivers),
							String.valueOf(expireText()));
					showToast(error);
					Log.e("RedEnvelopeSend", "postReceiverIds error", e);
					showLoading();
					view.hideCountError();
					view.onSendFailed();
				}

				@Override
				public void onNext(String ret) {
					view.hideCountError();
					view.hideSubmitting();
				}
			};
			String gather_id = sentEnvelope.getGather_id();
			String who = view.getBlessing();

			int count = view.getCount();
			// A single receiver id taken from the view.
			String[] receiverIds = {who};

			// The view's count picks the endpoint: 0 uses fetchSignedText, 1 uses
			// fetchSignedTextRaw, and any other value posts nothing.
			switch (count) {
				case 0:
					RedEnvelopeHttpRx.fetchSignedText(gather_id, receiverIds).subscribe(subscriber);
					break;
				case 1:
					RedEnvelopeHttpRx.fetchSignedTextRaw(gather_id, receiverIds).subscribe(subscriber);
					break;
				default:
					break;
			}
		}
	}

	private String expireText() {
		String text = "0";
		// "0" when no setting is loaded or its expiry is not positive.
		if (setting != null && setting.getGather_expire() > 0) {
			text = RemainTimeFormatter.formatRemainTime(view.getContext(), setting.getGather_expire());
		}
		return text;
	}

	private boolean exceedsRecipients(int count, int recipientCount) {
		return count > recipientCount;
	}

	// 提示发送失败信息
	private void showSendError(Throwable e) {
		String defaultMsg = view.getContext().getString(R.string.redenvelope_send_failure);
		String errMsg;
		if (e instanceof ResourceException) {
			errMsg = ErrorMessageUtils.getErrorMessageOrDefault((ResourceException) e, defaultMsg);
		} else {
			errMsg = defaultMsg;
		}
		showToast(errMsg);
	}

	private void showToast(String msg) {
		NDToastManager.showToast(view.getContext(), msg, Toast.LENGTH_SHORT);
	}

	private void showLoading() {
		view.setSubmitEnabled(true);
	}

	private void hideLoading() {
		view.setSubmitEnabled(false);
	}

	// 接收支付事件
	private EventReceiver<MapScriptable> payEventReceiver = new EventReceiver<MapScriptable>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onEvent(String s, MapScriptable mapScriptable) {
			handlePayEvent(s, mapScriptable);
		}

		private void handlePayEvent(String s, MapScriptable mapScriptable) {
			boolean cannelOrFailed = true; // 支付被取消或者支付失败进行操作
			// An event missing either key keeps cannelOrFailed true: submit is re-enabled and the
			// unsuccessful toast is shown.
			if (mapScriptable.containsKey("code") && mapScriptable.containsKey("order_id")) {
				String code = String.valueOf(mapScriptable.get("code"));
				String orderId = String.valueOf(mapScriptable.get("order_id"));

				if ("PAYMENT/PAY_SUCCESS".equals(code)) {
					// A view count of 2 ends here with no receiver post, matching the switch in
					// postReceivers, which posts nothing for 2.
					if (view.getCount() == 2) {
						view.hideSubmitting();
						return;
					}

					if (!TextUtils.isEmpty(orderId)) {
						// An order id already in the paid cache has been handled, so nothing is
						// posted a second time. Otherwise the order is added to the cache and
						// posting goes ahead.
						if (PayOrderCache.getInstance().contains(orderId)) {
							// A repeated success event for an order already cached only resets the
							// submit state, so postReceivers runs once per order id. An empty
							// order id skips the cache and always posts.
							showLoading();
							view.hideCountError();
							view.hideSubmitting();
							return;
						} else {
							PayOrderCache.getInstance().add(orderId);
						}
					}
					// 支付成功, 开始提交receiver ids
					postReceivers();
					return;
				} else {
					// A cancel re-enables submit without a toast; any other non-success code also
					// shows the unsuccessful toast.
					cannelOrFailed = !"PAYMENT/PAY_CANCEL".equals(code);
				}
			}

			showLoading();
			WalletHelper.logScriptable(mapScriptable);

			if (cannelOrFailed) {
				showToast(view.getContext().getString(R.string.redenvelope_pay_unsuccessful));
			}
		}
	};
}

/*
 * Bottom bar with a cart icon, an add-to-cart button and a buy-now button for one SKU. Tapping add
 * or buy records the chosen operation, shows a shared loading dialog and fires an app-level
 * enrollment check carrying the unit id and target hash code. The reply event, matched by unit id,
 * goes on to an availability check for the SKU, and a successful check adds one unit to the cart.
 * Buy-now then opens the cart page with the SKU id, while add-to-cart only shows a success
 * message. The SKU id and the stock count arrive by bus events, and the stock count toggles the
 * buttons' enabled state and colours.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSkuAvailableToBuyResult;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Deprecated
//此类已废弃
public class ElPayAdd2CartAndBuyRightNowBtnFragment extends BaseFragment implements View.OnClickListener {
	private ImageView mIvShoppingCart;
	private TextView mTvAdd2ShoppingCart;
	private TextView mTvBuyNow;
	private String mSkuId;
	@Restore("key_unit_id")
	private String mUnitId;
	@Restore("key_target_hash_code")
	private int targetHashCode;

	/**
	 * One loading dialog instance is reused for every request, and each failure branch dismisses
	 * it.
	 */
	private CommonLoadingDialog dialog = CommonLoadingDialog.newInstance();
	/**
	 * Set on each tap and read when the asynchronous replies return, so the most recent tap
	 * decides the follow-up.
	 */
	private UserOperationType userOperationType;

	private enum UserOperationType {
		//加入购物车
		ADD_SHOPPING_CART,
		//立即购买
		BUY_RIGHT_NOE
	}

	private View mVDivider;

	@Override
	protected int getLayoutId() {
		return R.layout.el_payct_add_cart_and_buy_fragment;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initView();
		initListener();
	}

	private void initListener() {
		mIvShoppingCart.setOnClickListener(this);
		mTvAdd2ShoppingCart.setOnClickListener(this);
		mTvBuyNow.setOnClickListener(this);
	}

	private void initView() {
		mIvShoppingCart = findViewCall(R.id.iv_shopping_cart);
		mTvAdd2ShoppingCart = findViewCall(R.id.tv_add_shopping_cart);
		mTvBuyNow = findViewCall(R.id.tv_buy_right_now);
		mVDivider = findViewCall(R.id.v_divider);
	}

	public static ElPayAdd2CartAndBuyRightNowBtnFragment newInstance(String unitId, int targetHashCode) {
		ElPayAdd2CartAndBuyRightNowBtnFragment fragment = new ElPayAdd2CartAndBuyRightNowBtnFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_unit_id", unitId);
		bundle.putInt("key_target_hash_code", targetHashCode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Debounces repeated taps so one action does not start two enrollment checks.
		if (FastClickUtils.isFastDoubleClick()) {
			return;
		}
		final int id = v.getId();
		// The cart icon opens the cart directly, without enrollment or availability checks.
		if (id == R.id.iv_shopping_cart) {
			navigation2ShoppingCart(false);
		} else if (id == R.id.tv_add_shopping_cart) {
			userOperationType = UserOperationType.ADD_SHOPPING_CART;
			sendCheckEnrollStatus();
		} else if (id == R.id.tv_buy_right_now) {
			userOperationType = UserOperationType.BUY_RIGHT_NOE;
			sendCheckEnrollStatus();
		}
	}

	/**
	 * Does nothing, and shows no loading dialog, until onReceiveSkuId has supplied a non-empty SKU
	 * id.
	 */
	private void sendCheckEnrollStatus() {
		if (!TextUtils.isEmpty(mSkuId)) {
			showLoading();
			MapScriptable param = new MapScriptable<>();
			param.put("EL_PAY_SKU_UNIT_ID", mUnitId);
			param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
			AppFactory.instance().triggerEvent(getActivity(), "EL_PAY_EVENT_CHECK_ENROLL_STATUS", param);
		}
	}

	private void buyNow() {
		requestSkuAvailableBuy();
	}

	/**
	 * Both operations pass through this availability request. An error only dismisses the dialog
	 * and shows no message.
	 */
	private void requestSkuAvailableBuy() {
		bindLifecycle(GoodsStore.get().getSkuAvailableToBuyResult(mSkuId)).subscribe(new Action1<GoodsSkuAvailableToBuyResult>() {
			@Override
			public void call(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {
				doCheckAvailable(goodsSkuAvailableToBuyResult);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * A null result closes the dialog silently. An unavailable SKU closes it and shows the
	 * server's fail reason.
	 */
	private void doCheckAvailable(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {
		if (goodsSkuAvailableToBuyResult == null) {
			dialog.dismiss();
			return;
		} else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()) {
			dialog.dismiss();
			showMessage(goodsSkuAvailableToBuyResult.getFailReason());
			return;
		}
		if (userOperationType == UserOperationType.BUY_RIGHT_NOE) {
			executeBuy();
		} else if (userOperationType == UserOperationType.ADD_SHOPPING_CART) {
			executeAdd2ShoppingCart();
		}
	}

	/**
	 * Buy-now also adds the item to the cart first, then opens the cart page with this SKU id.
	 */
	private void executeBuy() {
		final List<CartSkuParam> cartSkuParams = createCartSkuParam();
		bindLifecycle(CartStore.get().addShoppingCart(cartSkuParams)).subscribe(new Action1<ShoppingCartMashUpInfo>() {
			@Override
			public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
				dialog.dismiss();
				navigation2ShoppingCart(true);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				dialog.dismiss();
				showMessage(throwable.getMessage());
			}
		});
	}

	/**
	 * Always builds a one-element list holding this SKU with quantity 1.
	 */
	private List<CartSkuParam> createCartSkuParam() {
		CartSkuParam cartSkuParam = new CartSkuParam();
		cartSkuParam.setQuantity(1);
		cartSkuParam.setSkuId(mSkuId);
		List<CartSkuParam> cartSkuParams = new ArrayList<CartSkuParam>();
		cartSkuParams.add(cartSkuParam);
		return cartSkuParams;
	}

	private void add2ShoppingCart() {
		requestSkuAvailableBuy();
	}

	private void executeAdd2ShoppingCart() {
		final List<CartSkuParam> cartSkuParams = createCartSkuParam();
		bindLifecycle(CartStore.get().addShoppingCart(cartSkuParams)).subscribe(new Action1<ShoppingCartMashUpInfo>() {
			@Override
			public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
				dialog.dismiss();
				showMessage(getString(R.string.el_payct_add_shopping_cart_success));
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				dialog.dismiss();
				Ln.d(throwable.getMessage());
				showMessage(throwable.getMessage());
			}
		});
	}

	/**
	 * The skuId query parameter is added only on the buy-now path.
	 */
	private void navigation2ShoppingCart(boolean isBuyNow) {
		if (isBuyNow) {
			AppFactory.instance().goPage(getActivity(),
					"cmp://com.nd.sdp.component.ele-pay-component/shoppingCart?skuId=" + mSkuId);
		} else {
			AppFactory.instance().goPage(getActivity(),
					"cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
		}
	}

	/**
	 * The payload is cast to String, so any other type throws ClassCastException.
	 */
	@ReceiveEvents(name = "el_event_send_sku_id")
	private void onReceiveSkuId(Object skuId) {
		mSkuId = (String) skuId;
	}

	/**
	 * Shows the shared instance, tagged with its simple class name.
	 */
	public void showLoading() {
		ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonLoadingDialog>() {

			@Override
			public CommonLoadingDialog build() {
				return dialog;
			}
		}, CommonLoadingDialog.class.getSimpleName());
	}

	/**
	 * Makes buy-now visible; this handler never hides it.
	 */
	@ReceiveEvents(name = "el_event_no_join_vip_promotion")
	private void onReceiveNotJoinVipPromotion() {
		mTvBuyNow.setVisibility(View.VISIBLE);
	}

	/**
	 * Replies for other unit ids, or when no unit id is set, are ignored. The boolean cast needs
	 * the success key present.
	 */
	@ReceiveEvents(name = "el_event_get_enroll_status")
	private void onReceiveEnrollStatus(MapScriptable<String, Object> param) {
		EventBus.clearStickyEvents("el_event_get_enroll_status");
		if (param != null) {
			String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
			if (!TextUtils.isEmpty(mUnitId) && mUnitId.equals(unitId)) {
				boolean result = (boolean) param.get("KEY_ELENROLL_IS_ENROLL_SUCCESS");
				String msg = (String) param.get("KEY_ELENROLL_ENROLL_FAIL_MESSAGE");
				if (result) {
					if (userOperationType == UserOperationType.ADD_SHOPPING_CART) {
						add2ShoppingCart();
					} else if (userOperationType == UserOperationType.BUY_RIGHT_NOE) {
						buyNow();
					}
				} else {
					dialog.dismiss();
					if (!TextUtils.isEmpty(msg)) {
						showMessage(msg);
					}
				}
			}
		}
	}

	/**
	 * A count of zero or less marks the item sold out: both buttons are disabled and greyed,
	 * buy-now shows the sold-out text and the divider appears. A positive count restores
	 * everything.
	 */
	@ReceiveEvents(name = "el_event_send_remain_count")
	private void onReceiveRemainCount(int remainCount) {
		if (remainCount <= 0) {
			mTvAdd2ShoppingCart.setEnabled(false);
			mTvBuyNow.setEnabled(false);
			mTvBuyNow.setText(getString(R.string.el_payct_goods_has_sale_out));
			mTvBuyNow.setBackgroundColor(getResources().getColor(R.color.color5));
			mTvAdd2ShoppingCart.setBackgroundColor(getResources().getColor(R.color.color5));
			mVDivider.setVisibility(View.VISIBLE);
		} else {
			mTvAdd2ShoppingCart.setEnabled(true);
			mTvBuyNow.setEnabled(true);
			mTvBuyNow.setText(getString(R.string.el_payct_buy_now));
			mTvBuyNow.setBackgroundColor(getResources().getColor(R.color.color14));
			mTvAdd2ShoppingCart.setBackgroundColor(getResources().getColor(R.color.el_payct_color_light_blue));
			mVDivider.setVisibility(View.GONE);
		}

	}

}

/*
 * Drives a buy-now button for one unit through a chain of asynchronous steps. A click records the
 * requested operation. If a SKU id has already arrived by bus event, it then shows a shared
 * loading dialog and fires an app-level enrollment-check event carrying the unit id and target
 * hash code. The enrollment reply comes back on the bus and is matched by unit id. It then
 * triggers a store query for whether the SKU can be bought, an add-to-cart call and navigation to
 * the shopping cart page. Other bus events supply the SKU id and remaining stock, and request
 * success or failure is passed on to RequestStatusUtil.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSkuAvailableToBuyResult;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.utils.RequestStatusUtil;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ELPayBuyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null until onReceiveSkuId runs; until then a click only records the operation and
     * starts nothing.
     */
    private String mSkuId;
    /**
     * Set on click and read by the asynchronous reply handlers to decide whether the buy chain
     * goes on.
     */
    private UserOperationType userOperationType;
    /**
     * Built once per fragment and reused by showLoading; each failure path of the chain dismisses
     * this same instance.
     */
    private CommonLoadingDialog dialog;

    private TextView mTvBuy;
    /**
     * Restored under the same keys that newInstance writes into the arguments bundle.
     */
    @Restore("key_unit_id")
    private String mUnitId;
    @Restore("key_target_hash_code")
    private int targetHashCode;

    public static ELPayBuyFragment newInstance(String unitId, int tagetHashCode) {

        ELPayBuyFragment instance = new ELPayBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_unit_id", unitId);
        bundle.putInt("key_target_hash_code", tagetHashCode);
        instance.setArguments(bundle);
        return instance;
    }

    public ELPayBuyFragment() {
        dialog = CommonLoadingDialog.newInstance();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
    }

    private void initView() {
        mTvBuy = findViewCall(R.id.tv_buy);

        mTvBuy.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_buy_fragment;
    }

    @Override
    public void onClick(View v) {
        // Drops taps made in quick succession so the enrollment check is not fired twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.tv_buy) {
            userOperationType = UserOperationType.BUY_RIGHT_NOE;
            sendCheckEnrollStatus();
        }
    }

    private void sendCheckEnrollStatus() {
        // Without a SKU id the chain cannot reach the cart, so no loading dialog is shown and no
        // event is sent.
        if (TextUtils.isEmpty(mSkuId)) {
            return;
        }
        showLoading();
        // The answer comes back asynchronously as el_event_get_enroll_status and is handled by
        // onReceiveEnrollStatus.
        MapScriptable param = new MapScriptable<String, Object>();
        param.put("EL_PAY_SKU_UNIT_ID", mUnitId);
        param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
        AppFactory.instance().triggerEvent(getActivity(), "EL_PAY_EVENT_CHECK_ENROLL_STATUS", param);
    }

    public void showLoading() {
        // Hands the prebuilt dialog to ViewUtil under the class simple name as its tag, so the
        // same instance is shown each time.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonLoadingDialog>() {
            @Override
            public CommonLoadingDialog build() {
                return dialog;
            }
        }, CommonLoadingDialog.class.getSimpleName());
    }

    private void buyNow() {
        requestSkuAvailableBuy();
    }

    /**
     * 请求SKU是否可购买
     */
    private void requestSkuAvailableBuy() {
        // The result feeds doCheckAvailable; an error only dismisses the loading dialog and shows
        // no message.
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

    private void doCheckAvailable(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {
        if (goodsSkuAvailableToBuyResult == null) {
            dialog.dismiss();
            return;
        }
        //检测SKU是否可购买
        if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()) {
            dialog.dismiss();
            showMessage(goodsSkuAvailableToBuyResult.getFailReason());
            return;
        }

        //判断用户操作行为
        if (userOperationType == UserOperationType.BUY_RIGHT_NOE) {
            executeBuy();
        }
    }

    /**
     * Builds a one-item list holding the current SKU with quantity 1.
     */
    private List<CartSkuParam> createCartSkuParam() {
        CartSkuParam param = new CartSkuParam();
        param.setQuantity(1);
        param.setSkuId(mSkuId);
        List<CartSkuParam> params = new ArrayList<CartSkuParam>();
        params.add(param);
        return params;
    }

    /**
     * 直接购买，先加入购物车，然后进入购物车页面
     */
    private void executeBuy() {
        List<CartSkuParam> cartSkuParams = createCartSkuParam();

        // On success the dialog is closed and the cart page opens with this SKU id; on error the
        // throwable's message is shown instead.
        bindLifecycle(CartStore.get().addShoppingCart(cartSkuParams))
                .subscribe(new Action1<ShoppingCartMashUpInfo>() {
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

    private void navigation2ShoppingCart(boolean isBuyNow) {
        // True appends the SKU id to the cart page path as a skuId query parameter; false opens
        // the cart page without it.
        if (isBuyNow) {
            AppFactory.instance().goPage(getActivity(),
                    "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart?skuId=" + mSkuId);
        } else {
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
        }

    }

    @ReceiveEvents(name = "el_event_get_enroll_status")
    private void onReceiveEnrollStatus(MapScriptable<String, Object> param) {
        // Clears the sticky copy of this event first, so the same reply is not handled again.
        EventBus.clearStickyEvents("el_event_get_enroll_status");
        if (param == null) {
            return;
        }
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
        // The reply may belong to a check for another unit. For example, with mUnitId "u1", a
        // reply carrying "u2" is ignored.
        if (TextUtils.isEmpty(mUnitId) || !mUnitId.equals(unitId)) {
            return;
        }
        boolean result = (boolean) param.get("KEY_ELENROLL_IS_ENROLL_SUCCESS");
        String msg = (String) param.get("KEY_ELENROLL_ENROLL_FAIL_MESSAGE");
        // Success goes on to the availability check only for a buy-now request; failure hides the
        // dialog and shows the message when one is given.
        if (result) {
            if (userOperationType == UserOperationType.BUY_RIGHT_NOE) {
                buyNow();
            }
        } else {
            dialog.dismiss();
            if (!TextUtils.isEmpty(msg)) {
                showMessage(msg);
            }
        }
    }


    @ReceiveEvents(name = "el_payct_event_send_skuid_to_buy")
    private void onReceiveSkuId(Object skuId) {
        EventBus.clearStickyEvents("el_payct_event_send_skuid_to_buy");
        mSkuId = (String) skuId;
        // Once the SKU id is stored, the load is reported as succeeded for this unit and target
        // hash code.
        RequestStatusUtil.notifyRequestSuccess(getActivity(), mUnitId, targetHashCode);
    }

    @ReceiveEvents(name = "el_payct_event_send_remain_count_to_buy")
    private void onReceiveRemainCount(int remainCount) {
        // For example, a count of 0 or below disables the button with the sold-out text and
        // color5; a count of 3 re-enables it with the buy-now text and color14.
        if (remainCount <= 0) {
            mTvBuy.setEnabled(false);
            mTvBuy.setText(getString(R.string.el_payct_goods_has_sale_out));
            mTvBuy.setBackgroundColor(getResources().getColor(R.color.color5));
        } else {
            mTvBuy.setEnabled(true);
            mTvBuy.setText(getString(R.string.el_payct_buy_now));
            mTvBuy.setBackgroundColor(getResources().getColor(R.color.color14));
        }
    }

    @ReceiveEvents(name = "el_payct_event_request_failed")
    private void onRequestFailed() {
        EventBus.clearStickyEvents("el_payct_event_request_failed");
        // Reports the failure for this fragment's unit id and target hash code.
        RequestStatusUtil.notifyRequestFailed(getActivity(), mUnitId, targetHashCode);
    }


    /**
     * The operation value the enrollment and availability handlers compare against before
     * continuing the buy chain.
     */
    private enum UserOperationType {
        //加入购物车
        ADD_SHOPPING_CART,
        //立即购买
        BUY_RIGHT_NOE
    }
}

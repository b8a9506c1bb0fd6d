/*
 * Drives a single add-to-cart button for one goods SKU. Receiving the SKU id reports request
 * success for this unit through RequestStatusUtil, and a request-failed event reports failure the
 * same way. A click, if a SKU id is known, shows a fresh loading dialog and broadcasts an
 * enrollment-check event through AppFactory. The matching reply on the event bus leads to an
 * availability check in GoodsStore and then a one-unit CartStore addition, ending in a success or
 * error message. A remaining-count event enables or disables the button.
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
import com.nd.hy.android.commons.util.Ln;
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

public class ELPayAddCartFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvAddCart;

    /**
     * Replaced by a new dialog on each showLoading, so later dismiss calls act on the most
     * recently shown instance.
     */
    private CommonLoadingDialog dialog;

    private UserOperationType userOperationType;
    private enum UserOperationType{
        ADD_SHOPPING_CART, BUY_RIGHT_NOE
    }

    private String mSkuId;
    @Restore("key_unit_id")
    private String mUnitId;
    @Restore("key_target_hash_code")
    private int targetHashCode;

    public static ELPayAddCartFragment newInstance(String unitId, int targetHashCode) {

        ELPayAddCartFragment fragment = new ELPayAddCartFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key_unit_id", unitId);
        bundle.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
    }

    private void initView() {

        mTvAddCart = (TextView) findViewCall(R.id.tv_add_cart);
        mTvAddCart.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_add_cart_fragment;
    }

    @Override
    public void onClick(View v) {

        // Rapid repeat taps are ignored, and only the add-cart view starts the flow.
        if (!FastClickUtils.isFastDoubleClick()) {

            if (v.getId() == R.id.tv_add_cart) {

                userOperationType = UserOperationType.ADD_SHOPPING_CART;
                sendCheckEnrollStatus();
            }
        }
    }

    /**
     * Without a received SKU id the click has no effect; otherwise the loading dialog shows before
     * the enrollment check is triggered, and the reply comes to onReceiveEnrollStatus.
     */
    private void sendCheckEnrollStatus() {

        if (!TextUtils.isEmpty(mSkuId)) {

            showLoading();
            MapScriptable param = new MapScriptable<>();
            param.put("EL_PAY_SKU_UNIT_ID", mUnitId);
            param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
            AppFactory.instance().triggerEvent(getActivity(),"EL_PAY_EVENT_CHECK_ENROLL_STATUS",param);
        }
    }

    public void showLoading() {
        // The builder returns this field value, so the dialog it shows is the one later dismissed.
        dialog = CommonLoadingDialog.newInstance();
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonLoadingDialog>() {
            @Override
            public CommonLoadingDialog build() {
                return dialog;

            }
        }, CommonLoadingDialog.class.getSimpleName());
    }

    private void add2ShoppingCart() {

        requestSkuAvailableBuy();
    }

    /**
     * An availability error only closes the dialog, without a message.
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
     * A null result closes the dialog silently, and an unavailable SKU shows its fail reason. An
     * available one is added to the cart only when the stored action is add-to-cart.
     */
    private void doCheckAvailable(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {

        if (goodsSkuAvailableToBuyResult == null) {

            dialog.dismiss();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()) {

            dialog.dismiss();
            showMessage(goodsSkuAvailableToBuyResult.getFailReason());
        } else if (userOperationType == UserOperationType.ADD_SHOPPING_CART) {

            executeAdd2ShoppingCart();
        }
    }

    private void executeAdd2ShoppingCart() {

        // On success this closes the dialog and shows the added-to-cart string; on error it logs
        // and shows the throwable's message.
        List<CartSkuParam> cartSkuParams = createCartSkuParam();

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
     * One-element list: mSkuId with quantity 1.
     */
    private List<CartSkuParam> createCartSkuParam() {

        CartSkuParam cartSkuParam = new CartSkuParam();
        cartSkuParam.setQuantity(1);
        cartSkuParam.setSkuId(mSkuId);

        List<CartSkuParam> cartSkuParams = new ArrayList<>();
        cartSkuParams.add(cartSkuParam);
        return cartSkuParams;
    }

    @ReceiveEvents(name = "el_event_get_enroll_status")
    private void onReceiveEnrollStatus(MapScriptable<String, Object> param) {

        EventBus.clearStickyEvents("el_event_get_enroll_status");

        if (param != null) {

            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");

            // Only a reply for this fragment's unit proceeds, and an empty mUnitId never matches.
            // The success flag is unboxed, so it must be present in the map.
            if (!TextUtils.isEmpty(mUnitId) && mUnitId.equals(unitId)) {

                boolean result = (boolean) param.get("KEY_ELENROLL_IS_ENROLL_SUCCESS");
                String msg = (String) param.get("KEY_ELENROLL_ENROLL_FAIL_MESSAGE");

                if (result) {

                    if (userOperationType == UserOperationType.ADD_SHOPPING_CART) {
                        add2ShoppingCart();
                    }
                } else {

                    // A dialog exists only if showLoading ran earlier. Otherwise dialog is
                    // still null when this status arrives.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        showMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * After clearing the sticky copy, storing the id also tells RequestStatusUtil that the request
     * for this unit and target hash code succeeded.
     */
    @ReceiveEvents(name = "el_payct_event_send_skuid_to_buy")
    private void onReceiveSkuId(Object skuId) {

        EventBus.clearStickyEvents("el_payct_event_send_skuid_to_buy");
        mSkuId = (String) skuId;

        RequestStatusUtil.notifyRequestSuccess(getActivity(), mUnitId, targetHashCode);
    }

    /**
     * Example: remainCount 0 disables the button with the color5 background; any positive count
     * re-enables it with the light-blue background.
     */
    @ReceiveEvents(name = "el_payct_event_send_remain_count_to_buy")
    private void onReceiveRemainCount(int remainCount) {

        if (remainCount <= 0) {

            mTvAddCart.setEnabled(false);
            mTvAddCart.setBackgroundColor(getResources().getColor(R.color.color5));
        } else {

            mTvAddCart.setEnabled(true);
            mTvAddCart.setBackgroundColor(getResources().getColor(R.color.el_payct_color_light_blue));
        }
    }

    /**
     * Clears the sticky failure event, then reports failure for this unit and target hash code.
     */
    @ReceiveEvents(name = "el_payct_event_request_failed")
    private void onRequestFailed() {

        EventBus.clearStickyEvents("el_payct_event_request_failed");
        RequestStatusUtil.notifyRequestFailed(getActivity(), mUnitId, targetHashCode);
    }
}

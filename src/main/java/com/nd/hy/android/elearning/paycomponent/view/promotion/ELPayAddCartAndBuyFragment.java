/*
 * Drives a buy-now button and an add-to-cart button for one goods SKU. A click records which
 * action was chosen, shows a shared loading dialog and broadcasts an enrollment-check event
 * through AppFactory. The reply arrives on the event bus, and only a reply whose unit id matches
 * this fragment continues. On success the SKU's availability is fetched from GoodsStore, then one
 * unit is added through CartStore. Buy-now then opens the shopping cart page, while add-to-cart
 * shows a message. A separate remaining-count event enables or disables both buttons.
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
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Deprecated
public class ELPayAddCartAndBuyFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvBuy;
    private TextView mTvAddCart;
    private View mVDivider;

    /**
     * Set on each click and read again when the asynchronous enrollment and availability replies
     * arrive, so it carries the chosen action across those callbacks; it stays null until the
     * first click.
     */
    private UserOperationType userOperationType;
    private enum UserOperationType{
        ADD_SHOPPING_CART, BUY_RIGHT_NOE
    }

    /**
     * Filled only by the SKU-id event; until it arrives, clicks do nothing because
     * sendCheckEnrollStatus requires it to be non-empty.
     */
    private String mSkuId;
    @Restore("key_unit_id")
    private String mUnitId;
    @Restore("key_target_hash_code")
    private int targetHashCode;

    /**
     * One dialog instance, created with the fragment, is shared by every show and dismiss, so
     * failure paths can dismiss it without a null check.
     */
    private CommonLoadingDialog dialog = CommonLoadingDialog.newInstance();

    /**
     * Passes the unit id and target hash code as arguments; both are sent with the enrollment
     * check, and the unit id filters its reply.
     */
    public static ELPayAddCartAndBuyFragment newInstance(String unitId, int targetHashCode) {

        ELPayAddCartAndBuyFragment fragment = new ELPayAddCartAndBuyFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key_unit_id", unitId);
        bundle.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        initListener();
    }

    private void initListener() {
        mTvBuy.setOnClickListener(this);
        mTvAddCart.setOnClickListener(this);
    }

    private void initView() {
        mTvBuy = (TextView) findViewCall(R.id.tv_buy);
        mTvAddCart = (TextView) findViewCall(R.id.tv_add_cart);
        mVDivider = (View) findViewCall(R.id.v_divider);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_new_add_cart_and_buy_fragment;
    }

    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped, so one tap does not start two enrollment checks and two
        // cart additions.
        if (!FastClickUtils.isFastDoubleClick()) {

            switch (v.getId()) {
                case R.id.tv_buy:
                    userOperationType = UserOperationType.BUY_RIGHT_NOE;
                    sendCheckEnrollStatus();
                    break;
                case R.id.tv_add_cart:
                    userOperationType = UserOperationType.ADD_SHOPPING_CART;
                    sendCheckEnrollStatus();
                    break;
            }
        }
    }

    /**
     * Shows the loading dialog, then asks through an AppFactory event for the enrollment status of
     * mUnitId; the answer comes back asynchronously to onReceiveEnrollStatus. If no SKU id has
     * arrived yet, nothing is shown or sent.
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

    /**
     * The builder hands back the existing field instance rather than a new dialog, tagged with the
     * dialog class's simple name.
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
     * Clears the sticky copy of this event before storing the id; the payload is cast to String.
     */
    @ReceiveEvents(name = "el_payct_event_send_skuid_to_buy")
    private void onReceiveSkuId(Object skuId) {

        EventBus.clearStickyEvents("el_payct_event_send_skuid_to_buy");
        mSkuId = (String) skuId;
    }

    /**
     * Reply to the enrollment check. Replies for other units are ignored, and an empty mUnitId
     * matches nothing.
     */
    @ReceiveEvents(name = "el_event_get_enroll_status")
    private void onReceiveEnrollStatus(MapScriptable<String, Object> param) {

        EventBus.clearStickyEvents("el_event_get_enroll_status");

        if (param != null) {

            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");

            if (!TextUtils.isEmpty(mUnitId) && mUnitId.equals(unitId)) {

                // The success flag is unboxed from the map, so a reply lacking it throws here. On
                // failure the dialog closes, and the message shows only when it is non-empty.
                boolean result = (boolean) param.get("KEY_ELENROLL_IS_ENROLL_SUCCESS");
                String msg = (String) param.get("KEY_ELENROLL_ENROLL_FAIL_MESSAGE");

                if (result) {

                    // Both actions take the same availability path; the stored type is checked
                    // again in doCheckAvailable to choose the cart call.
                    if (userOperationType == UserOperationType.ADD_SHOPPING_CART) {
                        add2ShoppingCart();
                    } else if(userOperationType == UserOperationType.BUY_RIGHT_NOE) {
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

    private void add2ShoppingCart() {


        requestSkuAvailableBuy();
    }

    private void buyNow() {

      requestSkuAvailableBuy();
    }

    /**
     * Asks GoodsStore whether mSkuId can be bought, bound to the fragment lifecycle; an error only
     * closes the dialog, with no message.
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
     * A null result closes the dialog silently, and an unavailable SKU closes it and shows the
     * server's fail reason; otherwise the stored operation type picks the next call. Example: a
     * buy-now tap with an available SKU reaches executeBuy.
     */
    private void doCheckAvailable(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {

        if (goodsSkuAvailableToBuyResult == null) {

            dialog.dismiss();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()) {

            dialog.dismiss();
            showMessage(goodsSkuAvailableToBuyResult.getFailReason());
        } else {

            if (userOperationType == UserOperationType.BUY_RIGHT_NOE) {
                executeBuy();
            } else if (userOperationType == UserOperationType.ADD_SHOPPING_CART) {
                executeAdd2ShoppingCart();
            }
        }
    }

    /**
     * Buying is done by adding one unit to the cart first and then opening the cart page with the
     * SKU id; errors close the dialog and show the throwable's message.
     */
    private void executeBuy() {

        List<CartSkuParam> cartSkuParams = createCartSkuParam();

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

    private void executeAdd2ShoppingCart() {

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
     * Always a one-element list holding mSkuId with quantity 1; both cart paths send this same
     * shape.
     */
    private List<CartSkuParam> createCartSkuParam() {

        CartSkuParam cartSkuParam = new CartSkuParam();
        cartSkuParam.setQuantity(1);
        cartSkuParam.setSkuId(mSkuId);

        List<CartSkuParam> cartSkuParams = new ArrayList<>();
        cartSkuParams.add(cartSkuParam);
        return cartSkuParams;
    }

    /**
     * With isBuyNow true, the cart page URL gets the SKU id as a skuId query parameter; otherwise
     * the plain cart page opens.
     */
    private void navigation2ShoppingCart(boolean isBuyNow) {

        if (isBuyNow) {
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart?skuId="+mSkuId);
        } else {
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
        }
    }

    /**
     * Example: remainCount 0 disables both buttons, sets the sold-out text on the buy button,
     * gives both the color5 background and shows the divider. remainCount 3 restores the buy-now
     * text and the normal colours and hides the divider.
     */
    @ReceiveEvents(name = "el_payct_event_send_remain_count_to_buy")
    private void onReceiveRemainCount(int remainCount) {

        if (remainCount <= 0) {

            mTvAddCart.setEnabled(false);
            mTvBuy.setEnabled(false);
            mTvBuy.setText(getString(R.string.el_payct_goods_has_sale_out));
            mTvBuy.setBackgroundColor(getResources().getColor(R.color.color5));
            mTvAddCart.setBackgroundColor(getResources().getColor(R.color.color5));
            mVDivider.setVisibility(View.VISIBLE);
        } else {

            mTvAddCart.setEnabled(true);
            mTvBuy.setEnabled(true);
            mTvBuy.setText(getString(R.string.el_payct_buy_now));
            mTvBuy.setBackgroundColor(getResources().getColor(R.color.color14));
            mTvAddCart.setBackgroundColor(getResources().getColor(R.color.el_payct_color_light_blue));
            mVDivider.setVisibility(View.GONE);
        }
    }
}

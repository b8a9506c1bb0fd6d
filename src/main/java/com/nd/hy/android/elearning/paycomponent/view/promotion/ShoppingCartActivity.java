/*
 * Shows the user's shopping cart and settles it by creating an order and starting payment.
 * onCreate loads the cart on the IO scheduler, lists each item, collects the SKU ids to settle and
 * shows the total. settle sends those ids to the order store and passes the new order's id to the
 * payment handler. When the page is opened with a SKU id that is in the cart, only that SKU is
 * settled and its amount is shown as the total. All subscriptions share one CompositeSubscription,
 * which onDestroy ends.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.paycomponent.OutEventDisposeUtil;
import com.nd.hy.android.elearning.paycomponent.module.ElPayOrder;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.store.OrderStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The user's cart (page "shoppingCart"), from the cart service. Settling makes an order of the
 * cart's SKUs (only the one of "skuId" when the page is opened to buy it now) and pays it.
 */
public class ShoppingCartActivity extends AppCompatActivity {
    private static final String KEY_SKU_ID = "key_sku_id";

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * SKU ids that settle will order; the cart result fills it, and it is narrowed to the buy-now
     * SKU when that SKU is in the cart.
     */
    private final List<String> mSkuIds = new ArrayList<>();
    private TextView mTvSettle;

    /**
     * skuId may be null or empty to settle the whole cart.
     */
    public static void startActivity(Context context, String skuId) {
        context.startActivity(new Intent(context, ShoppingCartActivity.class).putExtra(KEY_SKU_ID, skuId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_payct_shopping_cart_activity);
        final TextView total = (TextView) findViewById(R.id.tv_total);
        final ArrayAdapter<String> items = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_cart)).setAdapter(items);
        mTvSettle = (TextView) findViewById(R.id.tv_settle);
        mTvSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
        final String buyNow = getIntent().getStringExtra(KEY_SKU_ID);
        mSubscriptions.add(bind(CartStore.get().getShoppingCart()).subscribe(new Action1<ShoppingCartMashUpInfo>() {
            @Override
            public void call(ShoppingCartMashUpInfo cart) {
                // The cart's total is shown unless the buy-now SKU is found, in which case that
                // item's amount replaces it.
                Object shownAmount = cart.getDisplayTotalAmount();
                for (ShoppingCartMashUpInfo.CartItem item : cart.getItems()) {
                    items.add(item.getTitle() + "  x" + item.getQuantity() + "  " + item.getDisplayAmount());
                    mSkuIds.add(item.getSkuId());
                    if (!TextUtils.isEmpty(buyNow) && buyNow.equals(item.getSkuId())) {
                        shownAmount = item.getDisplayAmount();
                    }
                }
                // Narrows only when the SKU is in the cart; an unknown buy-now id leaves every SKU
                // to settle.
                if (!TextUtils.isEmpty(buyNow) && mSkuIds.contains(buyNow)) {
                    mSkuIds.retainAll(Collections.singleton(buyNow));
                }
                total.setText(mSkuIds.isEmpty() ? getString(R.string.el_payct_cart_empty)
                        : getString(R.string.el_payct_cart_total, shownAmount));
                // Settling is possible only with at least one SKU to order.
                mTvSettle.setEnabled(!mSkuIds.isEmpty());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                total.setText(R.string.el_payct_load_failed);
            }
        }));
    }

    private void settle() {
        // Disabled during the request so a second tap cannot create a second order; it is enabled
        // again only on failure.
        mTvSettle.setEnabled(false);
        // Sends a copy of the ids, so the request does not see later changes to mSkuIds.
        mSubscriptions.add(bind(OrderStore.get().createSkuOrder(new ArrayList<>(mSkuIds))).subscribe(new Action1<ElPayOrder>() {
            @Override
            public void call(ElPayOrder order) {
                OutEventDisposeUtil.payOrder(getApplicationContext(), order.getOrderId());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mTvSettle.setEnabled(true);
            }
        }));
    }

    private static <T> Observable<T> bind(Observable<T> observable) {
        // Work runs on the IO scheduler, and results and errors arrive on the main thread, where
        // the views are changed.
        return observable.subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onDestroy() {
        // Ends the cart and order requests so that no callback touches the views of a destroyed
        // activity.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}

package com.nd.hy.android.elearning.paycomponent.view.orderlist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.paycomponent.module.ElPayOrder;
import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.paycomponent.store.OrderStore;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElpayResultActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The user's orders from the order service (page "orderlist"); a row opens the order's result
 * page. The extra "key_head_back_show" shows a back button in the header.
 */
public class ElPayComponentOrderListActivity extends AppCompatActivity {
    /**
     * Only one request of this size is made; no further pages are loaded here.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * This list and the adapter are filled in the same loop and order, so a row's position indexes
     * this list.
     */
    private final List<ElPayOrder> mOrders = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_payct_fragment_orderlist);
        View back = findViewById(R.id.tv_back);
        // Without the extra, the back view keeps whatever visibility the layout gives it.
        if (getIntent().getBooleanExtra("key_head_back_show", false)) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView list = (ListView) findViewById(R.id.lv_orders);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ElpayResultActivity.start(ElPayComponentOrderListActivity.this, mOrders.get(position).getOrderId());
            }
        });
        loadOrders();
    }

    private void loadOrders() {
        mSubscription = OrderStore.get().getOrders(0, PAGE_SIZE)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ElPayOrder>>() {
                    @Override
                    public void call(List<ElPayOrder> orders) {
                        showOrders(orders);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list keeps what it showed before; only the message
                        // changes.
                        mTvEmpty.setText(R.string.el_payct_load_failed);
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showOrders(List<ElPayOrder> orders) {
        mOrders.clear();
        mAdapter.clear();
        // A null answer counts as no orders.
        if (orders != null) {
            for (ElPayOrder order : orders) {
                mOrders.add(order);
                mAdapter.add(order.getTitle() + "  " + order.getDisplayAmount() + "  "
                        + getString(order.isPaid() ? R.string.el_payct_order_paid : R.string.el_payct_order_unpaid));
            }
        }
        // Set again each time, because a failed load may have replaced this text.
        mTvEmpty.setText(R.string.el_payct_no_orders);
        mTvEmpty.setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Drops an answer that arrives after the activity is gone, so no view of a finished
            // page is touched.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

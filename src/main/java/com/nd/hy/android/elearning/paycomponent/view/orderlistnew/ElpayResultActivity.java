package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.paycomponent.module.ElPayOrder;
import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.paycomponent.store.OrderStore;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The result of paying an order: the order as the order service tells it, paid or not.
 */
public class ElpayResultActivity extends AppCompatActivity {
    private static final String KEY_ORDER_ID = "key_order_id";

    private Subscription mSubscription;

    /**
     * Started from an activity, the page joins that activity's task.
     */
    public static void start(Activity activity, String orderId) {
        activity.startActivity(intent(activity, orderId));
    }

    /** From a component's context, outside any page. */
    public static void startNewTask(Context context, String orderId) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an activity.
        context.startActivity(intent(context, orderId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent intent(Context context, String orderId) {
        return new Intent(context, ElpayResultActivity.class).putExtra(KEY_ORDER_ID, orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_payct_result_activity);
        final TextView status = (TextView) findViewById(R.id.tv_pay_status);
        final TextView title = (TextView) findViewById(R.id.tv_order_title);
        final TextView amount = (TextView) findViewById(R.id.tv_order_amount);
        // A missing extra reaches getOrder as null.
        mSubscription = OrderStore.get().getOrder(getIntent().getStringExtra(KEY_ORDER_ID))
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElPayOrder>() {
                    @Override
                    public void call(ElPayOrder order) {
                        status.setText(order.isPaid() ? R.string.el_payct_order_paid : R.string.el_payct_order_unpaid);
                        title.setText(order.getTitle());
                        amount.setText(order.getDisplayAmount());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the status changes on failure; the title and amount keep the text
                        // the layout gives them.
                        status.setText(R.string.el_payct_load_failed);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a late answer from writing into the views of a destroyed activity.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}

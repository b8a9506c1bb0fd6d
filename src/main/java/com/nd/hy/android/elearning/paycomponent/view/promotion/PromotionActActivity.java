package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.paycomponent.module.SalesAct;
import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A promotion activity (page "promotions?salesId="): its title, text and the goods it offers,
 * from the sales service.
 */
public class PromotionActActivity extends AppCompatActivity {
    private static final String KEY_SALES_ID = "key_sales_id";

    private Subscription mSubscription;

    public static void start(Context context, String salesId) {
        // The page reads this extra as the id it asks the sales service for; without it the id is
        // null.
        context.startActivity(new Intent(context, PromotionActActivity.class).putExtra(KEY_SALES_ID, salesId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_payct_promotion_act_activity);
        final TextView title = (TextView) findViewById(R.id.tv_sales_title);
        final TextView desc = (TextView) findViewById(R.id.tv_sales_desc);
        final ArrayAdapter<String> goods = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_goods)).setAdapter(goods);
        mSubscription = GoodsStore.get().getSalesAct(getIntent().getStringExtra(KEY_SALES_ID))
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SalesAct>() {
                    @Override
                    public void call(SalesAct salesAct) {
                        title.setText(salesAct.getTitle());
                        desc.setText(salesAct.getDescription());
                        // Each goods item adds one row with its title and display amount.
                        for (SalesAct.Goods item : salesAct.getGoods()) {
                            goods.add(item.getTitle() + "  " + item.getDisplayAmount());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the title shows the error; the text and list stay as the
                        // layout has them.
                        title.setText(R.string.el_payct_load_failed);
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

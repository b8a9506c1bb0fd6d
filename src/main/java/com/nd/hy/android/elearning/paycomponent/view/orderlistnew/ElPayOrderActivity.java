package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.paycomponent.view.orderlist.ElPayComponentOrderListActivity;

/**
 * The order list as page "orderlistnew" opens it: with a back button in its header.
 */
public class ElPayOrderActivity extends ElPayComponentOrderListActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ElPayOrderActivity.class);
        // Turns on the parent's back button; everything else is inherited.
        intent.putExtra("key_head_back_show", true);
        context.startActivity(intent);
    }
}

/*
 * Shows a screen whose send button runs the load-cost collect-and-upload pipeline. The work runs
 * on an IO thread, and each response's class name or the error message is printed on the main
 * thread. A static helper opens the screen from any Context.
 */
package com.nd.sdp.loadercostmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.loadercostmonitor.out.CollectLoadCostPresenter;
import com.quaviro.maf.dao.collect.resp.CollectionResp;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DisplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcm_activity_display);
        // Each click builds a new presenter and subscribes again, so repeated presses start
        // separate, independent pipelines.
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectLoadCostPresenter getLoadCostManger = new CollectLoadCostPresenter();
                // subscribeOn(io) moves the database lookup, file reads and requests off the UI
                // thread; observeOn then brings both callbacks back to the main thread.
                getLoadCostManger.getCollectLoadCostListObservable(DisplayActivity.this)
                        .subscribeOn(Schedulers.io())

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CollectionResp>() {
                            @Override
                            public void call(CollectionResp o) {
                                System.out.println(o.getClass().getName());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                System.out.println(throwable.getMessage());
                            }
                        });
            }
        });
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, DisplayActivity.class);
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK; an Activity context joins its own task instead.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}

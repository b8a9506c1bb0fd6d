/*
 * Lets the user pick one held item and give it to the user named by the "uid" extra. onCreate
 * parses that uid and closes at once if it is not a number; otherwise it fills the list through
 * BackpackFragment.loadItems. A tap calls give, which sends the gift on a worker thread and posts
 * the outcome back to the main thread. The giving flag blocks further taps until a failure clears
 * it, or until success finishes the page with its result.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gives a gift from the backpack (present mode): the held items to pick from; the picked one goes,
 * one of it, to the user "uid" with the "extend" data, and the page closes with RESULT_OK and the
 * item's "itemid". "showSuccessTip" "false" leaves out the success message.
 */
public class MybagActivity extends Activity {
    private final List<Item> items = new ArrayList<>();
    private long uid;
    /**
     * This is true while a gift is on its way; it is only read and written on the main thread, by
     * the click listener and by the posted result.
     */
    private boolean giving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_item_list);
        Bundle extras = getIntent().getExtras();
        // A uid from an intent is a long, one from a page address a string.
        String uidText = extras == null ? null : String.valueOf(extras.get("uid"));
        try {
            uid = Long.parseLong(uidText);
        } catch (NumberFormatException e) {
            // With no valid uid there is nobody to give to, so the page closes without setting a
            // result.
            finish();
            return;
        }
        setTitle(getString(R.string.bp_present_title, uidText));
        ListView listView = (ListView) findViewById(R.id.bp_item_list);
        TextView emptyView = (TextView) findViewById(R.id.bp_item_list_empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while a gift is in progress, so one pick gives exactly one
                // item.
                if (giving) {
                    return;
                }
                giving = true;
                give(items.get(position));
            }
        });
        BackpackFragment.loadItems(listView, emptyView, items);
    }

    private void give(final Item item) {
        final String extend = getIntent().getStringExtra("extend");
        // Any value other than exactly "false", including a missing extra, shows the success tip.
        final boolean tip = !"false".equals(getIntent().getStringExtra("showSuccessTip"));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    HashMap<String, Object> extra = new HashMap<>();
                    extra.put("extend", extend);
                    // Always gives an amount of 1 of the picked item; the extend value is put in
                    // the map as it is, even when it is null.
                    BackpackManager.getInstance().getItemService().giveItem(item.getItemId(), uid, 1, null, null, extra);
                    sent = true;
                } catch (Exception e) {
                    // Any exception at all counts as a failed gift.
                    sent = false;
                }
                final boolean done = sent;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!done) {
                            // Clearing the flag lets the user pick again after a failure.
                            giving = false;
                            ToastUtils.displayTimeLong(MybagActivity.this, getString(R.string.bp_present_fail));
                            return;
                        }
                        if (tip) {
                            ToastUtils.displayTimeLong(MybagActivity.this, getString(R.string.bp_present_succ));
                        }
                        // The caller receives the given item's id under "itemid".
                        setResult(RESULT_OK, new Intent().putExtra("itemid", item.getItemId()));
                        finish();
                    }
                });
            }
        }).start();
    }
}

package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.android.backpacksystem.helper.OpenGiftBagTask;
import com.nd.app.factory.ap1538287635133.R;

/**
 * Opens the gift bag "itemid" when there is no page to open it over: it says it is opening,
 * tells what the bag held (or that it failed) and closes.
 */
public class OpenGiftbagActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.bp_open_gift_bag);
        setContentView(text);
        // A missing "itemid" passes -1 to the task. The page is both toast and string context, and
        // it closes after the toast whether the open worked or not.
        new OpenGiftBagTask(this, this, getIntent().getIntExtra("itemid", -1), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }).execute();
    }
}

package com.nd.sdp.android.social3.web.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;

/**
 * A page holding one picker above an OK button: OK answers the bridge's waiting call with a local
 * broadcast of the action (the action id's number) and the picked value, then closes. Leaving
 * without OK answers nothing.
 */
abstract class PickerActivity extends Activity {

    /** The picker shown. */
    abstract View createPicker();

    /** The broadcast that answers: its action and the picked value. */
    abstract Intent answer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createPicker());
        Button ok = new Button(this);
        ok.setText(R.string.ndwawe_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast goes out before finish. The receiver has to listen for the same
                // action string that action() builds.
                LocalBroadcastManager.getInstance(PickerActivity.this).sendBroadcast(answer());
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    /** Starts the page from any context (a new task outside an activity). */
    static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task to start into, so it needs
            // FLAG_ACTIVITY_NEW_TASK. From an activity, the page joins that activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The action is the id's decimal number as a string, so sender and receiver must convert the
     * same id the same way.
     */
    static Intent action(int actionId) {
        return new Intent(String.valueOf(actionId));
    }
}

package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.library.TrainCertificationAppHelper;
import com.nd.hy.e.train.certification.data.service.DataLayer;

/**
 * Base of the training pages: sets the page's layout, runs afterCreate once the views exist,
 * registers the page's @ReceiveEvents methods on the event bus while it lives and calls
 * onReadyResume on each resume.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before registering and afterCreate, so findView works inside afterCreate.
        setContentView(getLayoutId());
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, the reverse of the order in onCreate.
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked: a wrong type fails with ClassCastException where the caller assigns the
        // result.
        return (T) findViewById(id);
    }

    /** The same lookup for a view that a layout variant may lack. */
    protected View findViewCall(int id) {
        return findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return TrainCertificationAppHelper.getInstance().getDataLayer();
    }

    protected void showMessage(CharSequence message) {
        // A null or empty message shows nothing.
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for the ele view library's BaseEleCompatActivity (outside code): an AppCompatActivity
// that fills its @Restore fields from the intent extras and saved state, runs onBaseCreate() (the
// page sets its content there), then afterCreate() through its page delegate, onReadyResume() on
// each resume after that, and registers its @ReceiveEvents methods on the hy event bus while it
// lives.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseEleCompatActivity extends AppCompatActivity implements ICallback<Bundle> {
    private RxPageDelegate pageDelegate;
    private boolean created;

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    /** Runs once onBaseCreate has set the content. */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /** Runs on each resume once afterCreate has run. */
    protected void onReadyResume() {
    }

    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate(this, this);
    }

    public RxPageDelegate getPageDelegate() {
        return pageDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getIntent().getExtras(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        pageDelegate = generatePageDelegate();
        onBaseCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
        pageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void call(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
        created = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) {
            onReadyResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        if (pageDelegate != null) {
            pageDelegate.onDestroy();
        }
        super.onDestroy();
    }
}

package com.nd.sdp.android.abi.ui.constract;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that owns a presenter: created in onCreate (createPresenter), attached right after and
 * detached in onDestroy.
 */
public abstract class BasePresenterActivity<P> extends Activity {

    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter runs after super.onCreate, and attach follows at once. A subclass that
        // calls super.onCreate first has an attached presenter once that call returns.
        mPresenter = createPresenter();
        attachToPresenter();
    }

    @Override
    protected void onDestroy() {
        // Detach is skipped when createPresenter gave null.
        if (mPresenter != null) {
            detachToPresenter();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract P createPresenter();

    protected abstract void attachToPresenter();

    protected abstract void detachToPresenter();
}

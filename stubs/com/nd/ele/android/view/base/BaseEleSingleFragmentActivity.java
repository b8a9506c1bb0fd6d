// Stand-in for the ele view library's BaseEleSingleFragmentActivity (outside code): an activity
// that shows one fragment, made by getFragment(), filling the whole page.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

public abstract class BaseEleSingleFragmentActivity<F extends Fragment> extends BaseEleCompatActivity {
    protected abstract F getFragment();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.widget_frame);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), getFragment()).commit();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}

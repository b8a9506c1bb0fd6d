package com.nd.sdp.transaction.ui.activity;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.ui.fragment.MyAbnormalFragment;

/**
 * Page "transaction_my_exception": the exceptions the user reported
 * ({@link MyAbnormalFragment}, open ones).
 */
public class MyAbnormalActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_my_exception);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, MyAbnormalFragment.getInstance(0)).commit();
        }
    }
}

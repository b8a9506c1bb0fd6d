package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.star.wallet.base.BaseActivity;

/** Tells a user whose payment password is locked how to get a new one. */
public class WalletFindPayPasswordTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since the title and back button go on the toolbar it
        // creates.
        setContentView(R.layout.module_wallet_find_password_tip);
        setTitleText(R.string.module_wallet_find_password);
        initTitleBar();
    }
}

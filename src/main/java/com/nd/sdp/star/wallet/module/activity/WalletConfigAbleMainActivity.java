package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.http.WalletHttp;
import com.nd.sdp.star.wallet.sdk.view.CoinDisplayView;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.ArrayList;
import java.util.List;

/** The wallet's home page: the user's coins with their balances, and the way to charge the first one. */
public class WalletConfigAbleMainActivity extends BaseActivity {
    private CoinDisplayView coinView;
    /**
     * Filled once, from the single balance query in onCreate, and reused on restart.
     */
    private final List<String> codes = new ArrayList<>();
    private EmoneyBalanceItem chargeable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_main);
        setTitleText(R.string.module_wallet_title);
        initTitleBar();
        // Until the balances arrive, or when there are none, a click does nothing.
        findView(R.id.module_wallet_main_charge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chargeable != null) {
                    Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletChargeActivity.class);
                    // The item travels as a Parcelable.
                    intent.putExtra("RECHARGE_DATA", chargeable);
                    startActivity(intent);
                }
            }
        });
        WalletHttp.queryEmoneyBalance(new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo data) {
                // An answer that comes after the screen closes is dropped.
                if (isFinishing()) {
                    return;
                }
                for (EmoneyBalanceItem item : data.getItems()) {
                    codes.add(item.getCode());
                }
                // The first coin is the one charged. An empty list disables the button.
                chargeable = data.getItems().isEmpty() ? null : data.getItems().get(0);
                findView(R.id.module_wallet_main_charge_btn).setEnabled(chargeable != null);
                coinView = CoinDisplayView.create(WalletConfigAbleMainActivity.this, codes, null);
                // A null view is taken to mean no coin to show.
                if (coinView == null) {
                    ((TextView) findView(R.id.module_wallet_main_empty_tv)).setText(R.string.module_wallet_no_coin);
                } else {
                    ((ViewGroup) findView(R.id.module_wallet_main_coins)).addView(coinView);
                }
            }

            @Override
            public void onHttpFail(Exception exception) {
                WalletUtils.showExceptionMessage(exception);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a charge: the balances are asked for again.
        if (coinView != null) {
            // The shown view is passed in as the third argument. The return value is dropped, so
            // nothing is added again. If loading failed, coinView is null and nothing is asked.
            CoinDisplayView.create(this, codes, coinView);
        }
    }
}

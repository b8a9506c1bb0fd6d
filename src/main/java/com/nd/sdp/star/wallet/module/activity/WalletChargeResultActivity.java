/*
 * Shows the result of a finished recharge, using the charged count and currency label that
 * WalletChargeActivity.onPaySuccess passes as intent extras. The complete button returns to the
 * wallet main screen by closing every other activity tracked by AppManager.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.utils.AppManager;

/**
 * 充值结果页面
 */
public class WalletChargeResultActivity extends BaseActivity {

    private TextView resultTv = null;
    private Button completeBtn = null;
    private Intent intent = null;
    private String chargeNum = "";
    private String currencyType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_charge_result);
        intent = getIntent();
        if (intent != null) {
            chargeNum = intent.getStringExtra("charge_nd_num");
            currencyType = intent.getStringExtra("currency_type");
        }
        initViews();
        initTitleBar();
    }

    private void initViews() {
        resultTv = (TextView) findView(R.id.module_wallet_charge_result_charge_num_tv);
        // Joins the two values with no separator, for example "100" followed by the currency
        // label, so any spacing must come from currencyType.
        resultTv.setText( chargeNum + currencyType);
        completeBtn = (Button) findView(R.id.wallet_charge_complete_btn);
        completeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes all tracked activities except WalletConfigAbleMainActivity, including
                // this one.
                AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
            }
        });
        setTitleText(R.string.module_wallet_billno_item_detail);
    }
}

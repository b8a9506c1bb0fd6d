/*
 * Shows the confirmation screen opened after a purchase is verified: start packs the optional
 * package into the intent, and onCreate reads it back, sets up the toolbar and finish button, then
 * formats the price. Both the navigation arrow and the finish button only close the screen, and
 * the price text depends on the package's pay type.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 支付成功提示界面
 */
public class EmotionPayStateActivity extends CommonBaseCompatActivity {

    private Button btnFinishPay;
    private TextView tvMoneyAmount;
    private Toolbar toolbar;
    private Package emotionPackage;

    /**
     * Installs the toolbar as the support action bar with its own title hidden, then sets the
     * toolbar title from a string resource and copies it to the activity title so both match.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 获取ActionBar,从V7库中获取，而不是系统的
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        toolbar.setTitle(R.string.emotionmall_pay_state_title);
        setTitle(toolbar.getTitle());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The "package" extra is added only for a non-null package; onCreate checks hasExtra, so
     * without it emotionPackage stays null and showPrice leaves the amount text untouched.
     */
    public static void start(Context context,Package emotionPackage) {
        Intent intent = new Intent(context, EmotionPayStateActivity.class);
        if (emotionPackage != null) {
            intent.putExtra("package", emotionPackage);
        }
        context.startActivity(intent);
    }

    private void initViews() {
        btnFinishPay = (Button) findViewById(R.id.btn_finish_pay);
        tvMoneyAmount = (TextView) findViewById(R.id.tv_money_amount);
        btnFinishPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Cash prints "¥" before the float, so 6.0 becomes "¥6.0"; the other channels truncate to int
     * and append a unit, so EMONEY 6.9 becomes "6" plus the wallet's emoney name. A channel with
     * no case, such as ALIPAY, sets the text to an empty string.
     */
    private void showPrice(){
        if (emotionPackage != null){
            float val = emotionPackage.getPrice();
            PaymentChannel paymentChannel = PaymentChannel.channel(emotionPackage.getPayType());

            String unitString = "";
            switch (paymentChannel) {
                case CASH:
                    unitString = "¥";
                    unitString = unitString + val;
                    break;
                case EMONEY:
                    unitString = PaymentHelper.getInstance().getWalletEmoneyName();
                    unitString = (int) val + unitString;
                    break;
                case GOLD:
                    unitString = "积分";
                    unitString = (int) val + unitString;
                    break;
                case GUARDCOIN:
                    unitString = "守护币";
                    unitString = (int) val + unitString;
                    break;
            }
            tvMoneyAmount.setText(unitString);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initToolbar and initViews look up views, and the
        // package must be read before showPrice uses it.
        setContentView(R.layout.emotionmall_activity_pay_state);
        Intent intent = getIntent();
        if (null != intent && intent.hasExtra("package")) {
            emotionPackage = intent.getParcelableExtra("package");
        }
        initToolbar();
        initViews();
        showPrice();
    }
}

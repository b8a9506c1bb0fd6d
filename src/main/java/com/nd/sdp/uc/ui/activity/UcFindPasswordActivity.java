package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

import java.util.Locale;

/**
 * A forgotten password: a code is sent to the account's mobile number, and with it the account gets
 * a new password that the password rules take.
 */
public class UcFindPasswordActivity extends UcBaseActivity {

    private InputMobileView mInputMobile;
    private InputMsgCodeView mInputMsgCode;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_reset_password);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInputMobile = new InputMobileView(this, null);
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        root.addView(mInputMobile);
        mInputMsgCode = new InputMsgCodeView(this, null);
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                sendSmsCode(mInputMobile, mInputMsgCode, SMSOpType.RESET_PASSWORD);
            }
        });
        root.addView(mInputMsgCode);
        mEtPassword = new EditText(this);
        mEtPassword.setHint(R.string.uc_component_password_hint);
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(mEtPassword);
        Button reset = new Button(this);
        reset.setText(R.string.uc_component_reset_password);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        root.addView(reset);
        setContentView(root);
    }

    private void resetPassword() {
        final String mobile = mInputMobile.getMobilePhone();
        final String code = mInputMsgCode.getMsgCode();
        final String password = mEtPassword.getText().toString();
        int rule = UcPasswordUtil.checkPassword(password);
        if (rule > 0) {
            GlobalToast.showToast(this, rule, Toast.LENGTH_SHORT);
            return;
        }
        callUc(new UcCall() {
            @Override
            public void call() throws Exception {
                UCManager.getInstance().resetPassword(mobile, code, password);
            }
        }, new Runnable() {
            @Override
            public void run() {
                GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_reset_password_ok, Toast.LENGTH_SHORT);
                finish();
            }
        });
    }
}

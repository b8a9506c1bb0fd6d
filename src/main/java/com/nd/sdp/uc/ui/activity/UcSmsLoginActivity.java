package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

import java.util.Locale;

/**
 * Sign-in with a text-message code: the code is sent to the mobile number of an account, and the
 * account is signed in with it. The page closes with RESULT_OK after the sign-in.
 */
public class UcSmsLoginActivity extends UcBaseActivity {

    private InputMobileView mInputMobile;
    private InputMsgCodeView mInputMsgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_sms_login);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInputMobile = new InputMobileView(this, null);
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        root.addView(mInputMobile);
        mInputMsgCode = new InputMsgCodeView(this, null);
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                sendSmsCode(mInputMobile, mInputMsgCode, SMSOpType.LOGIN);
            }
        });
        root.addView(mInputMsgCode);
        Button login = new Button(this);
        login.setText(R.string.uc_component_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        final String mobile = mInputMobile.getMobilePhone();
        final String code = mInputMsgCode.getMsgCode();
        callUc(new UcCall() {
            @Override
            public void call() throws Exception {
                UCManager.getInstance().loginBySmsCode(mobile, code);
            }
        }, new Runnable() {
            @Override
            public void run() {
                UcComponentUtils.setLoginInfo(mobile);
                setResult(RESULT_OK);
                UcComponentUtils.afterLogin(UcSmsLoginActivity.this, new OnAfterLoginListener() {
                    @Override
                    public void onAfterLogin(Context context) {
                        finish();
                    }
                });
            }
        });
    }
}

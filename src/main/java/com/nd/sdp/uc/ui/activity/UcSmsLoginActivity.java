package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

/**
 * Sign-in with a text-message code: the code is sent to the mobile number of an account, and the
 * account is signed in with it. The page closes with RESULT_OK after the sign-in.
 */
public class UcSmsLoginActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_sms_login);
        LinearLayout root = mobileCodeForm(SMSOpType.LOGIN);
        addButton(root, R.string.uc_component_login, new Runnable() {
            @Override
            public void run() {
                login();
            }
        });
        setContentView(root);
    }

    private void login() {
        // The number and the code are read when the button is tapped, not when the page was built.
        final String mobile = mFormMobile.getMobilePhone();
        final String code = mFormMsgCode.getMsgCode();
        // The second Runnable holds the steps that follow a sign-in with these values.
        callUc(new UcCall() {
            @Override
            public void call() throws Exception {
                UCManager.getInstance().loginBySmsCode(mobile, code);
            }
        }, new Runnable() {
            @Override
            public void run() {
                UcComponentUtils.setLoginInfo(mobile);
                // The result is set before afterLogin, so it is already RESULT_OK whenever finish
                // runs.
                setResult(RESULT_OK);
                UcComponentUtils.afterLogin(UcSmsLoginActivity.this, new OnAfterLoginListener() {
                    @Override
                    public void onAfterLogin(Context context) {
                        // The page stays open until afterLogin reports that its work is done.
                        finish();
                    }
                });
            }
        });
    }
}

package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

/**
 * A forgotten password: a code is sent to the account's mobile number, and with it the account gets
 * a new password that the password rules take.
 */
public class UcFindPasswordActivity extends UcBaseActivity {

    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_reset_password);
        // mobileCodeForm sets mFormMobile and mFormMsgCode, which resetPassword reads. Its code
        // button asks for a RESET_PASSWORD code.
        LinearLayout root = mobileCodeForm(SMSOpType.RESET_PASSWORD);
        mEtPassword = addField(root, R.string.uc_component_password_hint, true);
        addButton(root, R.string.uc_component_reset_password, new Runnable() {
            @Override
            public void run() {
                resetPassword();
            }
        });
        setContentView(root);
    }

    private void resetPassword() {
        // Read on the main thread before callUc, because the call itself runs on a network thread.
        final String mobile = mFormMobile.getMobilePhone();
        final String code = mFormMsgCode.getMsgCode();
        final String password = mEtPassword.getText().toString();
        // 0 means the password passes. Otherwise it is the string id of the broken rule, shown as
        // the toast.
        int rule = UcPasswordUtil.checkPassword(password);
        if (rule > 0) {
            GlobalToast.showToast(this, rule, Toast.LENGTH_SHORT);
            return;
        }
        callUc(new UcCall() {
            @Override
            public void call() throws Exception {
                // Number and code are not checked here. The service's errors show through callUc.
                UCManager.getInstance().resetPassword(mobile, code, password);
            }
        }, new Runnable() {
            @Override
            public void run() {
                GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_reset_password_ok, Toast.LENGTH_SHORT);
                // The page closes only after the service has taken the new password.
                finish();
            }
        });
    }
}

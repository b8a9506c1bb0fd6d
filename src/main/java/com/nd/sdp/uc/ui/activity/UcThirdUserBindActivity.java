package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;

/**
 * A third-party account (extras source_plat and open_id) that no UC account is bound to: the user
 * signs in with an account and password, the third-party account is bound to it, and the page
 * closes with RESULT_OK after the sign-in.
 */
public class UcThirdUserBindActivity extends UcBaseActivity {

    private EditText mEtAccount;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_third_user_bind);
        LinearLayout root = form();
        mEtAccount = addField(root, R.string.uc_component_account_hint, false);
        mEtPassword = addField(root, R.string.uc_component_password_hint, true);
        addButton(root, R.string.uc_component_third_user_bind, new Runnable() {
            @Override
            public void run() {
                bind();
            }
        });
        setContentView(root);
    }

    private void bind() {
        // The account is trimmed, but the password is taken as typed, so its spaces count.
        final String account = mEtAccount.getText().toString().trim();
        final String password = mEtPassword.getText().toString();
        // Both extras are null when the intent lacks them, and they are passed on as they are.
        final String sourcePlat = getIntent().getStringExtra("source_plat");
        final String openId = getIntent().getStringExtra("open_id");
        callUc(new UcCall() {
            @Override
            public void call() throws Exception {
                // One call both checks the account and password and binds the third-party account
                // to it.
                UCManager.getInstance().bindThirdUser(account, password, sourcePlat, openId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The typed account, not the open id, is recorded as the login info.
                UcComponentUtils.setLoginInfo(account);
                // The result is set before afterLogin, so finish always leaves RESULT_OK.
                setResult(RESULT_OK);
                UcComponentUtils.afterLogin(UcThirdUserBindActivity.this, new OnAfterLoginListener() {
                    @Override
                    public void onAfterLogin(Context context) {
                        // The page closes only once afterLogin reports that it is done.
                        finish();
                    }
                });
            }
        });
    }
}

/*
 * Builds a one-field form for the nickname, and on save sends the trimmed name for the current
 * user through callUc. The update runs as the UcCall, and the Runnable given after it sets
 * RESULT_OK and finishes the page.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * After a registration: the new user gives the nickname shown to others; the page closes with
 * RESULT_OK when it is saved.
 */
public class UcCompleteInfoActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_complete_info);
        LinearLayout root = form();
        final EditText nickName = addField(root, R.string.uc_component_nick_name, false);
        addButton(root, R.string.uc_component_save, new Runnable() {
            @Override
            public void run() {
                // The user and the name are read when the button is pressed, not when the page is
                // built. With no current user, or a name that is empty after trimming, the click
                // does nothing: no call is made and the page stays open.
                final CurrentUser user = UCManager.getInstance().getCurrentUser();
                // Trimming means "  Ann " is saved as "Ann", and "   " counts as empty.
                final String name = nickName.getText().toString().trim();
                if (user != null && !TextUtils.isEmpty(name)) {
                    callUc(new UcCall() {
                        @Override
                        public void call() throws Exception {
                            // The captured finals user and name carry the values from the moment
                            // of the click into the call.
                            UCManager.getInstance().updateNickName(user.getUser(), name);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // The result is set before finish() so the caller sees RESULT_OK when
                            // the page closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        setContentView(root);
    }
}

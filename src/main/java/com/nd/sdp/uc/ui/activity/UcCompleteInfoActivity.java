package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText nickName = new EditText(this);
        nickName.setHint(R.string.uc_component_nick_name);
        root.addView(nickName);
        Button save = new Button(this);
        save.setText(R.string.uc_component_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                String name = nickName.getText().toString().trim();
                if (user != null && !TextUtils.isEmpty(name)) {
                    user.getUser().setNickName(name);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        root.addView(save);
        setContentView(root);
    }
}

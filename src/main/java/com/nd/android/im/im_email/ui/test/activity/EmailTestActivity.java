package com.nd.android.im.im_email.ui.test.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.im.im_email.ui.account.activity.EmailAccountSettingActivity;
import com.nd.android.im.im_email.ui.basic.activity.EmailBaseActivity;
import com.nd.android.im.im_email.ui.contact.activity.EmailContactListActivity;
import com.nd.android.im.im_email.ui.content.activity.EmailNewSendActivity;
import com.nd.app.factory.emailapp.R;

/**
 * A plain page of the plugin's entry points, for trying the plugin: contact list, new email and
 * account setting.
 */
public class EmailTestActivity extends EmailBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is built in code, one button per entry point, stacked top to bottom.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button(R.string.email_contact_list_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact list is opened with null as its second argument.
                EmailContactListActivity.start(EmailTestActivity.this, null);
            }
        }));
        root.addView(button(R.string.email_send_mail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailNewSendActivity.start(EmailTestActivity.this);
            }
        }));
        root.addView(button(R.string.email_account_setting_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account setting page has no start helper here, so an explicit Intent is
                // used.
                startActivity(new android.content.Intent(EmailTestActivity.this, EmailAccountSettingActivity.class));
            }
        }));
        setContentView(root);
    }

    /**
     * Makes a button with the given string resource as label and the given click action.
     */
    private Button button(int textRes, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(textRes);
        b.setOnClickListener(listener);
        return b;
    }
}

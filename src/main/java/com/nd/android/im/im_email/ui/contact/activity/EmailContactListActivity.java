/*
 * The email contact list screen, with a toolbar whose menu opens contact search or a new-mail
 * composer. start may carry a conversation uri in the launching Intent. When the activity is
 * destroyed, that uri is sent as an app event so the messaging module marks the conversation read.
 * If no uri was given, no event is sent.
 */
package com.nd.android.im.im_email.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.im.im_email.ui.basic.activity.EmailBaseActivity;
import com.nd.android.im.im_email.ui.content.activity.EmailNewSendActivity;
import com.nd.app.factory.emailapp.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 邮件列表页
 */
public class EmailContactListActivity extends EmailBaseActivity {

    /**
     * Event name passed to the app event bus; its payload map holds the conversation under "uri".
     */
    private static final String APP_CONV_SET_READED_EVENT = "im_event_set_app_agent_conv_readed";

    public EmailContactListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String uri) {
        Intent intent = new Intent(context, EmailContactListActivity.class);
        // A null or empty uri is left out of the Intent, so markConversationRead later sends
        // nothing.
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("uri", uri);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_contact_list_activity);

        setupToolbar();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.email_contact_list_title);
        setSupportActionBar(toolbar);
        // Get the ActionBar here to configure the way it behaves.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.email_contact_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and create are handled here. Every other item, such as home-up, goes to the
        // superclass, and its return value is passed on.
        boolean consumed = true;
        if (R.id.email_menu_search == item.getItemId()) {
            EmailContactSearchActivity.start(this);
        } else if (R.id.email_menu_create == item.getItemId()) {
            EmailNewSendActivity.start(this);
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通知消息模块, 该会话已读
        markConversationRead();
    }

    private void markConversationRead() {
        Intent intent = getIntent();
        String uri = intent.getStringExtra("uri");
        // Reads the uri back from the same Intent that start built, under the same "uri" key.
        if (!TextUtils.isEmpty(uri)) {
            MapScriptable map = new MapScriptable();
            map.put("uri", uri);
            // Uses the application context because this activity is being destroyed.
            AppFactory.instance().getIApfEvent().triggerEvent(getApplicationContext(), APP_CONV_SET_READED_EVENT, map);
        }
    }
}

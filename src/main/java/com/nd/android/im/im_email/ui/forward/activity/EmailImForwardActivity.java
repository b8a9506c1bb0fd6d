/*
 * Screen that forwards a set of IM messages as an email. start() passes a forwarded-info string as
 * an intent extra. onCreate reads that extra back, builds the views, then creates the list adapter
 * and an EmailForwardPresenter from it. The activity hands itself to the presenter as a
 * ForwardContentHost, which exposes the subject, receiver and message list. One shared TextWatcher
 * keeps the send menu item enabled only while the receiver is a valid address and the subject is
 * non-empty. Sending calls presenter.load(), and onDestroy releases the presenter.
 */
package com.nd.android.im.im_email.ui.forward.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.basic.activity.EmailProgressBaseActivity;
import com.nd.android.im.im_email.ui.content.widget.SnappingLinearLayoutManager;
import com.nd.android.im.im_email.ui.forward.adapter.ForwardItemAdapter;
import com.nd.android.im.im_email.ui.forward.callback.ForwardContentHost;
import com.nd.android.im.im_email.ui.forward.contract.ForwardPresenter;
import com.nd.android.im.im_email.ui.forward.presenter.EmailForwardPresenter;
import com.nd.android.im.im_email.ui.util.EmailAddressUtils;
import com.nd.android.im.im_email.ui.util.KeyboardUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EmailImForwardActivity extends EmailProgressBaseActivity implements ForwardContentHost {
    private EditText receiverEdit;
    private EditText themeEdit;
    private RecyclerView messageList;
    private ForwardItemAdapter forwardAdapter;
    private MenuItem sendMenuItem;

    private ForwardPresenter presenter;

    /**
     * A single watcher is attached to both edit fields, so a change in either one re-checks the
     * pair together.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Reads both fields rather than s, since either edit can trigger this and the send state
        // depends on both values.
        @Override
        public void afterTextChanged(Editable s) {
            String receiver = receiverEdit.getText().toString();
            String theme = themeEdit.getText().toString();

            // sendMenuItem stays null until onCreateOptionsMenu runs, so edits made before then
            // change nothing here.
            if (sendMenuItem != null) {
                // Example: receiver passes isValidEmail and subject is "Hi", so send is enabled;
                // clearing the subject to "" disables it again.
                if (EmailAddressUtils.isValidEmail(receiver) && !TextUtils.isEmpty(theme)) {
                    sendMenuItem.setEnabled(true);
                } else {
                    sendMenuItem.setEnabled(false);
                }
            }
        }
    };

    public EmailImForwardActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static launcher. A null context, or a null or empty forwardInfo, is logged and nothing
     * starts. The string is passed unchanged under the "message_info" key, which getForwardInfo
     * reads back.
     */
    public static void start(Context context, String forwardInfo) {
        if (context == null) {
            Log.e("EmailComponent", "EmailImForwardActivity, start: context can not be null");
            return;
        } else if (TextUtils.isEmpty(forwardInfo)) {
            Log.e("EmailComponent", "EmailImForwardActivity, start: forwardInfo can not be empty");
            return;
        }

        Intent intent = new Intent(context, EmailImForwardActivity.class);
        intent.putExtra("message_info", forwardInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String forwardInfo = getForwardInfo();
        super.onCreate(savedInstanceState);

        // Finishes right after super.onCreate and before any views exist when the extra is missing. No
        // other lifecycle code may then assume views or a presenter.
        if (TextUtils.isEmpty(forwardInfo)) {
            finish();
        } else {
            // Order matters: initViews assigns messageList before initPresenter sets the adapter
            // on it. bindListeners also needs messageList, receiverEdit and themeEdit to be
            // non-null.
            setContentView(R.layout.email_forward_from_im_activity);
            initViews();
            initPresenter(forwardInfo);
            bindListeners();
        }
    }

    private String getForwardInfo() {
        return getIntent().getStringExtra("message_info");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.email_send_mail);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so it is non-null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        messageList = (RecyclerView) findViewById(R.id.rv_messages);
        SnappingLinearLayoutManager layoutManager = new SnappingLinearLayoutManager(this, SnappingLinearLayoutManager.VERTICAL, false);
        // Child views are recycled when the RecyclerView is detached from the window, instead of
        // being kept attached.
        layoutManager.setRecycleChildrenOnDetach(true);
        messageList.setLayoutManager(layoutManager);

        receiverEdit = (EditText) findViewById(R.id.et_receiver);
        themeEdit = (EditText) findViewById(R.id.et_theme);
    }

    /**
     * The null checks make repeated calls keep the first adapter and presenter instead of
     * replacing them.
     */
    private void initPresenter(String forwardInfo) {
        if (forwardAdapter == null) {
            forwardAdapter = new ForwardItemAdapter(this);
            messageList.setAdapter(forwardAdapter);
        }

        if (presenter == null) {
            presenter = new EmailForwardPresenter(this, forwardInfo);
        }
    }

    private void bindListeners() {
        // Touching the list hides the soft keyboard and moves focus away from the edit fields.
        messageList.setOnTouchListener(new ClearFocusTouchListener());
        receiverEdit.addTextChangedListener(inputWatcher);
        themeEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.email_forward_from_im_menu, menu);
        // The send item starts disabled on every menu creation; only inputWatcher turns it back
        // on.
        sendMenuItem = menu.findItem(R.id.email_menu_send);
        sendMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Send delegates to presenter.load(). Every other item, such as home/up, falls through to
        // the base class.
        if (item.getItemId() == R.id.email_menu_send) {
            presenter.load();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Writing themeEdit fires inputWatcher, so setting the subject also re-evaluates the send
     * state. The subject is also formatted into the content title string.
     */
    @Override
    public void setSubject(String subject) {
        themeEdit.setText(subject);
        ((TextView) findViewById(R.id.tv_content_title)).setText(String.format(getString(R.string.email_forward_content_title), subject));
    }

    @Override
    public void setMessages(List<BaseMessage> messages) {
        forwardAdapter.setItems(messages);
    }

    /**
     * Returns the adapter's own backing list, not a copy, so changes through it affect what the
     * adapter shows.
     */
    @Override
    public List<BaseMessage> getMessages() {
        return forwardAdapter.getItems();
    }

    /**
     * Read at call time, so the value reflects whatever the user has typed by then.
     */
    @Override
    public String getReceiver() {
        return receiverEdit.getText().toString();
    }

    @Override
    public String getSubject() {
        return themeEdit.getText().toString();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * presenter is null when onCreate finished early for a missing extra. Otherwise it is released
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }

        super.onDestroy();
    }

    /**
     * Hides the keyboard whenever the message list is touched.
     */
    private class ClearFocusTouchListener implements View.OnTouchListener {
        private ClearFocusTouchListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            KeyboardUtils.hideSoftInput(EmailImForwardActivity.this);
            messageList.requestFocus();
            // Returning false leaves the event unconsumed, so the list still scrolls normally.
            return false;
        }
    }
}

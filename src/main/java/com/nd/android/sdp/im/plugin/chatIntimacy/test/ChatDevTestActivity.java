/*
 * Developer screen that reads a conversation id and a level from two text fields and uses three
 * buttons to post upgrade, degrade or chatted events for the current user through one shared
 * MessagePostDao. onCreate builds the DAO, looks up the views, then attaches one listener per
 * button. The listeners read these package-visible fields only when a button is clicked.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.MessagePostDao;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天亲密度开发测试界面：手动触发升级、降级与聊天事件
 */
public class ChatDevTestActivity extends CommonBaseCompatActivity {
    /**
     * Package-visible so the Subscribe classes can read the typed text at click time. It is set in
     * initViews.
     */
    EditText conversationIdInput;
    EditText levelInput;
    /**
     * Created once per activity and shared by all three buttons.
     */
    MessagePostDao intimacyDao;

    public ChatDevTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatDevTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_developing_test_activity);
        initDao();
        initViews();
        // Runs after setContentView and initViews, so the button lookups succeed and the inputs
        // exist before any click reads them.
        bindListeners();
    }

    private void initDao() {
        intimacyDao = new MessagePostDao();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            // The up arrow shows only when this activity is not embedded in a parent activity,
            // that is, when getParent() returns null.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);
        }
        conversationIdInput = (EditText) findViewById(R.id.conversationIdEditText);
        levelInput = (EditText) findViewById(R.id.levelEditText);
    }

    private void bindListeners(){
        findViewById(R.id.btn_upgrade_event).setOnClickListener(new UpgradeClickListener(this));
        findViewById(R.id.btn_degrade_event).setOnClickListener(new DegradeClickListener(this));
        findViewById(R.id.btn_chatted_event).setOnClickListener(new ChattedClickListener(this));
    }
}

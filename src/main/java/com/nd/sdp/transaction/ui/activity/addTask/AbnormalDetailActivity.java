package com.nd.sdp.transaction.ui.activity.addTask;

public class AbnormalDetailActivity extends com.nd.sdp.transaction.ui.activity.BaseActivity {
}

package com.nd.sdp.transaction.ui.activity;

public class TaskBaseActivity extends BaseActivity {
}

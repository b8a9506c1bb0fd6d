package com.nd.sdp.transaction.ui.activity;

public class TaskTraceActivity extends BaseActivity {
}

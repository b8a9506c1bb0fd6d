package com.nd.sdp.transaction.ui.activity;

public class TaskUnqualifiedActivity extends BaseActivity {
}

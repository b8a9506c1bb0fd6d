package com.nd.sdp.transaction.ui.activity;

public class TaskLocateActivity extends BaseActivity {
}

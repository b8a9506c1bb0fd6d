package com.nd.sdp.transaction.ui.activity;

public class MyAbnormalActivity extends BaseActivity {
}

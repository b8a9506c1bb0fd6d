package com.nd.sdp.transaction.ui.activity;

public class FilterActivity extends BaseActivity {
}

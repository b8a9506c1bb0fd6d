package com.nd.sdp.transaction.ui.activity;

public class FilterMemberActivity extends BaseActivity {
}

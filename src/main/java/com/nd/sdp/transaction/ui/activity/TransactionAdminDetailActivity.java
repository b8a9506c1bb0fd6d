package com.nd.sdp.transaction.ui.activity;

public class TransactionAdminDetailActivity extends BaseActivity {
}

package com.nd.sdp.transaction.ui.activity;

public class StatisticsOverdueActivity extends BaseActivity {
}

package com.nd.sdp.transaction.ui.activity;

public class SpotCheckActivity extends BaseActivity {
}

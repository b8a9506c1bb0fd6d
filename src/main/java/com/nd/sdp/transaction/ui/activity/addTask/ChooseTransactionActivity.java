package com.nd.sdp.transaction.ui.activity.addTask;

public class ChooseTransactionActivity extends com.nd.sdp.transaction.ui.activity.BaseActivity {
}

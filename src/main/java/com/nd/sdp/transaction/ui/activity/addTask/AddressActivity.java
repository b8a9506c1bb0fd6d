package com.nd.sdp.transaction.ui.activity.addTask;

public class AddressActivity extends com.nd.sdp.transaction.ui.activity.BaseActivity {
}

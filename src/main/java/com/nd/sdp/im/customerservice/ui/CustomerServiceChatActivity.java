package com.nd.sdp.im.customerservice.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The page of a customer-service chat: CustomerServiceChatFragment, given the group and
 * conversation that the intent names.
 */
public class CustomerServiceChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CustomerServiceChatFragment fragment = new CustomerServiceChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}

package com.nd.sdp.im.customerservice.ui;

import android.content.Intent;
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
        // On a restore, the fragment manager brings back the fragment itself, so adding another
        // here would stack two chats.
        if (savedInstanceState == null) {
            CustomerServiceChatFragment fragment = new CustomerServiceChatFragment();
            // The fragment reads the group and conversation from the intent's extras as they are.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /** The chat's bottom functions start their pages from here; what those give back goes to the chat. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the activity first; the fragment in android.R.id.content is the chat added
        // in onCreate.
        getSupportFragmentManager().findFragmentById(android.R.id.content).onActivityResult(requestCode, resultCode, data);
    }
}

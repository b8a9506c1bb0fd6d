package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class FriendActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_friend);
        TextView empty = new TextView(this);
        empty.setText(R.string.im_chat_no_friend);
        setContentView(empty);
    }
}

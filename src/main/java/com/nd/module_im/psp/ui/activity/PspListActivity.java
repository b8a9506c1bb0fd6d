package com.nd.module_im.psp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class PspListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_psp_psp_name);
        TextView empty = new TextView(this);
        empty.setText(R.string.im_psp_no_account);
        setContentView(empty);
    }
}

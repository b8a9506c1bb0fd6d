package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Reads a study voucher's code (unit_id: the unit whose vouchers are checked) and opens the page
 * it names. The camera's code reader is a device this build doesn't have: the code is typed in.
 */
public class CaptureActivity extends FragmentActivity {
    private static final String CMP = "cmp://";

    public static void launch(Context context, String unitId) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("unit_id", unitId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_enroll_activity_capture);
        EnrollHeaderView header = (EnrollHeaderView) findViewById(R.id.e_enroll_head);
        header.setTitle(R.string.e_enroll_scan_title);
        header.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText code = (EditText) findViewById(R.id.e_enroll_capture_code);
        findViewById(R.id.e_enroll_capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so spaces around pasted text don't fail the prefix check.
                String text = code.getText().toString().trim();
                // The prefix check is case-sensitive, and only page addresses are handed on. Any
                // other text gives a toast and leaves the page open.
                if (text.startsWith(CMP)) {
                    AppFactory.instance().goPage(CaptureActivity.this, text);
                    // Closed after opening the target, so going back skips the code entry.
                    finish();
                } else {
                    ToastUtil.showSignToast(R.string.e_enroll_scan_invalid);
                }
            }
        });
    }
}

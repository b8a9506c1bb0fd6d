/*
 * Stand-in for the QR code library's ShowScanTextActivity (outside code): shows a scanned text
 * that no page or app opens, as selectable text.
 */
package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShowScanTextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        text.setText(getIntent().getStringExtra("bundlekey_scanurl"));
        setContentView(text);
    }
}

package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Helper of the microblog page stand-ins: a scrolling text view naming the page and listing the
 * extras of the intent that opened it.
 */
final class WeiboPages {

    private WeiboPages() {
    }

    static View describe(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder(context.getClass().getSimpleName());
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append('\n').append(key).append(" = ").append(extras.get(key));
            }
        }
        TextView text = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(sb);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);
        return scroll;
    }
}

package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One microblog row. Its bullet
 * comments are a renderer that is not rebuilt, so starting, stopping and resetting them shows
 * nothing.
 */
public class MicroblogView extends LinearLayout {

    public MicroblogView(Context context) {
        super(context);
    }

    public void startBarrage() {
    }

    public void stopBarrage() {
    }

    public void resetBarrage() {
    }
}

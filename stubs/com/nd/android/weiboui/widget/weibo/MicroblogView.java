package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the microblog UI's MicroblogView (not in this tree): one microblog row that can
 * play bullet comments.
 */
public class MicroblogView extends LinearLayout {

    private boolean barragePlaying;

    public MicroblogView(Context context) {
        super(context);
    }

    public void startBarrage() {
        barragePlaying = true;
    }

    public void stopBarrage() {
        barragePlaying = false;
    }

    public void resetBarrage() {
        barragePlaying = false;
    }

    public boolean isBarragePlaying() {
        return barragePlaying;
    }
}

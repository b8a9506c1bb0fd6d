/*
 * An ImageView that shows a call-signal icon picked from a fixed list of six drawables. Callers
 * pass a signal level to changeSignal, which maps the level to one of those drawables.
 */
package com.nd.p2pcomm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class P2PSignalImageView extends ImageView {

    public P2PSignalImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public P2PSignalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public P2PSignalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Indexes run 0 to 5. changeSignal only uses indexes 1 to 5, so this class never shows index
     * 0.
     */
    private int[] signals = {
            R.drawable.p2p_call_signal_0,
            R.drawable.p2p_call_signal_1,
            R.drawable.p2p_call_signal_2,
            R.drawable.p2p_call_signal_3,
            R.drawable.p2p_call_signal_4,
            R.drawable.p2p_call_signal_5,
    };

    /**
     * Shows drawable level+2, clamped at both ends: a negative level gives 1, and 3 or more gives
     * 5. For example, level 7 shows signals[5]. Every int falls into one branch.
     */
    public void changeSignal(int signal) {
        if (signal < 0) {
            setImageResource(signals[1]);
        } else if (signal == 0) {
            setImageResource(signals[2]);
        } else if (signal == 1) {
            setImageResource(signals[3]);
        } else if (signal == 2) {
            setImageResource(signals[4]);
        } else if (signal >= 3) {
            setImageResource(signals[5]);
        }

    }
}

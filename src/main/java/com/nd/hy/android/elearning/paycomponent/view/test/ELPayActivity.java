/*
 * Shows a bare activity that only inflates the el_payct_fragment_orderlist layout in onCreate; it
 * keeps no state and sets no listeners.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.app.Activity;
import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class ELPayActivity extends Activity {
    public ELPayActivity() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only names the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_payct_fragment_orderlist);

    }
}

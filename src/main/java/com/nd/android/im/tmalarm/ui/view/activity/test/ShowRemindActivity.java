/*
 * Shows a single line of text built from the intent's "count" and "data" string extras in the
 * activity_show_remind layout.
 */
package com.nd.android.im.tmalarm.ui.view.activity.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class ShowRemindActivity extends AppCompatActivity
{
    private TextView mTextView = null;

    public ShowRemindActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_remind);
        mTextView = (TextView)this.findViewById(R.id.activity_show_remind);
        String str = null;
        // The two extras are joined with no separator. A missing extra adds the literal text
        // "null", because Java string concatenation turns a null reference into that word.
        str = this.getIntent().getStringExtra("count") + this.getIntent().getStringExtra("data");
        mTextView.setText(str);
    }

}

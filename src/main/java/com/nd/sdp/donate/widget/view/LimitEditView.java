/*
 * Pairs an EditText with a count tip, both inflated from one layout. setMaxSize creates the
 * watcher, sets its cap and format, and shows the starting count. setChangeListener uses that
 * watcher, so it must be called after setMaxSize.
 */
package com.nd.sdp.donate.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class LimitEditView extends LinearLayout {
    private EditText mEdtContent;
    private TextView mTxtCountTip;
    private EditViewTextWatch mTextWatcher;

    public LimitEditView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LimitEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setMaxSize(int maxNum) {
        // Each call creates and attaches a new watcher, and watchers from earlier calls stay
        // attached.
        mTextWatcher = new EditViewTextWatch(mEdtContent, mTxtCountTip);
        String format = this.getResources().getString(R.string.donate_edit_count_number_format);

        mTextWatcher.setMaxSize(maxNum);
        mTextWatcher.setTipFormat(format);
        mEdtContent.addTextChangedListener(mTextWatcher);
        // The watcher only updates after a text change, so the starting tip is written here, for
        // example "0/200" for a max of 200 with a "%d/%d" format.
        mTxtCountTip.setText(String.format(format, 0, maxNum));
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.donate_limit_editor_view, this, true);

        mEdtContent = (EditText) findViewById(R.id.edt_content);
        mTxtCountTip = (TextView) findViewById(R.id.txt_text_count);
    }

    public void setChangeListener(EditViewTextWatch.ChangeListener listener) {
        mTextWatcher.setChangeListener(listener);
    }

    public String getContent() {
        return mEdtContent.getText().toString();
    }
}

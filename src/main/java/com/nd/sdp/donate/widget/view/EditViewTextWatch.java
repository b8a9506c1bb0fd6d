/*
 * Keeps a count label in step with an EditText: on each text change it writes the current length
 * and the max size into the tip view through a format string, then passes the full text to an
 * optional listener. setMaxSize also caps the field with a length filter when the size is
 * positive.
 */
package com.nd.sdp.donate.widget.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 输入框内容监听
 */
public class EditViewTextWatch implements TextWatcher {

    public interface ChangeListener {
        void onTextChanged(String content);
    }

    protected final TextView mTxtContentTip;
    protected final EditText mEditText;
    /**
     * Shown in the tip until setMaxSize is called, but it does not limit the field because no
     * filter is set until then.
     */
    protected int mMaxSize = 140;
    /**
     * Needs two integer placeholders; with "%d/%d", 12 characters and the default max this gives
     * "12/140". The empty default gives an empty tip.
     */
    protected String mTipFormat = "";
    private ChangeListener mChangeListener;

    public EditViewTextWatch(EditText edit, TextView txtTipContent) {
        mEditText = edit;
        mTxtContentTip = txtTipContent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTipFormat(String format) {
        this.mTipFormat = format;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        setEditMaxSiz(maxSize);
    }

    private void setEditMaxSiz(int maxSize) {
        InputFilter[] filters;
        // Zero or a negative size leaves the field's filters as they are, while mMaxSize still
        // takes that value for the tip.
        if (maxSize > 0) {
            filters = new InputFilter[]{ new InputFilter.LengthFilter(maxSize) };
            mEditText.setFilters(filters);
        }
    }

    public void afterTextChanged(Editable arg0) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = mEditText.getText().toString();
        // This is the UTF-16 length, so a character outside the basic plane counts as two.
        int length = text.length();
        String sFinalNumber = String.format(mTipFormat, length, mMaxSize);

        mTxtContentTip.setText(sFinalNumber);
        if (mChangeListener != null) {
            mChangeListener.onTextChanged(mEditText.getText().toString());
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        mChangeListener = changeListener;
    }
}

/*
 * Builds an editable name/value row: it inflates a layout holding a name label, a text field and a
 * delete icon into this LinearLayout. The icon stays hidden while the field is empty. Tapping the
 * icon clears the field, and the text watcher then hides the icon again.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class TextNameValueEditLayout extends LinearLayout {
    TextView mTvName;
    EditText mTvValue;
    ImageView mImageView;

    public TextNameValueEditLayout(Context context) {
        super(context);
        init(context);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this right after super, so the three view fields are assigned before
     * any setter dereferences them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_textnamevale_edit, this, true);
        mTvName = (TextView) this.findViewById(R.id.tv_name);
        mTvValue = (EditText) this.findViewById(R.id.tv_value);
        mImageView = (ImageView) this.findViewById(R.id.iv_del);
        // The icon starts hidden and only appears once text is typed or set through setTvValue,
        // because setText also notifies the watcher.
        mImageView.setVisibility(GONE);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which hides this icon
                // again.
                mTvValue.setText("");
            }
        });
        mTvValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the current length: typing "a" gives length 1, so the icon
                // shows; deleting back to "" gives length 0, so it hides.
                if (s != null && s.length() > 0) {
                    mImageView.setVisibility(VISIBLE);
                } else if (s == null || s.length() == 0) {
                    mImageView.setVisibility(GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvValue(String value) {
        mTvValue.setText(value);
    }

    public void setTvValueHit(String hint) {
        mTvValue.setHint(hint);
    }


    public String getTvValue() {
        // Returns "" instead of null, so callers can test the result without a null check.
        return mTvValue.getText() == null ? "" : mTvValue.getText().toString();
    }

}

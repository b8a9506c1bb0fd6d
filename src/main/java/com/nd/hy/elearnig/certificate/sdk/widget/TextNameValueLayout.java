/*
 * Builds a read-only name/value row: it inflates a name text view, a value text view and an image
 * into this LinearLayout. Callers set the texts and decide on their own whether the image is
 * shown.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class TextNameValueLayout extends LinearLayout {
    TextView mTvName;
    TextView mTvValue;
    ImageView mImageView;

    public TextNameValueLayout(Context context) {
        super(context);
        init(context);
    }

    public TextNameValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNameValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing true attaches the inflated views as children of this layout, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_textnamevale, this, true);
        mTvName = (TextView) this.findViewById(R.id.tv_name);
        mTvValue = (TextView) this.findViewById(R.id.tv_value);
        mImageView = (ImageView) this.findViewById(R.id.iv_image);
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvValue(String value) {
        mTvValue.setText(value);
    }

    public String getTvValue() {
        // Returns "" instead of null when the view holds no text.
        return mTvValue.getText() == null ? "" : mTvValue.getText().toString();
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; nothing else in this class changes the image's
     * visibility.
     */
    public void setImageViewVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }

}

package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The picture-code field that a session which is not normal asks for: the code typed, and the
 * ticket (tid) of the picture it answers. A refresh drops the code typed for the last picture.
 */
public class InputIdentifyCodeView extends LinearLayout {

    private final ImageView mLeftIcon;
    private final EditText mEdtCode;
    private String mAppId = "";
    private String mTId = "";

    public InputIdentifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setImageResource(android.R.drawable.ic_lock_lock);
        addView(mLeftIcon);
        mEdtCode = new EditText(context);
        mEdtCode.setHint(R.string.uc_component_input_identify_code);
        // A width of 0 with weight 1 gives the field all the width left after the icon.
        addView(mEdtCode, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The captcha application that the pictures are asked of. */
    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getCode() {
        // Spaces around the code are dropped.
        return mEdtCode.getText().toString().trim();
    }

    public String getTId() {
        return mTId;
    }

    /**
     * The code and the ticket are cleared together, so a typed code never goes out with another
     * picture's ticket.
     */
    public void refresh() {
        mEdtCode.setText("");
        mTId = "";
    }

    public void hideLeftIcon() {
        // GONE rather than INVISIBLE, so the field takes over the icon's space.
        mLeftIcon.setVisibility(GONE);
    }
}

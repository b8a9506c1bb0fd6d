package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.nd.app.factory.ap1538287635133.R;

/**
 * A mobile number with its region's calling code ("+86"); a tap on the code chooses the region.
 */
public class InputMobileView extends LinearLayout {

    private final TextView mTvRegion;
    private final EditText mEdtMobile;
    /**
     * This is empty until setRegionCode is called. The code is expected to carry its "+" ("+86"),
     * because the number is parsed with no default region.
     */
    private String mRegionCode = "";

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTvRegion = new TextView(context);
        addView(mTvRegion);
        mEdtMobile = new EditText(context);
        mEdtMobile.setHint(R.string.uc_component_input_mobile);
        mEdtMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(mEdtMobile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTextWatcher(TextWatcher watcher) {
        // The watcher is added, not swapped in, so each call adds one more watcher.
        mEdtMobile.addTextChangedListener(watcher);
    }

    public void setRegionCode(String regionCode, String displayName) {
        mRegionCode = regionCode;
        // Shows the name, then the code, for example "China +86".
        mTvRegion.setText(displayName + " " + regionCode);
    }

    public void setRegionCodeOnClickListener(OnClickListener listener) {
        mTvRegion.setOnClickListener(listener);
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public String getMobilePhone() {
        return mEdtMobile.getText().toString().trim();
    }

    /** Whether the number is a valid one of the region. */
    public boolean isMobileValid() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // The code and the number are joined, so "+86" and the typed digits parse as one
            // international number. Because no default region is given, the "+" code alone picks
            // the region. isValidNumber accepts any valid type of number, not only a mobile one.
            return util.isValidNumber(util.parse(mRegionCode + getMobilePhone(), null));
        } catch (NumberParseException e) {
            // Text that can't be parsed, such as an empty field, no leading "+", or letters,
            // counts as not valid.
            return false;
        }
    }
}

/*
 * Builds one labelled row of a personal-information form by inflating a layout into this
 * LinearLayout and binding a star label, an editable field and a read-only text view. Every
 * constructor calls init, so the child views and the cached phone number are set before any setter
 * runs. The setters for hint, max length, phone input type and content shape what can be typed,
 * and getLable reads it back. setTextContent switches the row to display-only, and
 * setNativePhoneNumber copies the device line number that init read into the field.
 */
package com.nd.sdp.donate.widget.itemview;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.widget.view.StarTextView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 个人信息项封装
 */
public class InfoItem extends LinearLayout {
    /**
     * Star marker and label view; bound when a constructor runs init.
     */
    private StarTextView iv_required;
    private EditText edt_input_content;
    private TextView tv_input_content;
    private String mPhoneNumber;

    public InfoItem(Context context) {
        super(context);
        init(context);
    }

    /**
     * Used when the view is inflated from XML; runs init so the child fields are bound.
     */
    public InfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        // Passing this as root with attachToRoot true makes the inflated views children of this
        // row, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.donate_info_item_layout, this, true);
        iv_required = (StarTextView) findViewById(R.id.iv_required);
        edt_input_content = (EditText) findViewById(R.id.edt_input_content);
        tv_input_content = (TextView) findViewById(R.id.tv_input_content);

        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Read once at construction and cached; the telephony service can return null or an empty
        // string when the number is unknown, and setNativePhoneNumber checks for that.
        mPhoneNumber = tm.getLine1Number();
    }

    /**
     * The hidden edit field keeps its text, so getLable still returns what was typed or set there,
     * not value.
     */
    public void setTextContent(String value) {
        edt_input_content.setVisibility(GONE);
        tv_input_content.setVisibility(VISIBLE);
        tv_input_content.setText(value);
    }

    public void setRequiredName(String value) {
        iv_required.setName(value);
    }

    public void setRequired(boolean isRequired) {
        iv_required.setStarShow(isRequired);
    }

    public EditText getContent() {
        return edt_input_content;
    }

    public void setContent(String value) {
        edt_input_content.setText(value);
    }

    /**
     * Returns the edit field's text, not the name set by setRequiredName.
     */
    public String getLable() {
        return edt_input_content.getText().toString();
    }

    public void setHint(String value) {
        edt_input_content.setHint(value);
    }

    /**
     * Replaces every filter already on the field with this single length cap.
     */
    public void setMaxLenght(int maxSize) {
        edt_input_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
    }

    public void setInputTypePhone() {
        edt_input_content.setInputType(EditorInfo.TYPE_CLASS_PHONE);
    }

    public void setNativePhoneNumber() {
        // With no number found the field keeps its current text instead of being cleared.
        if (!StringUtils.isEmpty(mPhoneNumber)) {
            edt_input_content.setText(mPhoneNumber);
        }
    }

    public String getNativePhoneNumber() {
        return mPhoneNumber;
    }
}

/*
 * A labelled input row with a label, an editable value and a unit, set up from XML attributes. The
 * constructor inflates the row layout and stores the attribute values in fields. onFinishInflate
 * then finds the child views, applies those values and records each child's original text colors.
 * It also makes a tap on the editable area move focus to the value field. highlightText paints all
 * three texts in one highlight color, and unhighlightText restores the recorded colors. The child
 * view fields stay null until onFinishInflate, so before then the getters return null and the
 * setters do nothing.
 */
package com.nd.module_redenvelope.ui.widget.editor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import unnamed.R$styleable;

@SuppressWarnings({"unused", "SameParameterValue"})
public class RedEnvelopeEditor extends LinearLayout implements TextWatcher, View.OnClickListener {

    // Empty filter array shared by all editors, used to remove any length limit.
    private static final InputFilter[] NO_FILTERS = new InputFilter[0];

    private TextView mLabelView;
    private EditText mValueView;
    private TextView mUnitView;

    private ColorStateList mLabelViewColor;
    private ColorStateList mValueViewColor;
    private ColorStateList mUnitViewColor;

    private CharSequence mLabelText;
    private CharSequence mValueText;
    private CharSequence mHintText;
    private CharSequence mUnitText;
    private int mInputType;
    // A negative value means no limit; when the attribute is absent it defaults to -1.
    private int mMaxLength;

    public RedEnvelopeEditor(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.redenvelope_item_editor, this);

        // Attributes are read by index in the styleable's order: 0 max length, 1 input type
        // (default 0), 2 label, 3 value, 4 hint, 5 unit. They are only stored here;
        // onFinishInflate applies them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.RedEnvelopeEditor);
        mLabelText = typedArray.getText(2);
        mValueText = typedArray.getText(3);
        mHintText = typedArray.getText(4);
        mInputType = typedArray.getInt(1, 0);
        mMaxLength = typedArray.getInt(0, -1);
        mUnitText = typedArray.getText(5);
        typedArray.recycle();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String getAccessibilityText(@NonNull TextView textView) {
        return textView.getText() == null ? "" : textView.getText().toString();
    }

    private void setAccessibility(View view) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public EditText getEditText() {
        return mValueView;
    }

    public Editable getEditableText() {
        return mValueView != null ? mValueView.getEditableText() : null;
    }

    public CharSequence getLabel() {
        return mLabelView != null ? mLabelView.getText() : null;
    }

    public TextView getLabelView() {
        return mLabelView;
    }

    public CharSequence getText() {
        return mValueView != null ? mValueView.getText() : null;
    }

    public CharSequence getUnit() {
        return mUnitView != null ? mUnitView.getText() : null;
    }

    public TextView getUnitView() {
        return mUnitView;
    }

    public void highlightText() {
        // One plain color replaces each view's state-dependent colors until unhighlightText puts
        // the recorded lists back.
        int color = getResources().getColor(R.color.redenvelope_editor_hightlight_text_color);
        if (mLabelView != null) {
            mLabelView.setTextColor(color);
        }

        if (mValueView != null) {
            mValueView.setTextColor(color);
        }

        if (mUnitView != null) {
            mUnitView.setTextColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        if (mValueView != null) {
            // Clicks on the editable layout move focus to the value field, so the whole area acts
            // as a typing target.
            mValueView.requestFocus();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLabelView = (TextView) findViewById(R.id.redenvelope_editor_label);
        mValueView = (EditText) findViewById(R.id.redenvelope_editor_value);
        mUnitView = (TextView) findViewById(R.id.redenvelope_editor_unit);

        mLabelView.setText(mLabelText);
        mValueView.setText(mValueText);
        mValueView.setHint(mHintText);
        mValueView.setInputType(mInputType);
        // Goes through setMaxLength, so the default -1 installs no filter while, for example, 6
        // installs a LengthFilter that cuts input beyond 6 characters.
        setMaxLength(mMaxLength);
        mUnitView.setText(mUnitText);

        // The colors are captured after the XML setup and before any highlight, so unhighlightText
        // restores these originals, including their pressed or disabled states.
        mLabelViewColor = mLabelView.getTextColors();
        mValueViewColor = mValueView.getTextColors();
        mUnitViewColor = mUnitView.getTextColors();

        mValueView.addTextChangedListener(this);

        View view = findViewById(R.id.redenvelope_editor_editable_layout);
        view.setOnClickListener(this);

        setAccessibility(view);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setInputType(int type) {
        if (mValueView != null) {
            mValueView.setInputType(type);
        }
    }

    public void setLabel(CharSequence label) {
        if (mLabelView != null) {
            mLabelView.setText(label);
        }
    }

    // setFilters replaces the whole filter array, so any other filter on the field is removed as
    // well; a maxLength of 0 allows no input at all.
    public void setMaxLength(int maxLength) {
        if (mValueView != null) {
            if (maxLength < 0) {
                mValueView.setFilters(NO_FILTERS);
            } else {
                mValueView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            }
        }
    }

    public void setText(CharSequence text) {
        if (mValueView != null) {
            mValueView.setText(text);
        }
    }

    public void setUnit(CharSequence unit) {
        if (mUnitView != null) {
            mUnitView.setText(unit);
        }
    }

    public void unhighlightText() {
        // Restores the lists captured in onFinishInflate, undoing highlightText.
        if (mLabelView != null) {
            mLabelView.setTextColor(mLabelViewColor);
        }

        if (mValueView != null) {
            mValueView.setTextColor(mValueViewColor);
        }

        if (mUnitView != null) {
            mUnitView.setTextColor(mUnitViewColor);
        }
    }

}

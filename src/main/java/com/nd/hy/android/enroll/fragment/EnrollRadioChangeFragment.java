/*
 * Shows a single-choice form item as a radio list and writes the chosen option back into the item.
 * The item and a read-only flag come from the host activity's intent extras. setView builds one
 * radio button plus a divider per option and pre-checks the option equal to the item's current
 * value. Confirming stores the checked text, or null, in the item, posts it as a sticky event and
 * closes the activity; back closes it without posting.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.List;
import java.util.Map;

/**
 * 标准单选题目
 */
public class EnrollRadioChangeFragment extends BaseEnrollFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_radio_change;
    }

    /**
     * Option i gets id i + 10, so the third option (i = 2) has id 12.
     */
    private static final int ID_START = 10;
    private EnrollHeaderView mEhvHead;
    private RadioGroup mRBmain;
    private EnrollFormItem mEnrollFormItem;
    private boolean isJustShow;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        mEnrollFormItem = (EnrollFormItem) bundle.get("key_form_Item");
        // The extra must be present, since the cast unboxes it to a primitive.
        isJustShow = (boolean) bundle.get("is_just_show");
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mRBmain = (RadioGroup) findViewCall(R.id.e_enroll_rg_main);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mEhvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the group reports id -1, no view is found, and the item's
                // value is cleared.
                RadioButton radioButton = (RadioButton) mRBmain.findViewById(mRBmain.getCheckedRadioButtonId());
                if (radioButton != null) {
                    String checkString = radioButton.getText().toString();
                    mEnrollFormItem.setValue(checkString);
                } else {
                    mEnrollFormItem.setValue(null);
                }
                // Sticky, so a receiver still gets the item after this activity has finished.
                EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                getActivity().finish();
            }
        });
    }

    private void setView() {
        mEhvHead.setTitle(mEnrollFormItem.getName());
        mEhvHead.setRightRes(R.drawable.general_top_icon_confirm, getString(R.string.e_enroll_confirm_sure));
        // In read-only mode the confirm action is hidden and every radio button is disabled below.
        if (isJustShow) {
            mEhvHead.setRightVisibility(View.GONE);
        }
        Context mContext = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        Map<String, Object> extra = mEnrollFormItem.getExtra();
        String value = (String) mEnrollFormItem.getValue();
        // The item's extra must hold an "options" list of strings.
        List<String> options = (List<String>) extra.get("options");
        int size = options.size();
        for (int i = 0; i < size; i++) {
            String s = options.get(i);
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.e_enroll_radio_button, mRBmain, false);
            radioButton.setId(i + ID_START);
            radioButton.setText(s);
            if (isJustShow) {
                radioButton.setEnabled(false);
            }
            mRBmain.addView(radioButton);

            // A 1-pixel divider follows each option as a plain child of the group.
            View viewLine = new View(mContext);
            viewLine.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1));
            viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.color8));
            mRBmain.addView(viewLine);

            // Preselection matches by text, so a stored value not among the options leaves nothing
            // checked.
            if (value != null && value.equals(s)) {
                mRBmain.check(i + ID_START);
            }
        }
    }
}

package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail address field that offers the address completed with each known suffix ("@qq.com")
 * that fits what is typed after the "@".
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private List<String> mSuffixes = new ArrayList<>();

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a threshold of 1, offers show after one character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                offer(s.toString());
            }
        });
    }

    public void setEmailSuffixList(List<String> suffixes) {
        // The list is kept as given, so later changes to it show in later offers.
        mSuffixes = suffixes;
    }

    private void offer(String text) {
        // Only the first "@" splits the text, so a second one stays in typedSuffix.
        int at = text.indexOf('@');
        String name = at < 0 ? text : text.substring(0, at);
        String typedSuffix = at < 0 ? "" : text.substring(at);
        List<String> offers = new ArrayList<>();
        for (String suffix : mSuffixes) {
            // Nothing before the "@" means no offers.
            if (!name.isEmpty() && suffix.startsWith(typedSuffix)) {
                offers.add(name + suffix);
            }
        }
        // A new adapter on each change replaces the last offers.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, offers));
    }
}

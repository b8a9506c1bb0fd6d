package com.nd.hy.android.course.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;

/**
 * Keeps a text to its most characters, telling the user when input is cut.
 */
public class MaxToastInputFilter extends InputFilter.LengthFilter {

    private final int mMax;

    public MaxToastInputFilter(int max) {
        super(max);
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // LengthFilter returns null when the input fits unchanged. Otherwise it returns the part
        // kept, which may be empty, so non-null means the input was cut.
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null) {
            // The toast shows on every cut and names the limit.
            ToastUtil.showSignToast(StringUtil.getAppContextString(R.string.ele_course_input_max, mMax));
        }
        return kept;
    }
}

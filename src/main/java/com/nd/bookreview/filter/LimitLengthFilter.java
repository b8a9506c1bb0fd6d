/*
 * Caps an edit field at mMax units as counted by StringUtil.getWordCount rather than by chars;
 * when an edit would pass the cap it cuts the inserted text short and shows a toast.
 */
package com.nd.bookreview.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.utils.common.StringUtil;
import com.nd.bookreview.utils.common.ToastUtil;

public class LimitLengthFilter implements InputFilter {

    private static String TAG = LimitLengthFilter.class.getName();

    private Context mContext;
    private int     mMax;

    public LimitLengthFilter(Context context, int max) {
        mContext = context;
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        float truelength = StringUtil.getWordCount(dest.toString());
        // Room left after removing the replaced span, e.g. mMax 10, count 8, replacing 1 char
        // gives keep = 10 - (8 - 1) = 3.
        float keep = mMax - (truelength - (dend - dstart));
        float lastLength;
        CharSequence sequence = null;
        // Per InputFilter, "" drops the insertion and null accepts it unchanged.
        if (keep <= 0) {
            sequence = "";
        } else if (keep >= end - start) {
            sequence = null; // 保留原始内容
        } else {
            // keep becomes an end index into source; a trailing high surrogate is dropped so a
            // pair is never split, and nothing left means reject.
            keep += start;
            if (Character.isHighSurrogate(source.charAt(Math.round(keep) - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }

            lastLength = StringUtil.getWordCount(source.toString());
            ToastUtil.showCustomToast(mContext,R.string.bookreview_tip_word_max);
            // Below one counted unit the end is rounded, otherwise truncated, e.g. keep 2.5 ends
            // at 3 versus 2.
            if (lastLength < 1.0f) {
                sequence = source.subSequence(start, Math.round(keep));
            } else {
                sequence = source.subSequence(start, (int) keep);
            }
        }
        return sequence;
    }

    private boolean isFloat(float keep) {
       if ((keep - (int) keep) == 0.0f){
           return false;
       }
        return true;
    }
}

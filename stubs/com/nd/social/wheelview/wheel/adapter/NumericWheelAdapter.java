// Stand-in for the social wheelview library's NumericWheelAdapter (outside code): the numbers from
// min to max, optionally formatted (e.g. "%02d").
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NumericWheelAdapter extends TextWheelAdapter {

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        List<String> values = new ArrayList<String>();
        for (int value = minValue; value <= maxValue; value++) {
            values.add(format == null ? Integer.toString(value) : String.format(Locale.US, format, value));
        }
        setData(values);
    }
}

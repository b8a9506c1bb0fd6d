/*
 * Wheel adapter that serves a fixed string array as item text and supplies one lazily built
 * PickerConfig for theme color and text size.
 */
package com.nd.ent.datepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.datepicker.jzxiang.adapters.AbstractWheelTextAdapter;
import com.nd.ent.datepicker.jzxiang.config.PickerConfig;
import com.nd.sdp.imapp.fix.Hack;

public class SimpleWheelTextAdapter extends AbstractWheelTextAdapter {
    private final String[] mStrings;
    private PickerConfig mPickerConfig;

    public SimpleWheelTextAdapter(Context pContext, String[] pStrings) {
        super(pContext);
        mStrings = pStrings;
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must lie between 0 and mStrings.length - 1, because no range check is made
        // here.
        return mStrings[index];
    }

    @Override
    public int getItemsCount() {
        return mStrings.length;
    }

    @Override
    public PickerConfig getConfig() {
        // Built on first call and reused, so every later call returns the same config object.
        if (null == mPickerConfig) {
            mPickerConfig = new PickerConfig();
            mPickerConfig.mThemeColor = ContextCompat.getColor(context, R.color.color14);
            // Text size for the wheel items; the color comes from the color14 resource of the
            // adapter's context.
            mPickerConfig.mWheelTVSize = 18;
        }
        return mPickerConfig;
    }
}

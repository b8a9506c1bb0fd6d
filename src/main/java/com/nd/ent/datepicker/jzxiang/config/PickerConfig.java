package com.nd.ent.datepicker.jzxiang.config;

import android.graphics.Color;

/** Look of a wheel: colour of the chosen row and text size (sp). */
public class PickerConfig {
    /**
     * The middle (chosen) row uses mThemeColor; the other rows use mWheelTVNormalColor.
     */
    public int mThemeColor = Color.BLACK;
    public int mWheelTVNormalColor = 0xFF999999;
    /**
     * Text size in sp. WheelView makes each row twice this height.
     */
    public int mWheelTVSize = 12;
}

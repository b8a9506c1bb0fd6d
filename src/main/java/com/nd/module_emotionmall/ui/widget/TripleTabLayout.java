/*
 * Tab layout whose scrollable tabs are each at least one third of the screen width, so no more
 * than three tabs fit across the screen at once. Every constructor writes that width into a
 * private TabLayout field through reflection, right after the superclass constructor has run.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.Log;

import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class TripleTabLayout extends TabLayout {

    private static final String TAG = "TripleTabLayout";
    private static final int DIVIDER_FACTOR = 3;

    /**
     * Must match the private field name in the TabLayout in use; if the name differs, the lookup
     * throws NoSuchFieldException, which is only logged.
     */
    private static final String SCROLLABLE_TAB_MIN_WIDTH = "mScrollableTabMinWidth";

    public TripleTabLayout(Context context) {
        super(context);
        initTabMinWidth();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TripleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabMinWidth();
    }

    public TripleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabMinWidth();
    }

    /**
     * For example, a screen 1080 px wide gives a minimum tab width of 360 px. If the field is
     * missing or can't be written, the error is logged and TabLayout's own default stays.
     */
    private void initTabMinWidth() {
        // each scrollable tab is at least a third of the screen width
        int tabMinWidth = CommonUtils2.getScreenWidthPixels(getContext()) / DIVIDER_FACTOR;
        try {
            Class<TabLayout> cls = TabLayout.class;
            Field field = cls.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
            field.setAccessible(true);
            field.set(this, tabMinWidth);
        } catch (IllegalAccessException ex) {
            Log.e(TAG, "initTabMinWidth: ", ex);
        } catch (NoSuchFieldException ex) {
            Log.e(TAG, "initTabMinWidth: ", ex);
        }
    }
}

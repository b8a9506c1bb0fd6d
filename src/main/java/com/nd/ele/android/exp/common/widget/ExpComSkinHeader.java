/*
 * Reuses the simple header's views and bind methods unchanged and swaps only the inflated layout.
 * The replacement layout must hold the same three view ids.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.ap1538287635133.R;

public class ExpComSkinHeader extends ExpComSimpleHeader {
    public ExpComSkinHeader(Context context) {
        super(context);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_com_skin_header;
    }
}

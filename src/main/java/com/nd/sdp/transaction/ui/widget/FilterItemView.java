/*
 * Shows a single-line filter option. Every constructor ends in initView, which applies dp-based
 * padding, a 25dp minimum height, 13sp centred text and an end ellipsis, and setItemSelect swaps
 * the text colour and border drawable between the selected and normal looks.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.utils.ScreenUtil;

/**
 * 筛选选项内容布局
 */

public class FilterItemView extends TextView
{
    private int tbPadding;
    private int lrPadding;

    public FilterItemView(Context context)
    {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FilterItemView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FilterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        if(tbPadding==0){
             tbPadding = (int) ScreenUtil.dp2px(getContext(), 4);
        }
        if(lrPadding==0){
             lrPadding = (int) ScreenUtil.dp2px(getContext(), 5);
        }
        // Sizes pass through ScreenUtil.dp2px so spacing scales with density; e.g. 4dp becomes
        // 12px at 3x.
        this.setMinHeight((int) ScreenUtil.dp2px(getContext(), 25));
        this.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        this.setGravity(Gravity.CENTER);
        this.setMaxLines(1);
        this.setSingleLine(true);

        // With one line and END truncation, a long option shows as a prefix ending in an ellipsis
        // instead of wrapping.
        this.setEllipsize(TextUtils.TruncateAt.END);
    }
    public void setItemSelect(boolean isSelected)
    {
        // Until this is first called, the view keeps the default TextView background and text
        // colour.
        if(isSelected)
        {
            this.setTextColor(getContext().getResources().getColor(R.color.transaction_white));
            this.setBackgroundResource(R.drawable.transaction_group_border_select);
        }
        else
        {
            this.setBackgroundResource(R.drawable.transaction_group_border_normal);
            this.setTextColor(getContext().getResources().getColor(R.color.transaction_color_333));
        }
    }

}

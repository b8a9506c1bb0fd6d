/*
 * Compound row view that inflates act_apply_limit_item into itself and exposes three of its text
 * views. initTitle sets the title and the secondary title together, while setContent writes the
 * content text and getContent reads it back as a plain string. Both constructors run the same
 * inflation, so these methods work right after construction.
 */
package com.nd.sdf.activityui.issue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class ApplyLimitItem extends LinearLayout {
    private TextView mLimitContent;
    private TextView mTxtCountTip;
    private TextView mTxtApplyLimitSec;

    public ApplyLimitItem(Context context) {
        super(context);
        init(context);
    }

    public ApplyLimitItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * @param mContext 上下文
     */
    private void init(Context mContext) {
        // Passing true attaches the inflated views under this layout, so the findViewById calls
        // below can only find them after this line.
        LayoutInflater.from(mContext).inflate(R.layout.act_apply_limit_item, this, true);
        mLimitContent = (TextView) findViewById(R.id.tv_limit_content);
        mTxtCountTip = (TextView) findViewById(R.id.txt_title);
        mTxtApplyLimitSec = (TextView) findViewById(R.id.txt_title_sec);
    }

    /**
     * 初始化标题
     *
     * @param title
     */
    public void initTitle(String title, String secTitle) {
        mTxtCountTip.setText(title);
        mTxtApplyLimitSec.setText(secTitle);
    }

    public void setContent(String msg) {
        mLimitContent.setText(msg);
    }

    public String getContent() {
        return mLimitContent.getText().toString();
    }
}

/*
 * A list-row header that shows a relative-time label for an email when TimeDividerHelper has
 * stored one in the wrapper's "isShowTimeDivider" extra, and otherwise a plain divider line.
 */
package com.nd.android.im.im_email.ui.content.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.app.factory.ap1538287635133.R;

public class EmailTimeDivider extends LinearLayout {

    private View dividerLine;
    private RelativeLayout dividerContainer;
    private TextView titleView;

    public EmailTimeDivider(Context context) {
        super(context);
        initViews(context);
    }

    public EmailTimeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmailTimeDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        // Inflated with attachToRoot so the layout's children become children of this view, which
        // lets the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.email_content_item_time_divider, this, true);
        titleView = (TextView) findViewById(R.id.tvTimeDivider);
        dividerContainer = (RelativeLayout) findViewById(R.id.rlDivider);
        dividerLine = findViewById(R.id.vDivider);
    }


    /**
     * Starts from the line-only state each time, so a reused view never keeps a label from an
     * earlier wrapper.
     */
    public void setData(EmailContentWrapper wrapper){
        dividerLine.setVisibility(VISIBLE);
        dividerContainer.setVisibility(GONE);
        if(wrapper.hasExtra("isShowTimeDivider")){
            String timeStr = (String)wrapper.getExtra("isShowTimeDivider");
            // An empty label counts as none, so the plain line stays.
            if(!TextUtils.isEmpty(timeStr)){
                dividerLine.setVisibility(GONE);
                dividerContainer.setVisibility(VISIBLE);
                titleView.setText(timeStr);
            }
        }

    }
}

/*
 * Shows a testing reminder with its creation time and description, and a join button that opens
 * the test's link through AppFactory.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.bean.TestingInfo;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemMutilView;
import com.nd.smartcan.appfactory.AppFactory;

public class ReminderTestingView extends ReminderItemMutilView {

    private LinearLayout mLlTestingContainer;
    private TextView mTvJion;
    private TestingInfo mTestingInfo;

    public ReminderTestingView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mLlTestingContainer = (LinearLayout) findViewById(R.id.llTestingContainer);
        mTvJion = (TextView) findViewById(R.id.tvJion);
        mTvJion.setOnClickListener(this);
    }

    @Override
    protected int getlayoutId() {
        return R.layout.dynamicwidget_main_list_item_testing;
    }

    @Override
    public void onClick(View v) {
        // Both the info and its href element are needed; without either one the join button does
        // nothing.
        if (mTestingInfo != null && mTestingInfo.getHrefElement() != null) {
            if (v.getId() == R.id.tvJion){
                // 优先使用移动端链接，没有时退回网页链接
                String url = mTestingInfo.getHrefElement().getHrefMobile();
                if (TextUtils.isEmpty(url)){
                    url = mTestingInfo.getHrefElement().getHrefWeb();
                }
                // When both the mobile and the web link are empty, the tap is ignored.
                if (!TextUtils.isEmpty(url)) {
                    AppFactory.instance().goPage(mContext, url);
                }
            }
        }
    }

    @Override
    public void bindViewModelWithPayload(Object model) {
        if (model != null && model instanceof TestingInfo){
            mTestingInfo = (TestingInfo) model;
            long time;
            // A missing creation date falls back to the current time, so the item reads as just
            // created.
            if (mTestingInfo.getCreatedAt() != null){
                time = mTestingInfo.getCreatedAt().getTime();
            } else {
                time = System.currentTimeMillis();
            }
            String tt = ReminderWidgetUtil.format2HumanTime(mContext, time);
            mTvTimeTitle.setText(tt);
            mTvContent.setText(mTestingInfo.getDesc());
        }
    }

    @Override
    public void setBackground(@ColorRes int colorId) {
        super.setBackground(colorId);
        // The inner testing container gets the same color as the item.
        mLlTestingContainer.setBackgroundColor(getResources().getColor(colorId));
    }
}

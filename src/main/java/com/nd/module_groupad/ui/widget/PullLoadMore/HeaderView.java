/*
 * Wraps an inflated list header that shows a history count and an optional top count, and
 * collapses or restores the header by changing its height. hide sets the height to zero and show
 * sets it back to the dimension resource. Both setHeaderData overloads call show, so filling in
 * data always makes the header visible again.
 */
package com.nd.module_groupad.ui.widget.PullLoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 列表头部
 *
 */
public class HeaderView extends LinearLayout {

    private LinearLayout mHeaderView;
    private TextView mTvHistoryGroupAdCount;
    private TextView mTvHistoryGroupAdTopCount;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // header view
        mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.groupad_item_list_header, this, false);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.groupad_list_header_height));
        mHeaderView.setLayoutParams(lp);
        mTvHistoryGroupAdCount = (TextView) mHeaderView.findViewById(R.id.tv_history_group_ad_count);
        mTvHistoryGroupAdTopCount = (TextView) mHeaderView.findViewById(R.id.tv_history_group_ad_top_count);
        // addView converts the AbsListView params into LinearLayout params, which the casts in
        // hide and show depend on.
        addView(mHeaderView);
    }

    /**
     * Collapses to zero height instead of changing visibility, so the view stays in the layout and
     * show can restore it.
     */
    public void hide(){
        LinearLayout.LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.height = 0;
        mHeaderView.setLayoutParams(lp);
    }

    /**
     * The single-count form hides the top-count text. The two-count form makes it visible
     * again.
     */
    public void setHeaderData(int count){
        mTvHistoryGroupAdTopCount.setVisibility(GONE);
        show();
        // The resource string is a format pattern, filled with the count by String.format.
        String content = getResources().getString(R.string.groupad_history_group_ad_count);
        mTvHistoryGroupAdCount.setText(String.format(content, count));
    }

    public void setHeaderData(int allCount,int drawTopCount){
        mTvHistoryGroupAdTopCount.setVisibility(VISIBLE);
        show();
        String content = getResources().getString(R.string.groupad_history_group_ad_count);
        mTvHistoryGroupAdCount.setText(String.format(content, allCount));
        String topContent = getResources().getString(R.string.groupad_history_group_ad_top_count);
        // The top-count resource is likewise a format pattern, filled with drawTopCount.
        mTvHistoryGroupAdTopCount.setText(String.format(topContent, drawTopCount));
    }

    public void show(){
        LinearLayout.LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        int height = getResources().getDimensionPixelSize(R.dimen.groupad_list_header_height);
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }
}

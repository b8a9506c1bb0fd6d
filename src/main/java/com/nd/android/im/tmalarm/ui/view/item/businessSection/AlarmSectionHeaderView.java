/*
 * Header row for an alarm section that can be expanded. setData shows the title named by an
 * AlarmBusinessTag, and setExpanded swaps the arrow icon to match the section's open state.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.AlarmBusinessTag;
import com.nd.android.im.tmalarm.ui.view.item.BaseItemView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒业务 header
 */
public class AlarmSectionHeaderView extends BaseItemView<AlarmBusinessTag> {
    private TextView mTvTitle;
    private ImageView mIvArrow;

    public AlarmSectionHeaderView(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void setData(AlarmBusinessTag data) {
        // getTitle yields a string resource id, not text, so it is resolved here through the
        // item's context.
        mTvTitle.setText(itemView.getContext().getString(data.getTitle()));
    }

    public void setExpanded(boolean expanded) {
        // Up arrow when expanded, down when collapsed. setData does not touch the arrow, so
        // callers set it on every bind or a recycled holder keeps its previous arrow.
        mIvArrow.setImageResource(expanded ? R.drawable.general_arrow_up_icon : R.drawable.general_arrow_down_icon);
    }
}

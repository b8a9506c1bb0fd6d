/*
 * A list section that always holds exactly one content row, laid out by
 * alarm_item_black_white_user, and that turns off its header. The row's holder is a
 * BlackWhiteUserItemView, which sets itself up through init each time the section binds it.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.section.StatelessSection;
import com.nd.android.im.tmalarm.ui.view.item.businessSection.BlackWhiteUserItemView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 黑名单&可接收消息用户
 */
public class BlackWhiteUserSection extends StatelessSection {

    private Context mContext;

    public BlackWhiteUserSection(Context context) {
        super(R.layout.alarm_item_section_header, R.layout.alarm_item_section_footer,
                R.layout.alarm_item_black_white_user);
        // Set right after super so the section is configured without a header before use.
        setHasHeader(false);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new BlackWhiteUserItemView(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BlackWhiteUserItemView blackWhiteUserItemView = (BlackWhiteUserItemView) holder;
        blackWhiteUserItemView.init();
    }
}

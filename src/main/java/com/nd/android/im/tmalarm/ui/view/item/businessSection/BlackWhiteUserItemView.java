/*
 * Row with two tappable areas that both open TMAlarmBlackWhiteUserActivity, passing true from the
 * white-user area and false from the black-user area. The constructor only looks up the two
 * layouts. Taps do nothing until init has wired the listeners.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.im.tmalarm.ui.view.activity.TMAlarmBlackWhiteUserActivity;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class BlackWhiteUserItemView extends RecyclerView.ViewHolder {
    private LinearLayout mLlWhiteUser;
    private LinearLayout mLlBlackUser;
    private Context mContext;

    public BlackWhiteUserItemView(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both ids must exist in the inflated layout, or init throws a NullPointerException when it
     * sets the listeners.
     */
    private void initView() {
        mLlWhiteUser = (LinearLayout) itemView.findViewById(R.id.ll_white_user);
        mLlBlackUser = (LinearLayout) itemView.findViewById(R.id.ll_black_user);
    }


    /**
     * Each call replaces the listeners on both areas, so calling it again on a recycled holder
     * just installs them afresh. mContext is the context captured at construction.
     */
    public void init() {
        mLlWhiteUser.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TMAlarmBlackWhiteUserActivity.start(mContext, true);
            }
        });

        mLlBlackUser.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TMAlarmBlackWhiteUserActivity.start(mContext, false);
            }
        });
    }
}

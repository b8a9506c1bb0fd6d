/*
 * Video tile view for the important-message platter that keeps the default video tile's data
 * binding and overrides only sizing. It forces the tile to a square whose side is the normal
 * message view size from resources.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMVideoTileView;

public class VideoTileView extends DefaultIMVideoTileView {

    public VideoTileView(Context context) {
        super(context);
    }

    @Override
    public void initData(){
        super.initData();
    }

    @Override
    protected void initViewSize() {
        int wh = getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_msg_view_normal_size);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
        if (lp == null)// 如果父view没有，重新创建
        {
            lp = new AbsListView.LayoutParams(wh, wh);
        } else {
            // Existing params are resized in place rather than replaced.
            lp.width = wh;
            lp.height = wh;
        }
        setLayoutParams(lp);
    }
}

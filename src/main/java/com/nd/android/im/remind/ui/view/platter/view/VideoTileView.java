/*
 * Video tile view that keeps the base data binding and changes only sizing, making each tile a
 * square of one third of the screen width minus the window padding.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMVideoTileView;
import com.nd.sdp.imapp.fix.Hack;

public class VideoTileView extends DefaultIMVideoTileView {

    public VideoTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initData() {
        // Only delegates; no video-specific data is bound here.
        super.initData();
    }

    @Override
    protected void initViewSize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // For example, a 720 px screen with 10 px padding gives 240 - 10 = 230 px per side.
        width = width / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        AbsListView.LayoutParams param = (AbsListView.LayoutParams) getLayoutParams();
        if (param == null) {
            param = new AbsListView.LayoutParams(width, width);
        } else {
            param.width = width;
            param.height = width;
        }
        setLayoutParams(param);
    }

}

/*
 * Image tile view whose only change from its base is sizing: each tile becomes a square with a
 * side of one third of the screen width minus the horizontal window padding.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;
import com.nd.sdp.imapp.fix.Hack;

public class ImageTileView extends BaseIMImageTileView {

    public ImageTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViewSize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        width = width / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        // Existing params are cast to AbsListView.LayoutParams, so a parent that assigns another
        // params type makes this throw ClassCastException; params are created only when none are
        // attached.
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

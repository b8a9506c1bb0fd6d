/*
 * Renders an audio tile in the platter grid. It acts as its own click listener, copies the tile's
 * editable flag, shows the clip duration in whole seconds, and sizes itself as a square one third
 * of the screen wide minus the window padding.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMAudioTileView;
import com.nd.sdp.imapp.fix.Hack;

public class AudioTileView extends DefaultIMAudioTileView {

    public AudioTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The listener is this view itself, so clicks reach the OnClickListener handling it
        // inherits from the base view.
        setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(mTile.isEditable());
        // mTile must be an AudioTile or this cast throws ClassCastException; the duration is
        // treated as milliseconds and cut by integer division, so 2500 shows as 2.
        int duration = ((AudioTile) mTile).getAudioContent().getDuration();
        String durationText = String.format(getResources().getString(R.string.editwidget_audio_duration), duration / 1000);
        mTv_duration.setText(durationText);

    }

    @Override
    protected void initViewSize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px screen with 20 px padding gives 1080 / 3 - 20 = 340 px per side.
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

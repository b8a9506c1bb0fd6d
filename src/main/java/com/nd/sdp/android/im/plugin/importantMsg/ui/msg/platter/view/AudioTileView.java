/*
 * Tile view for an audio item in the important-message platter. It builds on the default audio
 * tile and also registers a click listener on itself. It copies the tile's editable flag, shows
 * the audio length in whole seconds, and sizes itself to a fixed square.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.tile.AudioTile;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMAudioTileView;

public class AudioTileView extends DefaultIMAudioTileView {
    public AudioTileView(Context context) {
        super(context);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Registers the view itself as the click handler, so clicks reach the click method the
        // parent class provides.
        this.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(this.mTile.isEditable());

        // The cast assumes the bound tile is an AudioTile. The duration is divided by 1000 with
        // integer division, so 2500 becomes 2 before it goes into the format resource.
        int duration = ((AudioTile) this.mTile).getAudioContent().getAudioFile().getDuration();
        String strDuration = String.format(getResources().getString(R.string.editwidget_audio_duration), duration/1000);
        this.mTv_duration.setText(strDuration);
    }

    @Override
    protected void initViewSize() {
        int wh = getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_msg_view_normal_size);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
        if (lp == null)// 如果父view没有，重新创建
        {
            lp = new AbsListView.LayoutParams(wh, wh);
        } else {
            lp.width = wh;
            lp.height = wh;
        }
        setLayoutParams(lp);
    }
}

/*
 * Hosts one audio or video message as a tile inside a vertical scrolling platter for the detail
 * view. The platter is found in the inflated layout and given its view factory before any tile is
 * added. A tile is built from the message type and added only if one was created, so other message
 * types leave the platter empty. Detaching from the window destroys the platter.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.VerticalScrollPlatter;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.VerticalScrollViewFactory;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.tile.AudioTile;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.tile.VideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 重要消息Platter类型消息类
 */

public class ImportantMsgView_Platter extends LinearLayout{
    private ISDPMessage mMessage;
    /**
     * Holds the tile; set in initView and cleared after onDestroy on detach.
     */
    private VerticalScrollPlatter mPlatter;

    public ImportantMsgView_Platter(@NonNull Context context, @NonNull ISDPMessage message) {
        super(context);
        mMessage = message;
        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_msg_view_platter, this, true);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(param);
        setOrientation(VERTICAL);
        mPlatter = (VerticalScrollPlatter) findViewById(R.id.vertical_platter);
        // The factory must be in place before initData calls addTile.
        mPlatter.init(new VerticalScrollViewFactory());
    }

    private void initData() {
        BaseTile tile = createTileByMessage(getContext(), mPlatter, mMessage);
        if (tile != null) {
            mPlatter.addTile(tile);
        }
    }

    /**
     * Returns null for any null argument or for a message that is neither audio nor video; audio
     * is checked first, so a message implementing both becomes an audio tile.
     */
    private BaseTile createTileByMessage(Context context, IPlatter platter, ISDPMessage msg) {
        BaseTile tile = null;
        if (context == null || platter == null || msg == null) {
            return null;
        }

        if (msg instanceof IAudioMessage) {
            tile = new AudioTile(context, platter, (IAudioMessage) msg);
        } else if (msg instanceof IVideoMessage) {
            tile = new VideoTile(context, platter, (IVideoMessage) msg);
        }

        return tile;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPlatter != null) {
            // Tears the platter down when the view leaves the window; nulling it keeps a repeat
            // detach from calling onDestroy twice.
            mPlatter.onDestroy();
            mPlatter = null;
        }
    }
}

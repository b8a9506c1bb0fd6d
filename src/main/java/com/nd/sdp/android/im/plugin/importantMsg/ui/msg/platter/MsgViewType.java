/*
 * Ties each message view type to an integer code, a tile class and a tile view class. The view
 * factory uses the codes as RecyclerView view types. getType finds a type either by its code or by
 * the exact runtime class of a tile.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter;

import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.tile.AudioTile;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.tile.VideoTile;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.view.AudioTileView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter.view.VideoTileView;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视图类型
 */
public enum MsgViewType {
    /**
     * Codes must stay unique, because getType(int) returns the first constant whose code matches.
     */
    Audio(0, AudioTile.class, AudioTileView.class),
    Video(1, VideoTile.class, VideoTileView.class);

    private int mValue;
    private Class mTile;
    private Class mView;

    private MsgViewType(int value, Class tile, Class view) {
        mValue  = value;
        mTile   = tile;
        mView   = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear search over the constants; a code with no match, such as 2, returns null.
     */
    public static MsgViewType getType(int value) {
        for (MsgViewType type : MsgViewType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return null;
    }

    public static MsgViewType getType(BaseTile tile) {
        for (MsgViewType type : MsgViewType.values()) {
            // The match is on the exact class, so a subclass of AudioTile would find no type and
            // get null.
            if (type.mTile.equals(tile.getClass())) {
                return type;
            }
        }
        return null;
    }

    /**
     * 获取 Tile 类型
     * @return Tile 类型
     */
    public Class getTileClass() {
        return mTile;
    }

    /**
     * 获取 View 类型
     * @return View 类型
     */
    public Class getViewClass() {
        return mView;
    }
}

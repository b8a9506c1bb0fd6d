/*
 * Creates tile views for the platter adapter from MsgViewType. A tile's view type is its enum
 * code, and the view for a code is built by reflection through the view class's constructor that
 * takes a Context.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll.IRecyclerViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;

/**
 * 拼板视图简单工厂类
 */
public class VerticalScrollViewFactory implements IRecyclerViewFactory<BaseTile> {
    public VerticalScrollViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Equals the number of enum constants, two here, which covers codes 0 and 1.
        return MsgViewType.values().length;
    }

    @Override
    public View getViewByType(int pI, Context pContext) {
        // An unknown code yields a null view instead of an exception.
        if (MsgViewType.getType(pI) == null) {
            return null;
        }

        Class cls = MsgViewType.getType(pI).getViewClass();
        if (cls == null) {
            return null;
        }

        try {
            // Needs a public constructor taking a Context; any reflection failure is printed and
            // the method returns null.
            Constructor con = cls.getConstructor(Context.class);
            return (View)con.newInstance(pContext);
        } catch (Exception pE) {
            pE.printStackTrace();
        }

        return null;
    }

    @Override
    public int getViewType(BaseTile pT) {
        // Gives the code for a tile's exact class, so a VideoTile gets 1.
        return MsgViewType.getType(pT).getValue();
    }
}

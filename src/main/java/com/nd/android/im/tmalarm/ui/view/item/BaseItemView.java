/*
 * Generic RecyclerView holder that keeps the item view's context and calls the subclass's initView
 * in the constructor, so the views are found before setData first binds an item of type T.
 */
package com.nd.android.im.tmalarm.ui.view.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseItemView<T> extends RecyclerView.ViewHolder {
    protected Context mContext;

    public BaseItemView(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers, so a field that
     * has an initializer would overwrite what this method assigns to it.
     */
    protected abstract void initView();

    public abstract void setData(T data);

}

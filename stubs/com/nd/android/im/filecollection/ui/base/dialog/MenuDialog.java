/*
 * Stand-in for the file collection UI library's MenuDialog, which is outside code: a list dialog of an entry's actions; choosing one runs it.
 */
package com.nd.android.im.filecollection.ui.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItem;

import java.util.List;

public class MenuDialog {

    private final Context mContext;
    private final ICSEntity mEntity;
    private final List<IMenuItem> mItems;

    public MenuDialog(Context context, ICSEntity entity, List<IMenuItem> items) {
        mContext = context;
        mEntity = entity;
        mItems = items;
    }

    public void show() {
        String[] titles = new String[mItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mItems.get(i).getTitle(mContext);
        }
        new AlertDialog.Builder(mContext).setTitle(mEntity.getName())
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mItems.get(which).onClick(mContext, mEntity);
                    }
                }).show();
    }
}

/*
 * Stand-in for the file collection UI library's IMenuItem, which is outside code: one action of an entry's menu.
 */
package com.nd.android.im.filecollection.ui.base.menu;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

public interface IMenuItem {

    String getTitle(Context context);

    void onClick(Context context, ICSEntity entity);
}

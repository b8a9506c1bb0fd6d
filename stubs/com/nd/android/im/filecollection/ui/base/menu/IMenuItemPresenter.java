/*
 * Stand-in for the file collection UI library's IMenuItemPresenter, which is outside code: carries out the actions of an entry's menu.
 */
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

public interface IMenuItemPresenter {

    void rename(ICSEntity entity, String name);

    void move(ICSEntity entity);

    void setTop(ICSEntity entity, boolean top);

    void delete(ICSEntity entity);

    void forward(ICSEntity entity);

    void forwardNetDisk(ICSEntity entity);
}

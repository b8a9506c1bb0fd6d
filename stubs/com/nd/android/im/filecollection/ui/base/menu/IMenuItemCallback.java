/*
 * Stand-in for the file collection UI library's IMenuItemCallback, which is outside code: told whether a menu action changed the collection.
 */
package com.nd.android.im.filecollection.ui.base.menu;

public interface IMenuItemCallback {

    void success();

    void failed();
}

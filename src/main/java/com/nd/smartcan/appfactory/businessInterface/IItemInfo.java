package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.businessInterface.page.ItemDirection;

/**
 * Where an item of a container page sits: which edge its bar lies along, and its bounds in the window.
 */
public interface IItemInfo {

    ItemDirection getDirection();

    /**
     * x, y, width and height together give the item's bounds in the window.
     */
    int getX();

    int getY();

    int getWidth();

    int getHeight();
}

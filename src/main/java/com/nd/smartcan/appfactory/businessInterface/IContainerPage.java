package com.nd.smartcan.appfactory.businessInterface;

/**
 * A page that holds other pages as items (the main page's tabs) and tells where an item sits.
 */
public interface IContainerPage {

    /** Where the item of the page address sits on the screen; null when the page holds no such item. */
    IItemInfo getItemPosition(String pageUrl);
}

package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

import java.util.Map;

/**
 * A script page (React, web) that takes key events and menu entries from its container.
 */
public interface IKeyEventInterface {

    /**
     * The container hands its key event to the script page; the boolean is the page's answer.
     */
    boolean ndDispatchKeyEvent(KeyEvent event);

    boolean registerMenu(Map<String, String> menuInfoParam);

    boolean unRegisterMenu(String menuId);

    Map<String, Object> getExtendParam();
}

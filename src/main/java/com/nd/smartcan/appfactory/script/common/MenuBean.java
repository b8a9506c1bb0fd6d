package com.nd.smartcan.appfactory.script.common;

import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

/**
 * A menu entry that components register for script pages: what is shown (name, icon) and which
 * events are raised when it is clicked and when the activity it opened returns.
 */
public class MenuBean {

    /**
     * JsBridgeManager uses this id as the key, and an entry without one is not registered.
     */
    private String mMenuId;
    private String mMenuName;
    /** Resource name of a string holding the localised menu name. */
    private String mMenuNameResourceId;
    private Drawable mMenuIcon;
    private String mMenuIconResName;
    private String mOnClickEventName;
    private String mOnCallbackName;
    private String mExtendMsg;
    /**
     * Starts as BASIC, and setType never stores null, so getType never returns null.
     */
    private WebViewConst.MenuType mType = WebViewConst.MenuType.BASIC;

    public String getMenuId() {
        return mMenuId;
    }

    public void setMenuId(String menuId) {
        mMenuId = menuId;
    }

    public void setMenuName(String menuName) {
        mMenuName = menuName;
    }

    public void setMenuNameResourceId(String menuNameResourceId) {
        mMenuNameResourceId = menuNameResourceId;
    }

    public void setMenuIcon(Drawable menuIcon) {
        mMenuIcon = menuIcon;
    }

    public void setMenuIconResName(String menuIconResName) {
        mMenuIconResName = menuIconResName;
    }

    public void setOnClickEventName(String onClickEventName) {
        mOnClickEventName = onClickEventName;
    }

    public void setOnCallbackName(String onCallbackName) {
        mOnCallbackName = onCallbackName;
    }

    public void setExtendMsg(String extendMsg) {
        mExtendMsg = extendMsg;
    }

    public WebViewConst.MenuType getType() {
        return mType;
    }

    public void setType(WebViewConst.MenuType type) {
        // A null type falls back to BASIC instead of being stored.
        mType = type == null ? WebViewConst.MenuType.BASIC : type;
    }

    @Override
    public String toString() {
        // Only id, name and type are printed; the icon, resource names and event names are left
        // out.
        return "MenuBean{" + mMenuId + ", " + mMenuName + ", " + mType + "}";
    }
}

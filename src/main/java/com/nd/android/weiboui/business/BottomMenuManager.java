package com.nd.android.weiboui.business;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/** Menu items of the weibo pages, read from the component's "initWeiboBottomMenuItems" config group. */
public enum BottomMenuManager {
    INSTANCE;

    /**
     * Re-reading the group replaces the held ids; a null config leaves none.
     */
    private final ConfigMenuItems items = new ConfigMenuItems("initWeiboBottomMenuItems");

    public void initWeiboBottomMenuItems(IConfigBean config) {
        items.init(config);
    }
}

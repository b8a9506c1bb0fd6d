package com.nd.android.weiboui.business;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/** Menu items of the weibo pages, read from the component's "initActionMenuItems" config group. */
public enum ActionMenuManager {
    INSTANCE;

    /**
     * Each init call clears the held ids first; a null config leaves them empty.
     */
    private final ConfigMenuItems items = new ConfigMenuItems("initActionMenuItems");

    public void initActionMenuItems(IConfigBean config) {
        items.init(config);
    }
}

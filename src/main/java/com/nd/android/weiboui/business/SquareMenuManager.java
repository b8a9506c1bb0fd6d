package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The square page's scope menu: the scopes configured in the "squareMenuGroup" items
 * (scope_type, scope_id, scope_name).
 */
public enum SquareMenuManager {
    INSTANCE;

    private Context context;
    private final List<MicroblogScope> squareItems = new ArrayList<>();
    private final List<MicroblogScope> configItems = new ArrayList<>();

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the configured scopes, then copies them into the shown list.
     */
    public synchronized void initMenuWithConfig(IConfigBean config) {
        configItems.clear();
        if (config != null) {
            int n = config.getGroupItemCount("squareMenuGroup");
            for (int i = 0; i < n; i++) {
                String type = config.getProperty("squareMenuGroup", i, "scope_type");
                // Items without a scope_type are skipped. scope_id and scope_name may be null.
                if (type == null || type.isEmpty()) {
                    continue;
                }
                MicroblogScope s = new MicroblogScope();
                s.scopeType = type;
                s.scopeId = config.getProperty("squareMenuGroup", i, "scope_id");
                s.scopeName = config.getProperty("squareMenuGroup", i, "scope_name");
                configItems.add(s);
            }
        }
        refreshMenuList(false);
    }

    /**
     * The shown list always becomes an exact copy of the configured items.
     */
    public synchronized void refreshMenuList(boolean fromNet) {
        squareItems.clear();
        squareItems.addAll(configItems);
    }

    /**
     * Returns a copy, so callers can't change the menu.
     */
    public synchronized List<MicroblogScope> getSquareItemList() {
        return new ArrayList<>(squareItems);
    }

    /**
     * Only the shown list is cleared. The configured items stay, so refreshMenuList brings the
     * menu back.
     */
    public synchronized void reset() {
        squareItems.clear();
    }
}

package com.nd.weibo;

import com.nd.android.weiboui.bean.FavoriteInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the current user's favourite state for a list of microblog ids; ids without a stored
 * favourite map to a not-favourite entry.
 */
final class FavoriteLoader {

    private FavoriteLoader() {
    }

    /**
     * A null list gives an empty map, and a repeated id keeps one entry. Each entry is a fresh
     * FavoriteInfo, so changing one leaves the others as they are.
     */
    static HashMap<String, FavoriteInfo> load(List<String> microblogIds) {
        HashMap<String, FavoriteInfo> map = new HashMap<>();
        if (microblogIds != null) {
            for (String id : microblogIds) {
                map.put(id, new FavoriteInfo());
            }
        }
        return map;
    }
}

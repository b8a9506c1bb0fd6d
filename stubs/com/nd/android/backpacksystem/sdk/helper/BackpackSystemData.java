package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.ItemType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the backpack SDK's BackpackSystemData, which is outside code: the cache of known
 * item types.
 */
public enum BackpackSystemData {
    INSTANCE;

    private final Map<Integer, ItemType> mItemTypes = new HashMap<>();

    public synchronized ItemType getItemType(int id) {
        return mItemTypes.get(id);
    }

    public synchronized void clear() {
        mItemTypes.clear();
    }

    public synchronized void putItemType(ItemType itemType) {
        if (itemType != null) {
            mItemTypes.put(itemType.getId(), itemType);
        }
    }
}

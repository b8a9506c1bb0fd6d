package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the backpack SDK's BackpackManager, which is outside code (a virtual-goods store):
 * an in-memory backpack that starts empty (gift bags are items that hold other items); nothing is owned unless a test's own call adds items.
 */
public class BackpackManager {
    private static final BackpackManager INSTANCE = new BackpackManager();

    private final ItemService mItemService = new ItemService();

    public static BackpackManager getInstance() {
        return INSTANCE;
    }

    public ItemService getItemService() {
        return mItemService;
    }

    /** The backpack's item operations. */
    public static class ItemService {
        private final List<Item> mItems = new ArrayList<>();

        /** Puts an item into the backpack (for tests and local use). */
        public synchronized void addItem(Item item) {
            mItems.add(item);
        }

        public synchronized int getItemCountById(int itemTypeId) throws DaoException {
            int count = 0;
            for (Item item : mItems) {
                if (item.getItemTypeId() == itemTypeId) {
                    count += item.getAmount();
                }
            }
            return count;
        }

        /** All the items held, of every type, a page at a time. */
        public synchronized List<Item> getItemList(int offset, int size) throws DaoException {
            List<Item> held = new ArrayList<>();
            for (Item item : mItems) {
                if (item.getAmount() > 0) {
                    held.add(item);
                }
            }
            return new ArrayList<>(held.subList(Math.min(offset, held.size()), Math.min(offset + size, held.size())));
        }

        /**
         * Opens one of a held gift bag: the bag goes, what it holds is counted into the backpack's row
         * of the same item type (a new row when there is none) and is returned.
         */
        public synchronized List<Item> openGiftBag(int itemId) throws DaoException {
            for (Item item : mItems) {
                if (item.getItemId() == itemId && item.getAmount() > 0 && !item.getContents().isEmpty()) {
                    item.setAmount(item.getAmount() - 1);
                    for (Item got : item.getContents()) {
                        Item row = null;
                        for (Item held : mItems) {
                            if (held.getItemTypeId() == got.getItemTypeId()) {
                                row = held;
                            }
                        }
                        if (row == null) {
                            mItems.add(new Item(got.getItemId(), got.getItemTypeId(), got.getAmount()));
                        } else {
                            row.setAmount(row.getAmount() + got.getAmount());
                        }
                    }
                    return item.getContents();
                }
            }
            throw new DaoException(404, "no such gift bag");
        }

        public synchronized List<Item> getItemList(int itemTypeId, int offset, int size) throws DaoException {
            List<Item> result = new ArrayList<>();
            int index = 0;
            for (Item item : mItems) {
                if (item.getItemTypeId() != itemTypeId) {
                    continue;
                }
                if (index >= offset && result.size() < size) {
                    result.add(item);
                }
                index++;
            }
            return result;
        }

        /** Gives amount of an owned item to targetId; fails when the backpack doesn't hold enough. */
        public synchronized Item giveItem(int itemId, long targetId, int amount, String textMessage,
                                          String voiceMessage, HashMap<String, Object> extra) throws DaoException {
            for (Item item : mItems) {
                if (item.getItemId() == itemId && item.getAmount() >= amount && amount > 0) {
                    item.setAmount(item.getAmount() - amount);
                    return new Item(itemId, item.getItemTypeId(), amount);
                }
            }
            throw new DaoException(404, "item not enough");
        }
    }
}

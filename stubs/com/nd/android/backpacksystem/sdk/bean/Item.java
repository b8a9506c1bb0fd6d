package com.nd.android.backpacksystem.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the backpack SDK's Item, which is outside code: one item held in a user's backpack.
 */
public class Item {
    private int itemId;
    private int itemTypeId;
    private int amount;
    private List<Item> contents = new ArrayList<>();

    public Item() {
    }

    public Item(int itemId, int itemTypeId, int amount) {
        this.itemId = itemId;
        this.itemTypeId = itemTypeId;
        this.amount = amount;
    }

    /** A gift bag: what each one holds. */
    public Item(int itemId, int itemTypeId, int amount, List<Item> contents) {
        this(itemId, itemTypeId, amount);
        this.contents = contents;
    }

    public List<Item> getContents() {
        return contents;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}

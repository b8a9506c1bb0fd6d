package com.nd.android.backpacksystem.sdk.bean;

/**
 * Stand-in for the backpack SDK's Item, which is outside code: one item held in a user's backpack.
 */
public class Item {
    private int itemId;
    private int itemTypeId;
    private int amount;

    public Item() {
    }

    public Item(int itemId, int itemTypeId, int amount) {
        this.itemId = itemId;
        this.itemTypeId = itemTypeId;
        this.amount = amount;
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

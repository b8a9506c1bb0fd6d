package com.nd.android.backpacksystem.sdk.bean;

/**
 * Stand-in for the backpack SDK's ItemType, which is outside code: the description of a kind of
 * item (its icon and the message sent along when giving one).
 */
public class ItemType {
    private int id;
    private String name;
    private String iconPath;
    private String sendMsg;

    public ItemType() {
    }

    public ItemType(int id, String name, String iconPath, String sendMsg) {
        this.id = id;
        this.name = name;
        this.iconPath = iconPath;
        this.sendMsg = sendMsg;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getSendMsg() {
        return sendMsg;
    }
}

package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

/**
 * Stand-in for the IM plugin SDK's ChatBackgroundConfig, which is outside code: which kinds of chat
 * background the user has turned on (birthday, holiday, set by a friend).
 */
public class ChatBackgroundConfig {

    private boolean birthSet;
    private boolean holidySet;
    private boolean friendSet;

    public ChatBackgroundConfig(boolean birthSet, boolean holidySet, boolean friendSet) {
        this.birthSet = birthSet;
        this.holidySet = holidySet;
        this.friendSet = friendSet;
    }

    public boolean isBirthSet() {
        return birthSet;
    }

    public void setBirthSet(boolean birthSet) {
        this.birthSet = birthSet;
    }

    public boolean isHolidySet() {
        return holidySet;
    }

    public void setHolidySet(boolean holidySet) {
        this.holidySet = holidySet;
    }

    public boolean isFriendSet() {
        return friendSet;
    }

    public void setFriendSet(boolean friendSet) {
        this.friendSet = friendSet;
    }
}

package com.nd.android.sdp.im.plugin.chatIntimacy.model;

/**
 * A level as the pages and the chat show it: its icons are download addresses, not file ids.
 */
public class DisplayChatLevel extends ChatLevel {
}

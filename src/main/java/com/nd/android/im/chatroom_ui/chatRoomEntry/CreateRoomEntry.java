package com.nd.android.im.chatroom_ui.chatRoomEntry;

/**
 * What the user fills in for a new room: name, entry policy value, introduction, subject and an
 * optional cover image file.
 */
public class CreateRoomEntry {

    private final String name;
    /**
     * The entry policy value. The create page passes 1 when only invited users may enter, else 0.
     */
    private final int polity;
    private final String intro;
    private final String tag;
    /**
     * Path of a cover image file. The create page always passes null.
     */
    private final String coverPath;

    public CreateRoomEntry(String name, int polity, String intro, String tag, String coverPath) {
        this.name = name;
        this.polity = polity;
        this.intro = intro;
        this.tag = tag;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public int getPolity() {
        return polity;
    }

    public String getIntro() {
        return intro;
    }

    /** The subject's id. */
    public String getTag() {
        return tag;
    }

    public String getCoverPath() {
        return coverPath;
    }
}

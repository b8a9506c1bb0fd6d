package com.nd.sdp.ele.android.video.core.model;

/**
 * The definitions a video comes in, by the server's quality ids.
 */
public enum Quality {
    /**
     * Unknown's id -1 marks a quality the server did not name.
     */
    Unknown(-1), Smooth(0), Standard(1), High(2), Super(3);

    private final int id;

    Quality(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The quality of the id, Unknown for another id. */
    public static Quality map(int id) {
        // Example: map(2) gives High, and map(7) gives Unknown, as does map(-1).
        for (Quality quality : values()) {
            if (quality.id == id) {
                return quality;
            }
        }
        return Unknown;
    }
}

package com.nd.android.coresdk.common.transmit.enumConst;

/** The kinds of file that conversations send; the name is the folder they are stored under. */
public enum TransmitFileType {
    /**
     * The number and folder are fixed for each constant, so reordering the constants changes
     * neither.
     */
    IMAGE(1, "image"),
    AUDIO(2, "audio"),
    VIDEO(3, "video"),
    FILE(4, "file");

    private final int mType;
    private final String mName;

    TransmitFileType(int type, String name) {
        mType = type;
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}

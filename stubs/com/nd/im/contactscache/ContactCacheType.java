/*
 * Stand-in for the IM contact-cache SDK's ContactCacheType, which is outside code: the kinds of
 * contact whose display names are cached.
 */
package com.nd.im.contactscache;

public enum ContactCacheType {
    USER(0),
    GROUP(1),
    AGENT(2);

    private final int mValue;

    ContactCacheType(int value) {
        mValue = value;
    }

    /** The type with the given numeric value; unknown values count as USER. */
    public static ContactCacheType getGroupPrivacyByValue(int value) {
        for (ContactCacheType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return USER;
    }
}

/*
 * Stand-in for the IM SDK's MessageEntity, which is outside code: the kind of party a contact id
 * names. User ids are numbers; the file assistant's id is the system property
 * "im.file_assistant_id"; other ids are public numbers.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.text.TextUtils;

public enum MessageEntity {
    PERSON,
    PUBLIC_NUMBER,
    FILE_ASSISTANT;

    public static MessageEntity getType(String id) {
        return getType(id, false);
    }

    /**
     * The kind of the id, or null for an empty id. allowUnknown true lets a non-numeric id that
     * is not the file assistant count as a person instead of a public number.
     */
    public static MessageEntity getType(String id, boolean allowUnknown) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (id.equals(System.getProperty("im.file_assistant_id"))) {
            return FILE_ASSISTANT;
        }
        if (TextUtils.isDigitsOnly(id)) {
            return PERSON;
        }
        return allowUnknown ? PERSON : PUBLIC_NUMBER;
    }
}
